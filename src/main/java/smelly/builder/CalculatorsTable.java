package smelly.builder;

import java.util.Hashtable;

import smelly.calculators.Calculator;

/**
 * Class with the method to create and fill calculator's hashtable.
 * 
 */
public class CalculatorsTable
{
    /**
     * Creates an hashtable with calculators IDs and their association with the 
     * position on calculators array.
     * 
     * @param allCalculators Array to be add on hashtable.
     * @return The hashtable with calculators already added
     */    
    public static Hashtable<String, Integer> createTable(Calculator[] allCalculators)
    {
        Hashtable<String, Integer> calcTable = new Hashtable<String, Integer>();
        
        for (int i = 0; i < allCalculators.length; i++)
        {
            calcTable.put(allCalculators[i].getId(), i);
        }
        
        return calcTable;
    }
}
