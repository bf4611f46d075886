/*
 * Flags god methods by walking every method of every type in each listed compilation unit. For
 * each method it fetches the LOCM, NOLV, NOP and CC method metrics by unit and method name through
 * the inherited searchMetric, then tests two threshold pairs. Hits are printed and marked on the
 * unit.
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

public class GodMethodFilter extends MethodFilter {

	private CompilationUnitList compUnitList;
	private SmellyMarker marker;

	public GodMethodFilter(CompilationUnitList compUnitList) {
		this.compUnitList = compUnitList;
		this.marker = SmellyMarker.getInstance();
	}

	public void filter(HashSet<Metric> metricsTable) {
		
		ListIterator<ICompilationUnit> it = compUnitList.getIterator();

		while(it.hasNext()){ 
			ICompilationUnit unit = it.next();

			MethodMetric me = null;
			try {
			// A JavaModelException from getTypes or getMethods abandons only the rest of the
			// current unit; it is printed below and the next unit is scanned.
			IType[] types = unit.getTypes();
			for(int t=0;t<types.length;t++)
			{
				IMethod[] methods = types[t].getMethods();
				for(int i=0;i < methods.length; i++)
				{
					String methodName = methods[i].getElementName();
					me= searchMetric("LOCM", unit.getElementName(), methodName, metricsTable);
					float locm = me.getValue();
					me= searchMetric("NOLV", unit.getElementName(), methodName, metricsTable);
					if(me == null) // a method without a body has no local variable
						continue;
					float nolv = me.getValue();
					me= searchMetric("NOP", unit.getElementName(), methodName, metricsTable);
					float nop = me.getValue();
					me = searchMetric("CC", unit.getElementName(), methodName, metricsTable);
					float cc = me.getValue();

					// Either pair suffices: LOCM 80 with NOP 5 passes the first test, while NOLV 5
					// with CC 3 fails the second because both bounds are strict.
					if((locm > 70 && nop > 4) || (nolv>4 && cc>4))
					{
						System.out.println("Class: "+unit.getElementName() + "God Method: "+methodName);
						marker.setupForCompilationUnit(unit);
						marker.addMarker("Class: "+ unit.getElementName() + " God Method: "+ methodName);
					}
				}
			}
			} catch (JavaModelException e) {
				e.printStackTrace();
			}
		}
	}
}
