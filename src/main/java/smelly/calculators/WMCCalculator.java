/*
 * Sums a decision count per method into one complexity figure for a compilation unit. Each
 * non-abstract method starts at 1 and gains one for every if, for, enhanced for, while and do
 * statement, plus, when the matching preference is on, each switch case, catch clause and
 * conditional expression. Per-method counts are kept on a stack, so methods declared inside
 * another method's body, such as in anonymous classes, are counted on their own and the outer
 * count resumes afterwards. measure resets the total before each walk, and getMetrics reports the
 * last total.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Stack;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CatchClause;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ConditionalExpression;
import org.eclipse.jdt.core.dom.DoStatement;
import org.eclipse.jdt.core.dom.EnhancedForStatement;
import org.eclipse.jdt.core.dom.ForStatement;
import org.eclipse.jdt.core.dom.IfStatement;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.SwitchCase;
import org.eclipse.jdt.core.dom.WhileStatement;

import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

/**
 * Calculates the WMC (sum of method complexities) for a class.
 */
public class WMCCalculator extends ASTVisitor implements Calculator {

	private static final String ID = "WMC";

	private int classComplexity; // Returned
	private int methodComplexity;
	/**
	 * Holds the enclosing method's running count while a nested method declaration is walked; one
	 * entry is pushed per non-abstract method visit and popped in the matching endVisit.
	 */
	private Stack<Integer> outerComplexities = new Stack<Integer>();

	// User Preferences
	private boolean countCaseStatements;
	private boolean countCatchClauses;
	private boolean countTernaryOperators;
	private String compUnitName;

	/**
	 * Public constructor.
	 */
	public WMCCalculator() {
		// All three optional counts are on by default; the setters change them and take effect on
		// the next walk.
		countCaseStatements = true;
		countCatchClauses = true;
		countTernaryOperators = true;
		classComplexity = 0;
	}

	public void measure(ICompilationUnit unit, CompilationUnit parsed) throws JavaModelException {
		compUnitName = unit.getElementName();
		classComplexity = 0;
		parsed.accept(this);
	}

	public void setCountCaseStatements(boolean value) {
		countCaseStatements = value;
	}

	public void setCountCatchClauses(boolean value) {
		countCatchClauses = value;
	}

	public void setCountTernaryOperators(boolean value) {
		countTernaryOperators = value;
	}

	public boolean visit(MethodDeclaration method) {
		// Returning false for abstract methods skips their children, and endVisit repeats the same
		// modifier test so every push has its pop.
		if ((method.getModifiers() & Modifier.ABSTRACT) == 0) { // Skips abstract methods
			outerComplexities.push(methodComplexity);
			methodComplexity = 1;
			return super.visit(method);
		} else {
			return false;
		}
	}

	public void endVisit(MethodDeclaration method) {
		if ((method.getModifiers() & Modifier.ABSTRACT) == 0) {
			// Example: a method with one if and one for statement ends at 3, which is added to the
			// class total before the outer method's count is restored.
			classComplexity += methodComplexity;
			methodComplexity = outerComplexities.pop();
		}
		super.endVisit(method);
	}

	public boolean visit(CatchClause catchClause) {
		if (countCatchClauses) {
			methodComplexity++;
		}
		return super.visit(catchClause);
	}

	public boolean visit(ConditionalExpression expression) {
		if (countTernaryOperators) {
			methodComplexity++;
		}
		return super.visit(expression);
	}

	public boolean visit(DoStatement statement) {
		methodComplexity++;
		return super.visit(statement);
	}

	public boolean visit(ForStatement statement) {
		methodComplexity++;
		return super.visit(statement);
	}

	public boolean visit(EnhancedForStatement statement) {
		methodComplexity++;
		return super.visit(statement);
	}

	public boolean visit(IfStatement statement) {
		methodComplexity++;
		return super.visit(statement);
	}

	/**
	 * Default labels are SwitchCase nodes too, so with this option on a switch with two cases and
	 * a default adds 3.
	 */
	public boolean visit(SwitchCase switchCase) {
		if (countCaseStatements) {
			methodComplexity++;
		}
		return super.visit(switchCase);
	}

	@Override
	public boolean visit(WhileStatement statement) {
		methodComplexity++;
		return super.visit(statement);
	}

	/**
	 * Returns the String Id.
	 */
	public String getId() {
		return ID;
	}

	/**
	 * Always returns null.
	 * 
	 * @return
	 */

	public Metric getMeasure() {
		// The measured value is exposed only through getMetrics.
		return null;
	}

	@Override
	public void endVisit(CompilationUnit unit) {
		System.out.println("Class: " + this.compUnitName + " WMC: " + classComplexity);
		super.endVisit(unit);
	}

	@Override
	public Collection<Metric> getMetrics() {
		Vector<Metric> v = new Vector<Metric>();
		v.add(new ClassMetric("WMC", classComplexity, compUnitName));
		return v;

	}

	@Override
	public int getType() {
		return CLASS;
	}

}
