/*
 * Counts, for each type, the parameterless methods whose name equals "get" followed by one of the
 * type's field names, ignoring case, and prints the total. measureType builds the candidate names
 * from the fields, and measureMethod compares each zero-parameter method against them,
 * incrementing the shared noam field. Nothing is returned through getMetrics or getMeasure.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NOAMCalculator implements Calculator {
	/**
	 * Reset at the start of each type, so it holds only the count for the type being measured.
	 */
	private int noam = 0;
	private static final String ID = "NOAM";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++)
			measureType(types[i]);
	}

	private void measureType(IType type) throws JavaModelException {

		IMethod[] methods = type.getMethods();
		noam = 0;

		int numOfParameters;
		String[] AMNames;

		for (int i = 0; i < methods.length; i++) {
			numOfParameters = methods[i].getParameterNames().length;
			// The names depend only on the type, yet the same array is rebuilt on every iteration.
			AMNames = nameOfAMethods(type);
			if (numOfParameters == 0)
				measureMethod(methods[i], AMNames);

		}
		System.out.println("NOAM :" + noam);

	}

	private void measureMethod(IMethod method, String[] AMNames) {

		// Uppercasing both sides makes the match ignore case: method getName and field name both
		// become GETNAME.
		String methodName = method.getElementName().toUpperCase();
		for (int i = 0; i < AMNames.length; i++) {
			if (methodName.equals(AMNames[i])) {

				noam++;
			}
		}
	}

	private String[] nameOfAMethods(IType type) throws JavaModelException {

		IField[] fields = type.getFields();

		String[] AMNames = new String[fields.length];

		for (int i = 0; i < fields.length; i++) {
			AMNames[i] = "GET" + fields[i].getElementName().toUpperCase();
		}
		return AMNames;
	}

	public Metric getMeasure() {

		return null;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public Collection<Metric> getMetrics() {

		return null;
	}

	@Override
	public int getType() {

		return CLASS;
	}
}
