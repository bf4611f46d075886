/*
 * Computes a cyclomatic-style complexity for each method declaration by walking the unit's AST.
 * Each method starts at 1, and every if, for, enhanced for, while and do inside it adds 1. Case
 * labels, catch clauses and ternary expressions add 1 only when their flag is set. When a method's
 * traversal ends, a MethodMetric with its value and name is appended to the collection that
 * getMetrics returns, and the value of any enclosing method is restored from a stack.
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

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public final class CCCalculator extends ASTVisitor implements Calculator
{
    private int classComplexity = 0;
    
	private int methodComplexity;
	
	/**
	 * Saves the enclosing method's running value when a method of a local or anonymous class
	 * starts, so the counts of nested declarations stay separate.
	 */
	private Stack<Integer> outerComplexities = new Stack<Integer>();

	/**
	 * The three flags default to false, and the builder constructs this calculator without calling
	 * the setters, so during a build cases, catches and ternaries add nothing.
	 */
	private boolean countCaseStatements;
	
	private boolean countCatchClauses;

	private boolean countTernaryOperators;
	
	/**
	 * This collection is never cleared, so it grows with each unit measured by the same instance,
	 * and getMetrics returns the whole accumulated collection.
	 */
	private Vector<Metric> ccOfMethods = new Vector<Metric>();
	
	private String compUnitName;

    @Override
    public void measure(ICompilationUnit unit, CompilationUnit parsed) 
            throws JavaModelException
    {
        compUnitName = unit.getElementName();
        parsed.accept(this);
    }

    public void setCountCaseStatements(boolean value)
	{
		countCaseStatements = value;
	}
	
	public void setCountCatchClauses(boolean value)
	{
		countCatchClauses = value;
	}
	
	public void setCountTernaryOperators(boolean value)
	{
		countTernaryOperators = value;
	}
	
	/**
	 * An abstract method's body is not visited, yet endVisit still runs for it and records the
	 * base value of 1.
	 */
	@Override
	public boolean visit(final MethodDeclaration node) 
    {
		outerComplexities.push(methodComplexity);
		methodComplexity = 1;
		if ((node.getModifiers() & Modifier.ABSTRACT) == 0) 
		{
			return super.visit(node);
		}
		
		return false;
	}
	
	/**
	 * Only non-abstract methods add to classComplexity. A method with an if, its else if, and one
	 * for records 1 + 2 + 1 = 4, because else if is a nested IfStatement.
	 */
	@Override
	public void endVisit(final MethodDeclaration node) 
    {
		if ((node.getModifiers() & Modifier.ABSTRACT) == 0) 
		{
			classComplexity += methodComplexity;
		}
		
		// Methods are identified only by simple name, so overloads produce separate entries that
		// carry the same name.
		ccOfMethods.add(new MethodMetric(ID, methodComplexity, compUnitName, node.getName().toString()));
		methodComplexity = outerComplexities.pop();
		
		super.endVisit(node);
	}

	@Override
	public boolean visit(final CatchClause node) 
    {
		if (countCatchClauses)
		{
			methodComplexity++;
		}
		
		return super.visit(node);
	}

	@Override
	public boolean visit(final ConditionalExpression node) 
    {
		if (countTernaryOperators) 
		{
			methodComplexity++;
		}
		
		return super.visit(node);
	}

	@Override
	public boolean visit(final DoStatement node) 
    {
		methodComplexity++;
		
		return super.visit(node);
	}

	@Override
	public boolean visit(final ForStatement node) 
    {
		methodComplexity++;
		
		return super.visit(node);
	}
	
	@Override
	public boolean visit(final EnhancedForStatement node) 
    {
		methodComplexity++;
		
		return super.visit(node);
	}	

	/**
	 * Each if adds one no matter how many && or || operators its condition contains.
	 */
	@Override
	public boolean visit(final IfStatement node) 
    {
		methodComplexity++;
		
		return super.visit(node);
	}

	@Override
	public boolean visit(final SwitchCase node) 
    {
		if (countCaseStatements) 
		{
			methodComplexity++;
		}
				
		return super.visit(node);
	}

	@Override
	public boolean visit(final WhileStatement node) 
    {
		methodComplexity++;
		
		return super.visit(node);
	}

    @Override
    public String getId()
    {
        return ID;
    }
    
    public Metric getMeasure()
    {
        return null;
    }

	@Override
	public void endVisit(CompilationUnit unit) 
	{
	    super.endVisit(unit);
	}

    @Override
    public Collection<Metric> getMetrics()
    {
        return ccOfMethods;
    }
    
    @Override
    public int getType()
    {
        return METHOD;
    }
    
	private static final String ID = "CC";
}
