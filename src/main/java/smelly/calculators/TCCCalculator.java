/*
 * Computes Tight Class Cohesion for one compilation unit. measure first gathers every
 * non-constructor method and every field of all types from the Java model, then walks the syntax
 * tree, recording for each method body which of those fields it names. When the walk ends, the
 * number of method pairs that share a field is divided by the number of possible pairs, and
 * getMetrics reports that value under the unit's name.
 */
package smelly.calculators;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AnonymousClassDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;

import smelly.calculators.cohesion.CohesionCalculator;
import smelly.calculators.cohesion.FieldSet;
import smelly.calculators.cohesion.MethodVisitor;
import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

/**
 * Calculates Tight Class Cohesion
 */
public class TCCCalculator extends ASTVisitor implements Calculator {
	
	/**
	 * Result of the last walk; stays 0 until the first compilation unit has been walked to its
	 * end.
	 */
	private float cohesion;
	
	private Vector<IField> classFields = new Vector<IField>();
	private Vector<FieldSet> methodFields = new Vector<FieldSet>();
	private Vector<IMethod> methods = new Vector<IMethod>();
	private String compUnitName;

	/**
	 * Get the String ID of the measure
	 * @return
	 */
	public String getId() {
		return "TCC";
	}

	/**
	 * Clearing the three vectors first lets one instance be reused across units; the model pass
	 * must run before accept because visit builds its MethodVisitor from classFields.
	 */
	public void measure(ICompilationUnit unparsed, CompilationUnit parsed) throws JavaModelException, CoreException {
		compUnitName = unparsed.getElementName();
		methods.clear();
		methodFields.clear();
		classFields.clear();
		IType[] types = unparsed.getAllTypes();
		for(int i = 0; i < types.length; i++){
			measureType(types[i]);
		}
		
		parsed.accept(this);
	}
	
	public void measureType(IType type) throws JavaModelException{
		IMethod[] typeMethods = type.getMethods();
		for(int i = 0; i < typeMethods.length;i++){
			if(!typeMethods[i].isConstructor()){
				methods.add(typeMethods[i]);
			}
		}
		
		classFields.addAll(Arrays.asList(type.getFields()));
	}
	
	@Override
	public boolean visit(MethodDeclaration method) {
		// Only methods with a body, not constructors and not inside anonymous classes, get a field
		// set, so methodFields can hold fewer entries than methods.
		if (method.getBody() != null && !method.isConstructor() && !(method.getParent() instanceof AnonymousClassDeclaration)) {
			MethodVisitor mv = new MethodVisitor(classFields.toArray(new IField[0]));
			method.getBody().accept(mv);
			methodFields.add(mv.getFieldsOfMethod());
		}
		return super.visit(method);

	}

	@Override
	public void endVisit(CompilationUnit unit) {
		// Example: three methods where two of the three pairs share a field give 2 / 3, about
		// 0.667.
		cohesion = CohesionCalculator.getTightClassCohesion(methods.size(), methodFields);
		System.out.println("Class: " + this.compUnitName + " TCC: " + cohesion);
		super.visit(unit);
	}

	public Collection<Metric> getMetrics() {
		Vector<Metric> v = new Vector<Metric>();
		v.add(new ClassMetric("TCC", this.cohesion, compUnitName));
		return v;
	}

	public int getType (){
		return CLASS;
	}
}
