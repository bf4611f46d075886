package smelly.calculators;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;

/**
 *         This class is used for marking a smell in the file to help facilitate debug of the plugin.
 */
public class SmellyMarker {

	private static SmellyMarker instance = null;
	
	private ICompilationUnit unit;

	private SmellyMarker() {

	}

	/**
	 * @return SingleTonPattern instance of the class
	 */
	public static SmellyMarker getInstance() {
		if (instance == null) {
			instance = new SmellyMarker();
		}
		return instance;
	}

	/**
	 * Configuration method
	 * 
	 * @param unit
	 */
	public void setupForCompilationUnit(ICompilationUnit unit) {
		this.unit = unit;
	}

	/**
	 * Adds a marker for the current compilation unit
	 * @param message
	 */
	public void addMarker(String message) {
		IMarker marker;
		try {
			// The marker type id must match the one in deleteMarkers or old markers stay behind.
			// setupForCompilationUnit must be called first, since unit is used without a null
			// check.
			marker = unit.getCorrespondingResource().createMarker("Smelly.smellyMarker");
			marker.setAttribute("message", unit.getElementName() + " " + message);
			marker.setAttribute("severity", IMarker.SEVERITY_WARNING);
			marker.setAttribute("priority", IMarker.PRIORITY_NORMAL);
			marker.setAttribute("lineNumber", 1);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the markers for the current Compilation Unit
	 */
	public void deleteMarkers() {
		try {
			// With includeSubtypes false and depth zero, only markers of exactly this type on this
			// one resource are removed.
			unit.getCorrespondingResource().deleteMarkers("Smelly.smellyMarker", false, IResource.DEPTH_ZERO);
		} catch (CoreException e) {
		}
	}
}
