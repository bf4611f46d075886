/*
 * Estimates the code lines of each method as the number of semicolon characters in its source,
 * walking every type of the compilation unit and printing one count per method, labelled with the
 * method's index. Nothing is stored: getMeasure and getMetrics return null.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NCLCOCalculator implements Calculator {

	private static final String ID = "NCLCO";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++) {
			measureType(types[i]);
		}
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		int nLines = 0;

		for (int i = 0; i < methods.length; i++) {
			nLines = getCodeLines(methods[i].getSource());
			System.out.println("NCLOC do método " + i + "-" + nLines);
		}
	}

	/**
	 * Counts every ';' character in the text with no regard to context, so 'for (i = 0; i < n;
	 * i++) x++;' yields 3.
	 */
	private int getCodeLines(String source) {

		int lines = 0;

		char[] arrayCode = source.toCharArray();

		for (int i = 0; i < arrayCode.length; i++) {
			if (arrayCode[i] == ';')
				lines++;
		}
		return lines;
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
