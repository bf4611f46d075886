/*
 * Counts, for each method, the parameters whose names never appear in the method body, and prints
 * that number. measureType cuts the source down to the text from the first opening brace, asks
 * getUsedsParamaters whether each parameter name occurs there as a whole identifier, and subtracts
 * the number found from the parameter count. Nothing is stored; getMeasure and getMetrics return
 * null.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NOPNRCalculator implements Calculator {

	private static final String ID = "NOPNR";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed) throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++)
			measureType(types[i]);
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		int nopnr = 0;

		for (int i = 0; i < methods.length; i++) {
			int nopu = 0;
			String code = methods[i].getSource();
			code = getBodyMethod(code);

			String[] parametersNames = methods[i].getParameterNames();
			for (int t = 0; t < parametersNames.length; t++) {
				// Each parameter adds at most 1 however often it is referenced, so nopu never
				// exceeds the parameter count and the difference is never negative.
				nopu += getUsedsParamaters(parametersNames[t], code);
			}
			nopnr = parametersNames.length - nopu;
			System.out.println("Núm. de parâmetros não referenciados do método " + methods[i].getElementName() + " : "
					+ nopnr);
		}
	}

	private int getUsedsParamaters(String parameterName, String code) {
		// Returns 1 at the first whole-word match and 0 if there is none. Neighbouring characters
		// must not be identifier characters, so for parameter n, 'n + 1' matches but 'count' does
		// not. Occurrences in comments or strings also match.
		for (int i = 0; i < code.length(); i++) {
			int end = i + parameterName.length();
			if (code.startsWith(parameterName, i) && (i == 0 || !Character.isJavaIdentifierPart(code.charAt(i - 1)))
					&& (end == code.length() || !Character.isJavaIdentifierPart(code.charAt(end)))) {
				return 1;
			}
		}
		return 0;
	}

	private String getBodyMethod(String code) {
		// Keeps the text from the first '{' to the end, so the parameter declarations in the
		// signature are not taken as uses. Source with no brace is returned whole.
		char[] temp = code.toCharArray();
		for (int i = 0; i < code.length(); i++) {
			if (code.startsWith("{", i)) {
				return new String(temp, i, code.length() - i);
			}
		}
		return code;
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

		return METHOD;
	}

}
