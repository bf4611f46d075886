/*
 * Eclipse project builder that measures Java compilation units with a fixed set of metric
 * calculators, then runs smell filters over the collected metrics and stores them. build chooses
 * the units by build kind. A full build clears the project's Smelly markers and takes every unit.
 * Incremental and auto builds take the units in the resource delta, and an auto build with no
 * delta falls back to a full build. doMarkingBuild clears the chosen units' markers, then doBuild
 * recreates the calculators and filters, measures the units, filters, and stores the metric set,
 * all held in fields rebuilt on each build.
 */
package smelly.builder;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.CompilationUnit;

import smelly.calculators.CBOCalculator;
import smelly.calculators.CCCalculator;
import smelly.calculators.CDmCalculator;
import smelly.calculators.Calculator;
import smelly.calculators.LOCMCalculator;
import smelly.calculators.NOLVCalculator;
import smelly.calculators.NOPCalculator;
import smelly.calculators.NOSSCalculator;
import smelly.calculators.SmellyMarker;
import smelly.calculators.TCCCalculator;
import smelly.calculators.WMCCalculator;
import smelly.calculators.WOC2Calculator;
import smelly.filters.DataClassFilter;
import smelly.filters.Filter;
import smelly.filters.GodClassFilter;
import smelly.filters.GodMethodFilter;
import smelly.filters.HighCommentDensityFilter;
import smelly.filters.LongParametersListFilter;
import smelly.filters.SwitchCaseFilter;
import smelly.metrics.Metric;
import smelly.plugin.SmellyPlugin;

import store.SmellyStore;

public class SmellyBuilder extends IncrementalProjectBuilder 
{
    /** The unique identifier for the Smelly builder extension point */
    public static final String BUILDER_ID 
        = "Smelly.smellyBuilder";
    
    /** The unique identifier for the Smelly marker extension point */
    public static final String MARKER_ID
        = "Smelly.smellyMarker";
        
    /** Instances of all the calculators to be run in the project */
    private Calculator[] calculators;
    
    /** Internal map of all the metrics that have been collected */
    private HashSet<Metric> metricsTable;
    
    /** Instances of all the smells' filters to be checked in the project*/
    private Filter[] filters;    

    /**
     * Returns null, which tells the platform that no other projects' deltas are wanted for the
     * next build. An IOException from any path is wrapped in an error CoreException, while a
     * ClassNotFoundException is only printed and the build ends normally.
     */
    protected IProject[] build(int kind, Map args,
                    IProgressMonitor monitor)
            throws CoreException 
    {
        try 
        {
            switch (kind) 
            {
                case FULL_BUILD:
                    doFullBuild(monitor);
                    break;
                case INCREMENTAL_BUILD:
                    // Only the units named in the project's resource delta are re-measured;
                    // markers on the other units stay as they were.
                    CompilationUnitList resources = 
                        CompilationUnitList.createResourceDeltaList(getProject(), getDelta(getProject()));
                    doMarkingBuild(resources, monitor);
                    break;
                case AUTO_BUILD:
                    doAutoBuild(monitor);
                break;
                default:
                    // Any other kind is rejected, and this IllegalArgumentException is not caught
                    // by the handlers below.
                    throw new IllegalArgumentException(
                            "Unknown build kind:" + kind);
            }
        }
        catch (IOException ioex)
        {
            // The error status uses status code 0 and the plugin identifier "Smelly", and keeps
            // the original IOException as its cause.
            int id = 0;
            String msg = "IOException during build: " + ioex.getMessage();
            throw new CoreException(new Status(IStatus.ERROR, "Smelly", id, 
                    msg, ioex));
        }
        catch (ClassNotFoundException e) 
        {
            e.printStackTrace();
        }
        return null;
    }    
    
    /**
     * Clears every Smelly marker in the project and re-marks all units with the same steps as
     * doFullBuild, but handles its own exceptions: a CoreException is dropped without a trace and
     * the others are printed, so callers never see them.
     */
    protected void fullBuild(IProgressMonitor monitor)
    throws CoreException 
    {
        try 
        {
            getProject().deleteMarkers(MARKER_ID, true, IResource.DEPTH_INFINITE);
            // Get all java files that are on sourcefolder and run through Smelly.
            CompilationUnitList resources = CompilationUnitList.createFullList(getProject());
            
            doMarkingBuild(resources, monitor);
        }
        catch (CoreException e) 
        {
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) 
        {
            e.printStackTrace();
        }
    }
    
    protected void incrementalBuild(IResourceDelta delta,
            IProgressMonitor monitor)
    throws CoreException 
    {        
        
    }    
    
    /**
     * When the platform supplies no delta, for example when there is no earlier build state, the
     * whole project is rebuilt instead.
     */
    private void doAutoBuild(
            IProgressMonitor monitor) throws CoreException,
            IOException, ClassNotFoundException 
    {
        IResourceDelta resourceDelta = getDelta(getProject());
        if (resourceDelta != null) 
        {
            CompilationUnitList resources = 
                CompilationUnitList.createResourceDeltaList(getProject(), getDelta(getProject()));
            
            doMarkingBuild(resources, monitor);
        } 
        else 
        {
            
            doFullBuild(monitor);
        }
    }

    /**
     * Markers are deleted at infinite depth across the whole project before the units are listed,
     * so no Smelly marker from a previous build survives a full build.
     */
    private void doFullBuild(
            IProgressMonitor monitor) throws CoreException, IOException, ClassNotFoundException 
    {
        getProject().deleteMarkers(MARKER_ID, true, IResource.DEPTH_INFINITE);
        // Get all java files that are on sourcefolder and run through Smelly.
        CompilationUnitList resources = CompilationUnitList.createFullList(getProject());

        doMarkingBuild(resources, monitor);
    }
    
    /**
     * The SmellyMarker singleton is set up for one unit at a time, so setupForCompilationUnit must
     * come before each deleteMarkers call.
     */
    private void doMarkingBuild(CompilationUnitList compilationUnits,
            IProgressMonitor monitor) throws CoreException, IOException 
    {
        // The units measured again lose their markers before the filters mark them anew
        for (int i = 0; i < compilationUnits.size(); i++)
        {
            SmellyMarker.getInstance().setupForCompilationUnit(compilationUnits.get(i));
            SmellyMarker.getInstance().deleteMarkers();
        }
        doBuild(compilationUnits, monitor);
    }

    private void doBuild(CompilationUnitList compilationUnits,
            IProgressMonitor monitor)
            throws CoreException, IOException 
    {
        // The monitor's total work is the number of units, and the same monitor is polled for
        // cancellation during measuring.
        monitor.beginTask("Measuring Metrics", compilationUnits.size());
        
        // Calculators are recreated on every build, so calculator state from an earlier build is
        // discarded, and the filters are given this build's unit list.
        initialiseCalculatorsForBuild();
        initialiseFiltersForBuild(compilationUnits);
        
        // Initialise the metrics table
        metricsTable = new HashSet<Metric>();
        
        measureCompilationUnits(compilationUnits, monitor);
        // Check existence of smells only after all units have been measured
        filterCompilationUnits();
        
        // Store the table of metrics to be analysed
        SmellyStore smellyStore = new SmellyStore();
        // The stored set holds every metric collected in this build, including those of units
        // measured before a cancellation.
        smellyStore.store(metricsTable);
    }

    private void measureCompilationUnits(
            CompilationUnitList compilationUnits,
            IProgressMonitor monitor)
            throws CoreException
    {
        // Stops at the first unit reached after the monitor reports cancellation; the units
        // measured so far still go through filtering and storing in doBuild.
        for (int i = 0; i < compilationUnits.size()
            && monitor.isCanceled() == false; i++)
        {
            ICompilationUnit currentUnit = compilationUnits.get(i);
            measureCompilationUnit(currentUnit, calculators);
        }
    }

    /**
     * The unit is parsed again for each calculator, so each visitor walks its own AST; with the
     * ten calculators created for a build, a unit is parsed ten times.
     */
    private void measureCompilationUnit(
            ICompilationUnit unparsedCompilationUnit,
            Calculator[] enabledCalculators)
    {
        for (int i = 0; i < enabledCalculators.length; i++)
        {
            CompilationUnit compilationUnit = SmellyParser.parseCompilationUnit(unparsedCompilationUnit);
            measureCompilationUnitWithCalculator(unparsedCompilationUnit, compilationUnit, enabledCalculators[i]);
        }
    }

    /**
     * One calculator instance serves every unit of a build, and CCCalculator and CDmCalculator
     * keep appending to a single collection, so getMetrics hands back earlier units' metrics
     * again; adding them to the HashSet keeps one of each equal metric.
     */
    private void measureCompilationUnitWithCalculator(
            ICompilationUnit unparsedCompilationUnit,
            CompilationUnit compilationUnit,
            Calculator calculator)
    {
        try
        {
            // Accept the AST traversal
            calculator.measure(unparsedCompilationUnit, compilationUnit);
            metricsTable.addAll(calculator.getMetrics());
        }
        catch (RuntimeException rex)
        {
            // A RuntimeException is logged with the unit's project-relative path and rethrown,
            // which abandons the rest of the build. JavaModelException must be caught before its
            // superclass CoreException, and both are only logged, so the next calculator still
            // runs.
            Status status = new Status(IStatus.ERROR,
                    "Smelly",
                    0,
                    "Error while calculating metrics for "
                    + unparsedCompilationUnit.getResource().getProjectRelativePath().toOSString(),
                            rex);
            SmellyPlugin.getDefault().getLog().log(status);
            throw rex;
        }
        catch (JavaModelException jmex)
        {
            SmellyPlugin.getDefault().getLog().log(jmex.getStatus());
        }
        catch (CoreException coreEx)
        {
            SmellyPlugin.getDefault().getLog().log(coreEx.getStatus());
        }   
    }  
    

    /**
     * The array order is the order in which every unit is measured, and it differs from the
     * construction order above; CalculatorsTable.createTable maps each calculator's ID to its
     * position in such an array.
     */
    private void initialiseCalculatorsForBuild()
    {
        // Create instances of all calculators.
        CBOCalculator cbocalc = new CBOCalculator();
        WMCCalculator wmccalc = new WMCCalculator();
        TCCCalculator tcccalc = new TCCCalculator();
        CCCalculator cccalc = new CCCalculator();
        WOC2Calculator woc2calc = new WOC2Calculator();
        CDmCalculator cdmcalc = new CDmCalculator();
        NOLVCalculator nolvcalc = new NOLVCalculator();
        NOPCalculator nopcalc = new NOPCalculator();
        LOCMCalculator locmcalc = new LOCMCalculator();
        NOSSCalculator nosscalc = new NOSSCalculator();
 
        
        // Create instances of existing calculators and fill the list of all
        // calculators.
        calculators = new Calculator[] {
                woc2calc, 
                cbocalc,
                wmccalc,
                tcccalc,
                cccalc,
                cdmcalc,
                nopcalc,
                nolvcalc,
                locmcalc,
                nosscalc
        };   
    }
    
    /**
     * Each filter is built from this build's units before any metric exists; the metrics reach the
     * filters later through filter.
     */
    private void initialiseFiltersForBuild(CompilationUnitList compUnitList)
    {
        // Create instances of all metrics filters to be run.
        DataClassFilter dataClassFilter = new DataClassFilter(compUnitList);
        GodClassFilter godClassFilter = new GodClassFilter(compUnitList);
        GodMethodFilter godMethodFilter = new GodMethodFilter(compUnitList);
        HighCommentDensityFilter highCommentDenFilter = new HighCommentDensityFilter(compUnitList);
        LongParametersListFilter longParamFilter = new LongParametersListFilter(compUnitList);
        SwitchCaseFilter switchCaseFilter = new SwitchCaseFilter(compUnitList);
        
        // Fill the list of all filters.
        filters = new Filter[] {
                dataClassFilter,
                godClassFilter,
                godMethodFilter,
                highCommentDenFilter,
                longParamFilter,
                switchCaseFilter
        };        
    }
    
    /**
     * Filter all compilation unit to check presence of smells.
     */
    private void filterCompilationUnits()
    {
        // Filters run in array order, and each one receives the complete metric set of the build.
        for (int i = 0; i < filters.length; i++)
        {
            filters[i].filter(metricsTable);
        }
    }
}
