/*
 * Writes a set of metrics into two semicolon-delimited CSV files, class metrics to one and method
 * metrics to the other, each beginning with a header row. store sets the delimiters, writes both
 * headers, routes each metric by its type through separeMetrics, then flushes and closes both
 * writers. The writers are created with the object and closed by store.
 */
package store;

import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import smelly.calculators.Calculator;
import smelly.metrics.ClassMetric;
import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

/**
 * 
 * classe responsavel por armazenar metricas e codigos smellys em um arquivo csv 
 *
 */
public class SmellyStore {
	CsvWriter writer = new CsvWriter("C:\\classes.csv");
	CsvWriter writer2 = new CsvWriter("C:\\metodos.csv");
	public void store(HashSet<Metric> metricsTable) {

		writer.setDelimiter(';');
		writer2.setDelimiter(';');
		try {
			writer.writeRecord(new String[] {"Classe", "metrica", "valor"});
			writer2.write("Metodo");
			writer2.write("Classe");
			writer2.write("metrica");
			writer2.write("valor");
			writer2.endRecord();
			// Data rows must come after the headers, since each writer appends records in call
			// order.
			separeMetrics(metricsTable);
			writer.flush();
			writer2.flush();
		} catch (IOException e) {
			// An IOException stops writing partway, but both writers are still closed below.
			e.printStackTrace();
		}
	
		writer.close();
		writer2.close();
		
	}

	// tipo 0 = metrica de classe, demais = metrica de metodo
	private void separeMetrics(HashSet<Metric> metricsTable) throws IOException {
		// HashSet iteration has no fixed order, so rows come out in no set order.
		Iterator<Metric> metricIt = metricsTable.iterator();
		while (metricIt.hasNext()) {
			Metric m = metricIt.next();
			// Any type other than Calculator.CLASS is cast to MethodMetric, so another Metric
			// subclass would throw ClassCastException here.
			if (m.getType() == Calculator.CLASS) {
				storeClassMetrics((ClassMetric)m);
			} else {
				storeMethodMetrics((MethodMetric)m);
			}
		}
	}

	private void storeMethodMetrics(MethodMetric methodMetric) throws IOException {
		writer2.writeRecord(methodMetric.toRecord());
	}

	private void storeClassMetrics(ClassMetric classMetric) throws IOException {
		writer.writeRecord(classMetric.toRecord());
	}
}
