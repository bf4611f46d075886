/*
 * Counts, for every method of every type in a compilation unit, its comment lines plus its other
 * lines. Each method's source is read from the Java model one line at a time, and one line is
 * subtracted for the signature. Each result is printed and stored as a MethodMetric, tagged with
 * the unit and method names, in a list that getMetrics returns.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Scanner;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class LOCMCalculator implements Calculator {

	private static final String ID = "LOCM";
	private float locm = 0;
	private String compUnitName;
	/**
	 * Grows by one MethodMetric per measured method and is never cleared, so the results of every
	 * measure call on this instance accumulate here.
	 */
	private Vector<Metric> locmOfMethods = new Vector<Metric>();

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		// Kept in a field because measureType tags every printed line and metric with the unit's
		// name.
		compUnitName = unparsed.getElementName();
		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++)
			measureType(types[i]);
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		int nComents = 0, nLines = 0;

		for (int i = 0; i < methods.length; i++) {
			nComents = 0;
			nLines = 0;
			String sourceCode = methods[i].getSource();

			Scanner scan = new Scanner(sourceCode);
			String lineCode = scan.nextLine();

			while (scan.hasNext()) {

				lineCode = lineCode.trim();

				// Comment lines go to nComents; every other line goes to nLines, because both
				// remaining branches increment it, blank lines and lines ending in a semicolon
				// alike.
				if (lineCode.startsWith("//"))
					nComents++;
				else if (lineCode.startsWith("/*")) {
					nComents++;
					while (!lineCode.contains("*/")) {
						nComents++;
						lineCode = scan.nextLine();
					}
				} else if (lineCode.endsWith(";"))
					nLines++;
				else
					nLines++;
				lineCode = scan.nextLine();
			}
			// desconta a linha da assinatura do método
			if (nLines > 0)
				nLines--;

			// The metric is the sum of both counts: 2 comment lines and 5 other lines, reduced to
			// 4 by the signature step, give 6.
			locm = nComents + nLines;
			System.out.println("Class " + compUnitName + " Metodo: "
					+ methods[i].getElementName() + " LOCM: " + locm);
			locmOfMethods.add(new MethodMetric(ID, locm, compUnitName,
					methods[i].getElementName()));

		}
	}

	@Override
	public String getId() {
		return ID;
	}

	public Collection<Metric> getMetrics() {

		return locmOfMethods;
	}

	@Override
	public int getType() {

		return METHOD;
	}
}
