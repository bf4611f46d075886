package smelly.example;

import java.io.File;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.junit.jupiter.api.Test;

import smelly.builder.SmellyBuilder;

/**
 * The example: does the IDE's part in the headless Eclipse runtime. It makes a Java
 * project over a folder of Java sources (a linked folder, the system property
 * smelly.sources, example/ by default) with the Smelly builder in its build spec and the
 * JDK on its class path, runs a full build and prints each Smelly marker.
 * Run it with: mvn -B verify -Dtest=SmellyExample -Dsmelly.sources=FOLDER
 */
public class SmellyExample
{
    @Test
    public void run() throws CoreException
    {
        // Relative to the working directory unless smelly.sources is set.
        File sources = new File(System.getProperty("smelly.sources", "example"));
        IProject project = createProject("example", sources);
        project.build(IncrementalProjectBuilder.FULL_BUILD, null);

        // true and DEPTH_INFINITE take marker subtypes and every file below the project.
        IMarker[] markers = project.findMarkers(SmellyBuilder.MARKER_ID, true, IResource.DEPTH_INFINITE);
        System.out.println("Smelly markers in " + sources.getAbsolutePath() + ": " + markers.length);
        for (int i = 0; i < markers.length; i++)
        {
            System.out.println(markers[i].getResource().getName() + ": " + markers[i].getAttribute(IMarker.MESSAGE, ""));
        }
    }

    /**
     * Makes a Java project whose source folder is linked to the given folder and whose
     * build spec names the Smelly builder. The workspace builds only when asked.
     */
    public static IProject createProject(String name, File sources) throws CoreException
    {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceDescription settings = workspace.getDescription();
        // With auto-build off, markers and CSV files change only on explicit build() calls.
        settings.setAutoBuilding(false);
        workspace.setDescription(settings);

        IProject project = workspace.getRoot().getProject(name);
        if (project.exists())
        {
            // Forced deletion, so a repeated name starts over with a fresh project.
            project.delete(true, null);
        }
        project.create(null);
        project.open(null);

        IProjectDescription description = project.getDescription();
        ICommand smelly = description.newCommand();
        smelly.setBuilderName(SmellyBuilder.BUILDER_ID);
        // The build spec set here holds only the Smelly builder.
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        description.setBuildSpec(new ICommand[] { smelly });
        project.setDescription(description, null);

        IFolder src = project.getFolder("src");
        // The folder is linked, not copied, so sources are read where they lie.
        src.createLink(new Path(sources.getAbsolutePath()), IResource.NONE, null);
        // jrt-fs.jar of the running JDK puts the JDK types on the class path.
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
                JavaCore.newSourceEntry(src.getFullPath()),
                JavaCore.newLibraryEntry(new Path(System.getProperty("java.home") + "/lib/jrt-fs.jar"), null, null)
        }, null);
        return project;
    }
}
