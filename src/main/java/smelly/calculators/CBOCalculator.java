/*
 * Computes one class-level coupling count per compilation unit by walking its AST. measure first
 * gathers the names of all methods declared in the unit's types and then starts the traversal.
 * visit(CompilationUnit) resets the count, method invocations and non-primitive local variable
 * declarations raise it, and endVisit prints it. getMetrics wraps the final count in a single
 * ClassMetric named after the unit, so it must be called after measure.
 */
package smelly.calculators;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.VariableDeclarationStatement;

import smelly.metrics.ClassMetric;
import smelly.metrics.Metric;

public class CBOCalculator extends ASTVisitor implements Calculator
{
    private static final String ID = "CBO";
    
    /**
     * Names of the methods declared in the current unit, including those of nested types, used to
     * discount calls to the unit's own methods.
     */
    private String[] nameMethods;
    private String compUnitName;
    
    /**
     * Running count for the current unit, reset at the start of each traversal because one
     * instance measures every unit of a build.
     */
    private float cbo; 

    @Override
    public String getId()
    {
        return ID;
    }
    
    @Override
    public void measure(ICompilationUnit unit, CompilationUnit parsed)
            throws JavaModelException 
    {
        IType[] types = unit.getAllTypes();  
        // Units without types (e.g. package-info.java) have no methods
        Vector<IMethod> methods = new Vector<IMethod>(); 
        for(int i= 0; i<types.length; i++) 
        {
            methods.addAll(Arrays.asList(types[i].getMethods()));
        }
        nameMethods = new String[methods.size()];
        for(int t = 0; t < methods.size(); t++) 
        { 
            nameMethods[t] = methods.get(t).getElementName(); 
        }
        compUnitName = unit.getElementName();
        parsed.accept(this);
                
    }
    
    /**
     * Every invocation adds one, then one is subtracted for each own-method name equal to the
     * invoked name. With own methods foo and bar, foo() nets 0 and list.add(x) nets 1. An
     * invocation whose binding cannot be resolved always counts 1.
     */
    @Override
    public boolean visit(final MethodInvocation node) 
    {
        final IMethodBinding iMbinding = node.resolveMethodBinding();
        cbo = cbo + 1;
        for(int i=0; i < nameMethods.length; i++)
        {
            if(iMbinding != null && iMbinding.getName().equals(nameMethods[i]))
            {
                cbo = cbo -1;
            }
        }

        return super.visit(node);
        
    }

    /**
     * Each local declaration statement with a non-primitive type adds one, whichever of the listed
     * kinds it is; fields and parameters are other node types and are not visited here. The
     * statements String s; List<String> l; int n; add 2.
     */
    @Override
    public boolean visit(final VariableDeclarationStatement node) 
    {
        Type type = node.getType();
        
        if(!(type.isPrimitiveType()))
        {
            if(type.isParameterizedType())
            {
                cbo = cbo + 1;
            }
            else if(type.isQualifiedType())
            {
                cbo = cbo + 1;
            }
            else if(type.isSimpleType())
            {
                cbo = cbo + 1;
            }
            else if(type.isWildcardType())
            {
                cbo = cbo + 1;
            }
            else if(type.isArrayType())
            {
                cbo = cbo + 1;
            }
        }
        return super.visit(node);
    }
    
    @Override
    public boolean visit(CompilationUnit unit) 
    {
        cbo = 0;
        return super.visit(unit);
    }
    
    @Override
    public void endVisit(CompilationUnit unit) 
    {
        System.out.println("Class: "+compUnitName+" CBO: "+cbo);
        super.endVisit(unit);
    }

    /**
     * Builds a fresh one-element collection on each call from the count left by the last
     * traversal.
     */
    @Override
    public Collection<Metric> getMetrics()
    {
        Vector<Metric> v = new Vector<Metric>();
        ClassMetric metric = new ClassMetric(ID, cbo, compUnitName);
        v.add(metric);
        return v;
    }
    
    @Override
    public int getType()
    {
        return CLASS;
    }
}
