package smelly.filters;

import java.util.HashSet;
import java.util.Iterator;

import smelly.calculators.Calculator;
import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

/**
 * Base for smell filters that work on method-level metrics, keyed by metric id, unit name and
 * method name.
 */
public abstract class MethodFilter implements Filter {

	/**
	 * Searches the hash tables to get a specific metric from the table (method).
	 * 
	 * @param id the ID of the metric to search for
	 * @param compUnitName the name of the compilation unit
	 * @param methodName the name of the method
	 * @param metricsTable the metrics to search in
	 * @return the metric with the given ID, unit name and method name, if found. Null otherwise
	 * 
	 * @see smelly.metrics.MethodMetric
	 */
	protected MethodMetric searchMetric(String id, String compUnitName, String methodName, HashSet<Metric> metricsTable) {
		// Each call does one full pass over the table, and callers repeat it for every method and
		// every metric id.
		Iterator<Metric> mIt = metricsTable.iterator();
		MethodMetric methodMetric = null;
		
		while(mIt.hasNext()) {
			Metric m = mIt.next();

			// type 1 marks a method metric
			if (m.getId().equals(id) && m.getType() == Calculator.METHOD) {
				methodMetric = (MethodMetric)m;				

				// Parameter types are not part of the key. For overloaded methods, the HashSet
				// order decides which metric is returned.
				if(methodMetric.getCompUnit().equals(compUnitName) && methodMetric.getMethod().equals(methodName)) {
					return methodMetric;
				}
			}
		}
		return null;
	}

}
