package smelly.filters;

import java.util.HashSet;
import java.util.Iterator;

import smelly.calculators.Calculator;
import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

/**
 * Base for smell filters that work on class-level metrics. It provides a lookup by metric id and
 * compilation unit name in the shared metrics table.
 */
public abstract class ClassFilter implements Filter {

	/**
	 * Searches the hash tables to get a specific metric from the table (class).
	 * 
	 * @param id the ID of the metric to search for
	 * @param compUnitName the name of the compilation unit
	 * @param metricsTable the metrics to search in
	 * @return the metric with the given ID and the unit name, if found. Null otherwise
	 * 
	 * @see smelly.metrics.ClassMetric
	 */
	protected ClassMetric searchMetric(String id, String compUnitName, HashSet<Metric> metricsTable) {
		// Each lookup scans the whole set once. If several class metrics share an id and unit
		// name, the HashSet order decides which one is returned.
		Iterator<Metric> mIt = metricsTable.iterator();
		ClassMetric classMetric = null;
		
		while(mIt.hasNext()) {
			Metric m = mIt.next();

			// type 0 marks a class metric
			if (m.getId().equals(id) && m.getType() == Calculator.CLASS) {
				classMetric = (ClassMetric)m;				

				if(classMetric.getCompUnit().equals(compUnitName))
					return classMetric;
			}
		}
		return null;
	}
}
