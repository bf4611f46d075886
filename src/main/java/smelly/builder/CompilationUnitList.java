/*
 * Collects the Java compilation units a build should process: either every unit in a project's
 * source folders, or only those a resource delta adds or changes in content. Each factory method
 * builds a fresh list and fills its private ArrayList directly. Callers then read the result
 * through size, get and a list iterator.
 */
package smelly.builder;

import java.util.ArrayList;
import java.util.ListIterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;

/**
 * The compilation units that a build measures and filters.
 */
public class CompilationUnitList
{
    /**
     * Filled by the two factories, in the order the units are found.
     */
    private ArrayList<ICompilationUnit> units = new ArrayList<ICompilationUnit>();

    /**
     * @return every compilation unit of the project's source folders
     */
    public static CompilationUnitList createFullList(IProject project)
            throws CoreException, ClassNotFoundException
    {
        CompilationUnitList list = new CompilationUnitList();
        // The package fragment roots of a Java project include library archives as well as source
        // folders.
        IPackageFragmentRoot[] roots = JavaCore.create(project).getPackageFragmentRoots();

        for (int i = 0; i < roots.length; i++)
        {
            // Skips binary roots such as jars, so only source units are collected.
            if (roots[i].getKind() != IPackageFragmentRoot.K_SOURCE)
            {
                continue;
            }
            IJavaElement[] fragments = roots[i].getChildren();
            for (int f = 0; f < fragments.length; f++)
            {
                // Every child of a package fragment root is a package fragment, so this cast
                // matches what JDT returns.
                ICompilationUnit[] fragmentUnits = ((IPackageFragment) fragments[f]).getCompilationUnits();
                for (int u = 0; u < fragmentUnits.length; u++)
                {
                    list.units.add(fragmentUnits[u]);
                }
            }
        }
        return list;
    }

    /**
     * @return the compilation units of the Java files that the delta adds or changes
     */
    public static CompilationUnitList createResourceDeltaList(IProject project, IResourceDelta delta)
            throws CoreException
    {
        // Declared final so the anonymous visitor below can capture it.
        final CompilationUnitList list = new CompilationUnitList();

        delta.accept(new IResourceDeltaVisitor()
        {
            public boolean visit(IResourceDelta child)
            {
                // instanceof is false on null, so any resource that JavaCore cannot map to a
                // compilation unit is skipped below.
                IJavaElement element = JavaCore.create(child.getResource());
                boolean added = child.getKind() == IResourceDelta.ADDED;
                // A CHANGED delta counts only when its CONTENT flag is set, so marker-only or
                // property-only changes are ignored.
                boolean changed = child.getKind() == IResourceDelta.CHANGED
                    && (child.getFlags() & IResourceDelta.CONTENT) != 0;

                if (element instanceof ICompilationUnit && (added || changed))
                {
                    list.units.add((ICompilationUnit) element);
                }
                // Returning true makes the visitor descend into child deltas, which is how it
                // reaches files inside folders.
                return true;
            }
        });
        return list;
    }

    public int size()
    {
        return units.size();
    }

    public ICompilationUnit get(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return units.get(index);
    }

    public ListIterator<ICompilationUnit> getIterator()
    {
        // The iterator works on the live list, so its remove, add or set calls change this list.
        return units.listIterator();
    }
}
