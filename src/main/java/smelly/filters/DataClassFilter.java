/*
 * Flags a compilation unit as a data class when its WOC2 class metric is exactly zero. It walks
 * the units held by the given list and looks each one up in the metrics set through the inherited
 * searchMetric. Each hit is printed and attached as a marker.
 */
package smelly.filters;

import java.util.HashSet;
import java.util.ListIterator;

import org.eclipse.jdt.core.ICompilationUnit;

import smelly.builder.CompilationUnitList;
import smelly.calculators.SmellyMarker;
import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

public class DataClassFilter extends ClassFilter {

	private CompilationUnitList compUnitList;
	private SmellyMarker marker;

	public DataClassFilter(CompilationUnitList compUnitList) {
		this.compUnitList = compUnitList;
		this.marker = SmellyMarker.getInstance();
	}

	public void filter(HashSet<Metric> metricsTable) {
		
		ListIterator<ICompilationUnit> it = compUnitList.getIterator();

		while(it.hasNext()){ 
			ICompilationUnit unit = it.next();
			
			ClassMetric me = null;
	
			me= searchMetric("WOC2", unit.getElementName(), metricsTable);
			float woc2 = me.getValue();	

			if(woc2 == 0)
			{
				System.out.println("Data Class: "+ unit.getElementName());

				marker.setupForCompilationUnit(unit);
				marker.addMarker("Data Class: "+ unit.getElementName());
			}	
		}
	}
}
