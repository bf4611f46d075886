/*
 * Counts occurrences of the keyword case in the source text of each method and prints the count
 * with the method name. The scan works on the text alone, so no syntax tree is used. Results are
 * only printed; getMeasure and getMetrics return null.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NOCSSCalculator implements Calculator {
	private static final String ID = "NOCSS";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		IType[] types = unparsed.getAllTypes();

		for (int i = 0; i < types.length; i++) {
			measureType(types[i]);
		}
	}

	private void measureType(IType type) throws JavaModelException {
		IMethod[] methods = type.getMethods();
		int nSwitchs = 0;

		for (int i = 0; i < methods.length; i++) {
			String sourceCode = methods[i].getSource();
			nSwitchs = searchCase(sourceCode);
			System.out.println("Número de cases do método "
					+ methods[i].getElementName() + " : " + nSwitchs);
		}
	}

	private int searchCase(String code) {
		int nSwitchs = 0;

		for (int i = 0; i < code.length(); i++) {
			// A match needs non-identifier characters on both sides, so 'case' inside 'caseCount'
			// or 'lowercase' is skipped while 'case 1:' counts. The checks at the string's start
			// and end keep charAt inside bounds. Comments and string literals are scanned as well.
			if (code.startsWith("case", i) && (i == 0 || !Character.isJavaIdentifierPart(code.charAt(i - 1)))
					&& (i + 4 == code.length() || !Character.isJavaIdentifierPart(code.charAt(i + 4)))) {
				nSwitchs++;
			}
		}
		return nSwitchs;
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
