/*
 * Contract for metric calculators: measure takes a unit and its AST, getMetrics returns the
 * results afterwards, and getType reports CLASS or METHOD.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public interface Calculator
{
    int CLASS = 0;
    int METHOD = 1;
    
    public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
    throws JavaModelException, CoreException;
    public String getId();
    public Collection<Metric> getMetrics();
    public int getType();
}
