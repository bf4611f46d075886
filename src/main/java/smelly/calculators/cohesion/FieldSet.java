/*
 * Set of fields one method refers to, with a test for whether two such sets share any field.
 */
package smelly.calculators.cohesion;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.jdt.core.IField;

public class FieldSet extends HashSet<IField> {
	private static final long serialVersionUID = 1L;

	/**
	 * Stops at the first shared field; an empty set on either side gives false.
	 */
	public boolean intersects(FieldSet commonFields) {
		for (Iterator<IField> it = this.iterator(); it.hasNext();) {
			if (commonFields.contains(it.next())) {
				return true;
			}
		}

		return false;
	}
}
