/*
 * Records, for every method of every type in a compilation unit, the number of declared
 * parameters, taken from the Java model's parameter names. Each count is printed and stored as a
 * MethodMetric tagged with the unit and method names. The list grows with each measure call and is
 * returned by getMetrics.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class NOPCalculator implements Calculator {

	private static final String ID = "NOP";

	private float nop = 0;
	private String compUnitName;
	private Vector<Metric> nopOfMethods = new Vector<Metric>();

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {
		// Stored before the types are walked because measureType tags every metric with it.
		compUnitName = unparsed.getElementName();

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++) {
			measureType(types[i]);
		}
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		nop = 0;

		for (int i = 0; i < methods.length; i++) {
			String[] parametersNames = methods[i].getParameterNames();
			// A method declared as m(int a, String... rest) gives 2, since a varargs parameter
			// counts once.
			nop = parametersNames.length;
			System.out.println("Class " + compUnitName + " Metodo: "
					+ methods[i].getElementName() + " NOP: " + nop);
			nopOfMethods.add(new MethodMetric(ID, nop, compUnitName, methods[i]
					.getElementName()));
		}
	}

	public String getId() {
		return NOPCalculator.ID;
	}

	public Collection<Metric> getMetrics() {
		return nopOfMethods;
	}

	@Override
	public int getType() {

		return METHOD;
	}
}
