/*
 * Counts comment lines in each method of each type in the unit by reading the method's source line
 * by line, and prints each method's count with its name. Unlike the density calculator, it
 * examines every line, including the last. getMetrics returns null and the builder does not create
 * this calculator, so the counts reach only standard output.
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

public class CLCMCalculator implements Calculator 
{
    private static final String ID = "CLCM";
    
    @Override
    public void measure(ICompilationUnit unparsed, CompilationUnit parsed)
            throws JavaModelException
    {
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
       
        int nComents = 0;
        
        for(int i = 0; i < methods.length; i++)
        {
            String sourceCode = methods[i].getSource();
            
            // The count restarts for each method.
            nComents = 0;
            Scanner scan = new Scanner(sourceCode);
            String lineCode = scan.nextLine();

            // A null line marks the end of input; it is set once no further line remains.
            while(lineCode != null)
            {
                lineCode = lineCode.trim();
                if(lineCode.startsWith("//"))
                {
                    nComents = nComents + 1;
                }
                else if(lineCode.startsWith("/*"))
                {
                    nComents = nComents + 1;
                    while(!lineCode.contains("*/"))
                    {
                        nComents = nComents + 1;
                        lineCode = scan.nextLine();
                    }  
                }    
                lineCode = scan.hasNextLine() ? scan.nextLine() : null;
            }
        System.out.println("Núm. de linhas de comentário do método "+methods[i].getElementName()+" : "+nComents);
        }
    }
    
    public Metric getMeasure()
    {
        return null;
    }

    @Override
    public String getId()
    {
        return ID;
    }
    
    @Override
    public Collection<Metric> getMetrics()
    {
        return null;
    }
    
    @Override
    public int getType()
    {
        return METHOD;
    }
}
