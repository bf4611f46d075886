/*
 * Counts the switch statements in each method body of a parsed compilation unit and records that
 * count per method. measure stores the unit name and passes the tree through this visitor. For
 * each method that has a body, an inner visitor zeroes and then increments the shared noss field
 * for every switch it meets, and showResults prints the count and appends a MethodMetric to a list
 * that getMetrics returns and that grows across calls.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SwitchStatement;

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class NOSSCalculator extends ASTVisitor implements Calculator {
	private static final String ID = "NOSS";

	private String methodName;
	private String compUnitName;
	private float noss;
	private Vector<Metric> nossOfMethods = new Vector<Metric>();

	public NOSSCalculator() {
		noss = 0;
	}

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed) throws JavaModelException {

		compUnitName = unparsed.getElementName();
		parsed.accept(this);

	}

	/**
	 * Processa a árvore de sintaxe abstrata.
	 */
	public void process(CompilationUnit parsed) {

		parsed.accept(this);

	}

	public void showResults() {

		System.out.println("Class " + compUnitName + " Metodo: " + methodName + " NOSS: " + noss);
		nossOfMethods.add(new MethodMetric(ID, noss, compUnitName, methodName));
	}

	/**
	 * Visitor para identificar métodos de uma classe ou interface.
	 */

	public boolean visit(MethodDeclaration method) {

		// Methods without a body, such as abstract ones, yield no metric.
		if (method.getBody() == null) {
			return super.visit(method);
		}

		methodName = "" + method.getName();
		// Building the inner visitor zeroes noss, so this must happen before the body is visited
		// for the method's count to start at 0.
		MethodVisitor mv = new MethodVisitor();
		method.getBody().accept(mv);
		noss = mv.getNoss();

		showResults();
		return super.visit(method);

	}

	private class MethodVisitor extends ASTVisitor {

		public MethodVisitor() {
			noss = 0;
		}

		/**
		 * Returning the default true makes the visitor descend into the switch, so a switch nested
		 * inside another is counted too and the method gets 2.
		 */
		public boolean visit(SwitchStatement node) {

			noss++;

			return super.visit(node);
		}

		public float getNoss() {
			return noss;

		}
	}

	@Override
	public String getId() {
		return NOSSCalculator.ID;
	}

	@Override
	public Collection<Metric> getMetrics() {

		return nossOfMethods;
	}

	@Override
	public int getType() {

		return METHOD;
	}
}
