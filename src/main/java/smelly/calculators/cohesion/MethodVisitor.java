/*
 * Walks one method body and collects which of the given fields appear in it, by comparing each
 * simple name's text with each field's name.
 */
package smelly.calculators.cohesion;

import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.SimpleName;

public class MethodVisitor extends ASTVisitor {
	private IField[] fields;
	private FieldSet fieldsOfMethod;

	public MethodVisitor(IField[] fields) {
		super();

		this.fields = fields;
		fieldsOfMethod = new FieldSet();
	}

	public FieldSet getFieldsOfMethod() {
		return fieldsOfMethod;
	}

	public boolean visit(SimpleName name) {
		for (int i = 0; i < fields.length; i++) {
			// Matching is by name text only, so a local variable or parameter named like a field
			// also adds that field.
			if (name.toString().equals(fields[i].getElementName())) {
				fieldsOfMethod.add(fields[i]);
			}
		}

		return super.visit(name);
	}

}
