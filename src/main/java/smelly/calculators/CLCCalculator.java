/*
 * Counts comment lines in each method of each type in the unit by scanning the method's source
 * characters, and prints each count to standard output. No metric is produced, because getMetrics
 * returns null and this calculator is not among those the builder creates.
 */
package smelly.calculators;

import java.util.Collection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.metrics.Metric;

public class CLCCalculator implements Calculator 
{
    private static final String ID = "CLC";
    /**
     * Overwritten for each method, so after measure it holds the count of the last method scanned.
     */
    private float nComents;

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
       
        nComents = 0;
        
        for(int i = 0; i < methods.length; i++)
        {
        String sourceCode = methods[i].getSource();
        nComents = getComments(sourceCode);
        
        System.out.println("CLC do método "+i+"-"+nComents);
        }
    }

    private  int getComments(String code)
    {
        int nComents = 0;
        char[] arrayCode = code.toCharArray();
        
        for(int i = 0 ; i < arrayCode.length ; i++)
        {
            if((arrayCode[i]=='/') && (arrayCode[i+1]=='/'))
            {
                nComents ++;
            }
            else if((arrayCode[i]=='/') && (arrayCode[i+1]=='*'))
            {
                int t = i+2;
                nComents++;
                while((arrayCode[t] != '*') || (arrayCode[t+1] != '/'))
                {
                    if(arrayCode[t] == '\n')
                    {
                        nComents++;
                    }
                    t++;
                }
                i = t+1;
            }
        }
        return nComents;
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
