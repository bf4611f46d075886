/*
 * Computes the share of non-accessor methods in a compilation unit. Every method declaration in
 * the tree, nested types included, is counted, along with constructors and methods whose names
 * begin with get or set. After the walk, constructors are taken out of the total and the remaining
 * non-accessor share becomes the value getMetrics reports.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;

import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

/**
 * Calculates the WOC for a class
 */
public class WOC2Calculator extends ASTVisitor implements Calculator { 

	public static final String ID = "WOC2";

	private float woc2 = 0;
	private float noc = 0;
	private float nom = 0; // Number of methods
	private float noam = 0; // Number of Accessor Method
	private String compUnitName;


	/**
	 * Get the String ID of the measure
	 * @return
	 */
	public String getId() {
		return ID;
	}

	/**
	 * Always returns null.
	 * @return
	 */
	public Metric getMeasure() {
		return null;
	}

	public void measure(ICompilationUnit unparsed, CompilationUnit parsed) throws JavaModelException, CoreException {
		woc2 = 0;
		noc = 0;
		nom = 0;
		noam = 0;
		compUnitName = unparsed.getElementName();
		parsed.accept(this);
	}

	@Override
	public boolean visit(MethodDeclaration method) {
		String methodName = method.getName().toString();
		// Accessors are recognised by name prefix alone, so any name starting with get or set
		// counts, whatever its body does.
		if(methodName.startsWith("get") || methodName.startsWith("set")){
			noam++;
		}
		if(method.isConstructor()){
			noc++;
		}
		nom++;
		return super.visit(method);
	}
	
	@Override
	public void endVisit(CompilationUnit unit) {
		// Example: 5 declarations, 1 constructor and 2 accessors give (5 - 1 - 2) / (5 - 1) = 0.5;
		// the float fields keep the division fractional.
		woc2 = (nom - noc - noam) / (nom - noc) ;
		System.out.println("Class: " + this.compUnitName + " woc2 " + woc2);
	}

	public Collection<Metric> getMetrics() {
		Vector<Metric> v = new Vector<Metric>();
		v.add(new ClassMetric("WOC2", this.woc2, compUnitName));
		return v;
	}

	public int getType (){
		return CLASS;
	}
}
