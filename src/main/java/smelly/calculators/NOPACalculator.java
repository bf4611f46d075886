/*
 * Counts the fields of each type in a compilation unit that carry the public modifier, and prints
 * that count per type. getMeasure and getMetrics return null.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NOPACalculator implements Calculator {

	/**
	 * Reset for each type, so after measure it holds the last type's count.
	 */
	private int nopa;

	private static final String ID = "NOPA";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++) {
			measureType(types[i]);
		}
	}

	private void measureType(IType type) throws JavaModelException {

		IField[] fields = type.getFields();
		nopa = 0;

		for (int i = 0; i < fields.length; i++) {

			if (Flags.isPublic(fields[i].getFlags()))
				nopa++;
		}

		System.out.println("NOPA: " + nopa);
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
