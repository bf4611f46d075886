/*
 * Builds throwaway Eclipse projects through SmellyExample.createProject and checks what the Smelly
 * builder leaves behind: the rows of the class and method CSV files and the messages of its
 * markers. fullBuild writes the given sources into a fresh temporary folder, links it as the
 * project's source folder and runs a full build. markers and csv then read the results back. Most
 * tests feed small inline classes whose figures can be traced by hand, while the first two measure
 * the whole example folder. The CSV paths are fixed, so each assertion reads whatever the latest
 * build wrote there.
 */
package smelly.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.junit.jupiter.api.Test;

import smelly.example.SmellyExample;

/**
 * Full and incremental builds of Java projects through SmellyBuilder.
 */
public class SmellyBuilderIT
{
    /**
     * Relative path, resolved against the working directory of the test run.
     */
    private static final Path EXAMPLE = Path.of("example");

    /** Writes the sources (copies of example/ files by name, or Java text) into a new project and builds it. */
    private static IProject fullBuild(String name, String... sources) throws Exception
    {
        // Each call gets its own temporary folder, so sources from earlier tests never join this
        // project.
        File folder = Files.createTempDirectory(name).toFile();
        for (String source : sources)
        {
            // A name ending in .java is copied from example/ under the same name; anything else is
            // taken as the Java text itself.
            if (source.endsWith(".java"))
            {
                Files.copy(EXAMPLE.resolve(source), folder.toPath().resolve(source));
            }
            else
            {
                // (?s) lets the patterns cross line breaks, and the lazy prefix stops at the first
                // "class " or "interface ". For "public interface Shape {..." group 2 is Shape, so
                // the text is written to Shape.java.
                String className = source.replaceFirst("(?s).*?(class|interface) (\\w+).*", "$2");
                Files.writeString(folder.toPath().resolve(className + ".java"), source);
            }
        }
        // createProject deletes any project of the same name first, so a test can be rerun in the
        // same workspace.
        IProject project = SmellyExample.createProject(name, folder);
        project.build(IncrementalProjectBuilder.FULL_BUILD, null);
        return project;
    }

    private static List<String> markers(IProject project) throws Exception
    {
        List<String> messages = new ArrayList<String>();
        // Searches the whole project tree and includes subtypes of the marker type.
        for (IMarker marker : project.findMarkers(SmellyBuilder.MARKER_ID, true, IResource.DEPTH_INFINITE))
        {
            messages.add(marker.getAttribute(IMarker.MESSAGE, ""));
        }
        // Sorted so that tests can compare against a fixed list whatever order findMarkers
        // returns.
        Collections.sort(messages);
        return messages;
    }

    private static List<String> csv(String file) throws Exception
    {
        return Files.readAllLines(Path.of(file));
    }

    @Test
    public void fullBuildWritesTheMetricsOfEveryUnit() throws Exception
    {
        IProject project = SmellyExample.createProject("metrics", EXAMPLE.toFile().getAbsoluteFile());
        project.build(IncrementalProjectBuilder.FULL_BUILD, null);

        List<String> classes = csv("C:\\classes.csv");
        assertEquals("Classe;metrica;valor", classes.get(0));
        // One header row plus 6 example units times the 4 class metrics CBO, TCC, WMC and WOC2
        // gives 25 rows.
        assertEquals(1 + 6 * 4, classes.size());
        assertTrue(classes.containsAll(List.of("Customer.java;WOC2;0.0", "Library.java;CBO;18.0",
                "Library.java;WMC;24.0", "Report.java;CBO;1.0")));

        List<String> methods = csv("C:\\metodos.csv");
        assertEquals("Metodo;Classe;metrica;valor", methods.get(0));
        // One header row plus 13 methods times the 6 method metrics CC, NOLV, NOP, LOCM, CDM and
        // NOSS gives 79 rows.
        assertEquals(1 + 13 * 6, methods.size());
        assertTrue(methods.containsAll(List.of("total;Invoice.java;CC;5.0", "total;Invoice.java;NOLV;5.0",
                "total;Invoice.java;NOP;2.0", "total;Invoice.java;LOCM;11.0", "title;Report.java;CDM;1.0",
                "dayName;Calendar.java;NOSS;1.0")));
    }

    @Test
    public void fullBuildMarksEachSmell() throws Exception
    {
        IProject project = SmellyExample.createProject("smells", EXAMPLE.toFile().getAbsoluteFile());
        project.build(IncrementalProjectBuilder.FULL_BUILD, null);

        assertEquals(List.of("Calendar.java  Switch Found: dayName",
                "Customer.java Data Class: Customer.java",
                "Invoice.java Class: Invoice.java God Method: total",
                "Library.java God Class: Library.java",
                "Report.java Class: Report.java Problems with the Comment Density: title",
                "Shipment.java Class: Shipment.java Long Parameters List: label"), markers(project));
    }

    @Test
    public void incrementalBuildMeasuresAndFiltersTheChangedUnitOnly() throws Exception
    {
        // Report and Shipment each give one marker after the full build.
        IProject project = fullBuild("incremental", "Report.java", "Shipment.java");
        assertEquals(2, markers(project).size());

        // The same Report without its comment, so its comment density marker should go away.
        String plain = "public class Report {\n    public String title(String name) {\n        return name;\n    }\n}\n";
        // Forces the write even if the workspace is out of sync, keeping no local history.
        project.getFolder("src").getFile("Report.java").setContents(new ByteArrayInputStream(plain.getBytes()), true, false, null);
        project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);

        // After the incremental build the class CSV holds only the header and Report's four rows.
        // Sorting puts "Classe" before "Report", so the changed unit alone was measured.
        assertEquals(List.of("Classe;metrica;valor", "Report.java;CBO;0.0", "Report.java;TCC;0.0",
                "Report.java;WMC;1.0", "Report.java;WOC2;1.0"), csv("C:\\classes.csv").stream().sorted().toList());
        // Shipment was not rebuilt, yet its marker stays.
        assertEquals(List.of("Shipment.java Class: Shipment.java Long Parameters List: label"), markers(project));
    }

    @Test
    public void methodsWithoutBodyArePassedOver() throws Exception
    {
        // Shape's area has no body. Only Calendar's marker appears, so the body-less method is
        // passed over without a marker.
        IProject project = fullBuild("interface", "public interface Shape {\n    double area();\n}\n", "Calendar.java");

        assertEquals(List.of("Calendar.java  Switch Found: dayName"), markers(project));
    }

    @Test
    public void tccCountsTheMethodsOfItsOwnUnit() throws Exception
    {
        fullBuild("tcc", "Customer.java", "Library.java");

        List<String> classes = csv("C:\\classes.csv");
        // 0.33333334 is how a float one third prints. Each unit keeps its own value although both
        // are built together.
        assertTrue(classes.contains("Customer.java;TCC;0.33333334"), classes.toString());
        assertTrue(classes.contains("Library.java;TCC;0.0"), classes.toString());
    }

    @Test
    public void godMethodNeedsLocalVariables() throws Exception
    {
        // check has four if statements. Since CC is one plus each branch (compare the for-each and
        // abstract tests), that is 1 + 4 = 5, the same CC as Invoice.total. Guard has no local
        // variables and gets no marker, while Invoice.total (NOLV 5) does.
        String guard = "public class Guard {\n    private int state;\n\n    public void check(int a) {\n"
                + "        if (a > 1) {\n            state = 1;\n        }\n        if (a > 2) {\n            state = 2;\n        }\n"
                + "        if (a > 3) {\n            state = 3;\n        }\n        if (a > 4) {\n            state = 4;\n        }\n    }\n}\n";
        IProject project = fullBuild("godmethod", guard, "Invoice.java");

        assertEquals(List.of("Invoice.java Class: Invoice.java God Method: total"), markers(project));
    }

    @Test
    public void everySmellOfAFileKeepsItsMarker() throws Exception
    {
        // label takes five parameters and holds one comment line, and dayName has a switch, so one
        // file carries three smells.
        String mixed = "public class Mixed {\n"
                + "    public String label(String name, String street, String city, String zip, String country) {\n"
                + "        // one line for each part\n        return name + street + city + zip + country;\n    }\n\n"
                + "    public String dayName(int day) {\n        switch (day) {\n        case 0:\n            return \"Sunday\";\n"
                + "        default:\n            return \"Weekday\";\n        }\n    }\n}\n";
        IProject project = fullBuild("mixed", mixed);

        // The switch message has a double space, and a space sorts before "C", so it comes first.
        assertEquals(List.of("Mixed.java  Switch Found: dayName",
                "Mixed.java Class: Mixed.java Long Parameters List: label",
                "Mixed.java Class: Mixed.java Problems with the Comment Density: label"), markers(project));
    }

    @Test
    public void forEachLoopsAddToComplexity() throws Exception
    {
        // One for-each loop: CC 1 + 1 = 2, and WMC, with only this method, is also 2.
        fullBuild("foreach", "import java.util.List;\n\npublic class Sum {\n    public int total(List<Integer> xs) {\n"
                + "        int t = 0;\n        for (int x : xs) {\n            t += x;\n        }\n        return t;\n    }\n}\n");

        assertTrue(csv("C:\\classes.csv").contains("Sum.java;WMC;2.0"));
        assertTrue(csv("C:\\metodos.csv").contains("total;Sum.java;CC;2.0"));
    }

    @Test
    public void commentEndingInBlanksEndsTheComment() throws Exception
    {
        String doc = "public class Doc {\n    /**\n     * Twice the value.\n     */ \n"
                + "    public int twice(int value) {\n        /* doubled */ return value * 2;\n    }\n}\n";
        IProject project = fullBuild("comment", doc, "Calendar.java");

        assertEquals(List.of("Calendar.java  Switch Found: dayName",
                "Doc.java Class: Doc.java Problems with the Comment Density: twice"), markers(project));
    }

    @Test
    public void abstractMethodHasTheLeastComplexity() throws Exception
    {
        // kind has one if and one while, so its CC is 1 + 2 = 3. sound has no body and keeps the
        // base value 1.
        fullBuild("abstract", "public abstract class Animal {\n    protected int legs;\n\n    public int kind(int x) {\n"
                + "        if (x > 0) {\n            return 1;\n        }\n        while (x < -10) {\n            x++;\n        }\n"
                + "        return 0;\n    }\n\n    public abstract String sound();\n}\n");

        List<String> methods = csv("C:\\metodos.csv");
        assertTrue(methods.containsAll(List.of("kind;Animal.java;CC;3.0", "sound;Animal.java;CC;1.0")), methods.toString());
    }

    @Test
    public void callsToTheMethodsOfAnyTypeOfTheUnitAreNoCoupling() throws Exception
    {
        // round calls feed three times and the inner Helper touches the outer field. CBO stays 0
        // because these calls stay inside the unit.
        fullBuild("nested", "public class Keeper {\n    private int fed;\n\n    public void feed() {\n        fed++;\n    }\n\n"
                + "    public void round() {\n        feed();\n        feed();\n        feed();\n    }\n\n"
                + "    class Helper {\n        public void help() {\n            fed--;\n        }\n    }\n}\n");

        assertTrue(csv("C:\\classes.csv").containsAll(List.of("Keeper.java;CBO;0.0", "Keeper.java;TCC;0.33333334")));
    }

    @Test
    public void anonymousClassMethodsAreMeasuredApart() throws Exception
    {
        // make has one if (CC 2) and returns an anonymous Runnable whose run is counted as its own
        // method (CC 1). With total (CC 1) that sums to WMC 2 + 1 + 1 = 4.
        fullBuild("anonymous", "public class Clicks {\n    private int clicks;\n\n    public Runnable make(int n) {\n"
                + "        if (n > 0) {\n            clicks = n;\n        }\n        return new Runnable() {\n"
                + "            public void run() {\n                clicks++;\n            }\n        };\n    }\n\n"
                + "    public int total() {\n        return clicks;\n    }\n}\n");

        assertTrue(csv("C:\\classes.csv").containsAll(List.of("Clicks.java;WMC;4.0", "Clicks.java;TCC;1.0")));
        assertTrue(csv("C:\\metodos.csv").containsAll(List.of("make;Clicks.java;CC;2.0", "run;Clicks.java;CC;1.0")));
    }

    @Test
    public void methodsWithoutStatementLinesHaveFiniteFigures() throws Exception
    {
        // later holds only a comment and cost has no body, so neither has statement lines. The
        // expected figures are still plain numbers: 1.0 and 0.0.
        fullBuild("statementless", "public abstract class Plan {\n    public void later() {\n        // to do\n    }\n\n"
                + "    public abstract int cost();\n}\n");

        List<String> methods = csv("C:\\metodos.csv");
        assertTrue(methods.containsAll(List.of("later;Plan.java;CDM;1.0", "cost;Plan.java;LOCM;0.0")), methods.toString());
    }
}
