package smelly.filters;

import java.util.HashSet;
import java.util.ListIterator;

import org.eclipse.jdt.core.ICompilationUnit;

import smelly.builder.CompilationUnitList;
import smelly.calculators.SmellyMarker;
import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

/**
 * Marks a unit as a God Class only when its CBO, WMC and TCC values all cross their thresholds
 * together.
 */
public class GodClassFilter extends ClassFilter {

	private CompilationUnitList compUnitList;
	private SmellyMarker marker;

	public GodClassFilter(CompilationUnitList compUnitList) {
		this.compUnitList = compUnitList;
		this.marker = SmellyMarker.getInstance();
	}

	
	/**
	 * Filters the metrics of the class retrieving the values needed to activate the filter
	 * @param metricsTable hash table with the metrics of the system collected by the calculators
	 * 
	 */
	public void filter(HashSet<Metric> metricsTable) 
	{
		
		ListIterator<ICompilationUnit> it = compUnitList.getIterator();

		while(it.hasNext()){ 
			ICompilationUnit unit = it.next();
			
			// Each unit must have all three class metrics, because none of the results is
			// null-checked.
			ClassMetric cbometric = searchMetric("CBO", unit.getElementName(), metricsTable);
			ClassMetric tccmetric = searchMetric("TCC", unit.getElementName(), metricsTable);
			ClassMetric wmcmetric = searchMetric("WMC", unit.getElementName(), metricsTable);

			// Example: CBO 14, WMC 21 and TCC 0.3 is marked. Changing to WMC 20 or TCC 0.33 is
			// enough to stop it being marked.
			if(cbometric.getValue() >=14 && wmcmetric.getValue() > 20 && tccmetric.getValue() < .33)
			{
				System.out.println("God Class: "+ unit.getElementName());

				marker.setupForCompilationUnit(unit);
				marker.addMarker("God Class: "+ unit.getElementName());
			}
		}
	}
}
