/*
 * Runs eleven calculators over two small units and checks both the lines they print and two lookup
 * tables. The test writes Account and Ledger into a temporary folder, makes a project of it
 * without building, and lists its compilation units. Each unit is parsed and handed to every
 * calculator while System.out is captured. The printed text is then searched for each expected
 * figure. Last, CalculatorsTable maps each calculator's id to its index in the array, and
 * CompilationUnitTable maps each unit's element name back to its position in the list.
 */
package smelly.calculators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.eclipse.jdt.core.ICompilationUnit;
import org.junit.jupiter.api.Test;

import smelly.builder.CalculatorsTable;
import smelly.builder.CompilationUnitList;
import smelly.builder.CompilationUnitTable;
import smelly.builder.SmellyParser;
import smelly.example.SmellyExample;

/**
 * The calculators that the builder does not run, and the tables of ids and unit names.
 */
public class CalculatorsIT
{
    /**
     * Account has one public and one private field and three methods counting the constructor.
     * deposit uses amount but never fee, and its switch has one case label besides default.
     */
    private static final String ACCOUNT = "public class Account {\n    public int id;\n    private int balance;\n\n"
            + "    public Account(int id) {\n        this.id = id;\n    }\n\n"
            + "    public int getBalance() {\n        return balance;\n    }\n\n"
            + "    public void deposit(int amount, int fee) {\n        // a deposit adds the amount\n"
            + "        switch (amount) {\n        case 0:\n            return;\n        default:\n"
            + "            balance = balance + amount;\n        }\n    }\n}\n";

    /** A nested type; a block comment, blocks and short names before later lines. */
    private static final String LEDGER = "public class Ledger {\n    private int total;\n\n"
            + "    public int getTotal() {\n        return total;\n    }\n\n"
            + "    public String add(int t, String s) {\n        /* the new total */\n"
            + "        if (total > 0) {\n            total++;\n        }\n        // as lowercase text\n"
            + "        String lowercase = s.toLowerCase();\n        return lowercase;\n    }\n\n"
            + "    interface Entry {\n        int amount();\n    }\n}\n";

    @Test
    public void otherCalculatorsPrintTheirFiguresAndTablesMapPositions() throws Exception
    {
        File folder = Files.createTempDirectory("account").toFile();
        Files.writeString(new File(folder, "Account.java").toPath(), ACCOUNT);
        Files.writeString(new File(folder, "Ledger.java").toPath(), LEDGER);
        CompilationUnitList units = CompilationUnitList.createFullList(SmellyExample.createProject("account", folder));

        // The index of each calculator here is what CalculatorsTable later reports: NOM is at 2,
        // and NCLOCMCalculator is at 8 under the id NCLCOM.
        Calculator[] calculators = new Calculator[] { new NOAMCalculator(), new NOCCCalculator(),
                new NOMCalculator(), new NOPACalculator(), new NOPUCalculator(), new NOPNRCalculator(),
                new NOCSSCalculator(), new NCLCOCalculator(), new NCLOCMCalculator(), new CLCCalculator(),
                new CLCMCalculator() };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The calculators print their figures instead of returning them, so standard output is
        // swapped for an in-memory UTF-8 stream with autoflush.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try
        {
            for (int i = 0; i < units.size(); i++)
            {
                ICompilationUnit unit = units.get(i);
                for (Calculator calculator : calculators)
                {
                    // Parses the unit again for every calculator, so no calculator sees a tree
                    // another has used.
                    calculator.measure(unit, SmellyParser.parseCompilationUnit(unit));
                }
            }
        }
        finally
        {
            // Restored in finally so that a failing calculator does not leave standard output
            // captured for the rest of the run.
            System.setOut(console);
        }

        // Decoded as UTF-8 so the accented Portuguese figures match.
        String printed = out.toString(StandardCharsets.UTF_8);
        String[] figures = { "NOAM :1", "NOCC: 1", "NOM: 3", "NOPA: 1",
                "Número de parâmetros usados do método deposit : 1",
                "Núm. de parâmetros não referenciados do método deposit : 1",
                "Número de cases do método deposit : 1", "NCLOC do método 2-2",
                "Núm. de linhas de codigo sem comentários do método deposit : 2", "CLC do método 2-1",
                "Núm. de linhas de comentário do método deposit : 1", "NOAM :0",
                "Número de parâmetros usados do método add : 1",
                "Núm. de parâmetros não referenciados do método add : 1", "Número de cases do método add : 0",
                "Núm. de linhas de codigo sem comentários do método add : 3", "CLC do método 1-2",
                "Núm. de linhas de comentário do método add : 2" };
        for (String figure : figures)
        {
            assertTrue(printed.contains(figure), figure + " in " + printed);
        }

        Hashtable<String, Integer> ids = CalculatorsTable.createTable(calculators);
        // One entry per calculator, so no two of the eleven share an id.
        assertEquals(11, ids.size());
        assertEquals(2, ids.get("NOM"));
        assertEquals(8, ids.get("NCLCOM"));
        // Round trip: the name gives an index, and that index in the list gives back the unit
        // named Ledger.java.
        assertEquals("Ledger.java", units.get(CompilationUnitTable.createTable(units).get("Ledger.java")).getElementName());
    }
}
