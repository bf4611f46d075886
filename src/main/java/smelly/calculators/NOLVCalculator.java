/*
 * Counts local variable declaration statements in each method body by walking the parsed syntax
 * tree. measure records the unit name and sends the tree through this visitor. For each method
 * that has a body, visit runs an inner visitor over that body, which counts into the shared nolv
 * field, and showResuts prints the count and appends a MethodMetric. The metric list accumulates
 * across calls and is returned by getMetrics.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationStatement;

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class NOLVCalculator extends ASTVisitor implements Calculator {

	private static final String ID = "NOLV";

	private String methodName;

	private String compUnitName;

	private Vector<Metric> nolvOfMethods = new Vector<Metric>();

	private float nolv = 0;

	public NOLVCalculator() {

	}

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
			throws JavaModelException {

		compUnitName = unparsed.getElementName();

		parsed.accept(this);

	}

	/**
	 * Processa a árvore de sintaxe abstrata.
	 */
	public void process(CompilationUnit parsed) {

		parsed.accept(this);

	}

	public void showResuts() {

		System.out.println("Class " + compUnitName + " Metodo: " + methodName
				+ " NOLV: " + nolv);
		nolvOfMethods.add(new MethodMetric(ID, nolv, compUnitName, methodName));
	}

	public String getId() {
		return NOLVCalculator.ID;
	}

	/**
	 * Visitor para identificar métodos de uma classe ou interface.
	 */
	public boolean visit(MethodDeclaration method) {

		// Methods without a body, such as abstract ones, produce no metric.
		if (method.getBody() == null) {
			return super.visit(method);
		}

		// Concatenating with an empty string turns the SimpleName node into its identifier text.
		methodName = "" + method.getName();
		// The inner visitor's constructor zeroes the outer nolv field, so it must be created
		// before the body is visited for each method's count to start at 0.
		MethodVisitor mv = new MethodVisitor();
		method.getBody().accept(mv);
		nolv = mv.getNolv();

		showResuts();
		return super.visit(method);
	}

	private class MethodVisitor extends ASTVisitor {

		public MethodVisitor() {
			nolv = 0;
		}

		/**
		 * A statement counts once however many variables it declares, so 'int a, b;' adds 1.
		 * Variables declared in for headers and catch clauses are other node types and are not
		 * counted.
		 */
		public boolean visit(VariableDeclarationStatement node) {

			nolv++;

			return super.visit(node);
		}

		public float getNolv() {
			return nolv;

		}
	}

	@Override
	public Collection<Metric> getMetrics() {

		return nolvOfMethods;
	}

	@Override
	public int getType() {

		return METHOD;
	}
}
