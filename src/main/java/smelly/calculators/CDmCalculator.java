/*
 * Computes a comment density for every method of every type in the unit by scanning each method's
 * source text line by line. The value is the number of comment lines divided by the number of
 * lines ending in a semicolon. Each value is appended as a MethodMetric to the collection returned
 * by getMetrics.
 */
package smelly.calculators;

import java.util.Collection;
import java.util.Scanner;
import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.MethodMetric;
import smelly.metrics.Metric;

public class CDmCalculator implements Calculator 
{

    private static final String ID = "CDM";
    private float cdm;
    /**
     * This collection grows across the units measured by the same instance and is never cleared.
     */
    private Vector<Metric> cdmOfMethods = new Vector<Metric>();
    private String compUnitName;

    @Override
    public void measure(ICompilationUnit unparsed, CompilationUnit parsed) 
            throws JavaModelException
    {
        compUnitName = unparsed.getElementName();
        IType[] types = unparsed.getAllTypes();

        for(int i = 0; i < types.length; i++)
        {
            measureType(types[i]);
        }  
    }
    
    private void measureType(IType type) 
            throws JavaModelException
    {
        IMethod[] methods = type.getMethods();
        float nComents = 0;
        float nLines = 0;
        
        for(int i = 0; i < methods.length; i++)
        {
            // The counters restart for each method.
            nComents = 0;
            nLines = 0;
            
            String sourceCode = methods[i].getSource();
            Scanner scan = new Scanner(sourceCode);
            // The first line, normally the signature, is read before the loop and then classified
            // like the others; a method whose source has no further tokens after it gets a density
            // of 0.
            String lineCode = scan.nextLine();
            
            if(scan.hasNext())
            {
                // The loop checks for more input before classifying the line it holds, so the last
                // line, normally the closing brace, is read but never classified.
                while(scan.hasNext())
                {  
                    lineCode = lineCode.trim();
                    if(lineCode.startsWith("//"))
                    {
                        nComents = nComents + 1;
                    }
                    else if(lineCode.startsWith("/*"))
                    {
                        nComents = nComents + 1;
                        // A block comment counts its opening line and each following line up to
                        // and including the one that contains the closing marker, so a three-line
                        // block comment counts 3 and a one-line block comment counts 1.
                        while(!lineCode.contains("*/"))
                        {
                            nComents = nComents + 1;
                            lineCode = scan.nextLine();
                        }  
                    }
                    else if(lineCode.endsWith(";"))
                    {
                        nLines = nLines + 1;
                    }
                    lineCode = scan.nextLine();
                }
                // The divisor is at least 1: 2 comment lines and 4 statements give 0.5, and 3
                // comment lines with no statements give 3.
                cdm = nComents/Math.max(1, nLines);
            }
            else
            {
                cdm = 0;
            }
            
            cdmOfMethods.add(new MethodMetric(ID, cdm, compUnitName, methods[i].getElementName())); 
        }   
    }
    
    @Override
    public String getId()
    {
        return ID;
    }
    
    @Override
    public Collection<Metric> getMetrics()
    {
        return cdmOfMethods;
    }
    
    @Override
    public int getType()
    {
        return METHOD;
    }
}
