/*
 * Counts, for each method, the lines whose trimmed text ends in a semicolon and does not begin
 * with a line-comment or block-comment marker, and prints that count with the method name. Types
 * and methods come from the compilation unit's Java model, and results are not kept, so getMeasure
 * and getMetrics return null.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Scanner;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class NCLOCMCalculator implements Calculator {
	
	private static final String ID = "NCLCOM";

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed) throws JavaModelException {

		IType[] types = unparsed.getAllTypes();
		for (int i = 0; i < types.length; i++)
			measureType(types[i]);
	}

	private void measureType(IType type) throws JavaModelException {

		IMethod[] methods = type.getMethods();

		int nLines = 0;

		for (int i = 0; i < methods.length; i++) {
			nLines = 0;
			String sourceCode = methods[i].getSource();
			Scanner scan = new Scanner(sourceCode);
			
			// The first line is read before the loop. The loop ends when the reader has no next
			// line and lineCode becomes null, so the last line is examined too.
			String lineCode = scan.nextLine();
			
			while(lineCode != null){
				lineCode = lineCode.trim();
				// For example, 'int x = 1; // note' counts, while '// x = 1;' and a line holding
				// only '{' do not.
				if((!lineCode.startsWith("//") && !lineCode.startsWith("/*")) && lineCode.endsWith(";")){
					nLines ++;
				}
				lineCode = scan.hasNextLine() ? scan.nextLine() : null;
			}
			
			System.out.println("Núm. de linhas de codigo sem comentários do método "+ methods[i].getElementName() + " : "+nLines);
		}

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
