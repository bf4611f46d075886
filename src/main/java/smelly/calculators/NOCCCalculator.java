/*
 * Counts the constructors declared in each type of a compilation unit, using the Java model's
 * isConstructor flag on the type's methods, and prints that count per type. No metric object is
 * produced.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NOCCCalculator implements Calculator {

	/**
	 * Reset for each type, so after measure it holds only the last type's constructor count.
	 */
	private int nocc;

	private static final String ID = "NOCC";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++) {
			measureType(types[i]);
		}
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		nocc = 0;

		for (int i = 0; i < methods.length; i++) {
			if (methods[i].isConstructor())
				nocc++;
		}
		System.out.println("NOCC: " + nocc);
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
