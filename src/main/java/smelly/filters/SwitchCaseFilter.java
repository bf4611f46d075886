/*
 * Reports methods that contain a switch. It reads the NOSS method metric for each method of each
 * type in every listed compilation unit via the inherited searchMetric and flags any count of at
 * least one.
 */
package smelly.filters;

import java.util.HashSet;
import java.util.ListIterator;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

import smelly.builder.CompilationUnitList;
import smelly.calculators.SmellyMarker;
import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class SwitchCaseFilter extends MethodFilter {

	private CompilationUnitList compUnitList;
	private SmellyMarker marker;

	public SwitchCaseFilter(CompilationUnitList compUnitList) {
		this.compUnitList = compUnitList;
		this.marker = SmellyMarker.getInstance();
	}
	public void filter(HashSet<Metric> metricsTable) {
		
		ListIterator<ICompilationUnit> it = compUnitList.getIterator();

		while(it.hasNext()){ 
			ICompilationUnit unit = it.next();
			MethodMetric me = null;

			try {
			IType[] types = unit.getTypes();
			for(int t=0;t<types.length;t++)
			{
				IMethod[] methods = types[t].getMethods();
				for(int i=0;i < methods.length; i++)
				{
					String nomemetodo = methods[i].getElementName();

					me= searchMetric("NOSS", unit.getElementName(), nomemetodo, metricsTable);
					if(me == null) // a method without a body has no switch
						continue;

					float  noss = me.getValue();				

					// A single counted switch, NOSS 1.0, is already enough; unlike the other
					// method filters, the message carries only the method name, not the unit.
					if(noss >= 1.0)
					{
						System.out.println("Switch Found: "+ nomemetodo);
						// The marker is pointed at this unit right before the message is added, so
						// the marker lands on the unit being scanned.
						marker.setupForCompilationUnit(unit);
						marker.addMarker(" Switch Found: "+ nomemetodo);
					}
				}	
			}
			} catch (JavaModelException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
