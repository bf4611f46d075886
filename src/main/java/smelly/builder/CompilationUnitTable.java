/*
 * Maps each compilation unit's element name to its index in the given list; when two units share a
 * name, the later index replaces the earlier one.
 */
package smelly.builder;

import java.util.Hashtable;

public class CompilationUnitTable
{
    public static Hashtable<String, Integer> createTable(CompilationUnitList allCompilationUnit)
    {
        Hashtable<String, Integer> compUnitTable = new Hashtable<String, Integer>();
        
        for (int i = 0; i < allCompilationUnit.size(); i++)
        {
            compUnitTable.put(allCompilationUnit.get(i).getElementName(), i);
        }
        
        return compUnitTable;
    }
}
