package de.syrezo.rubens.label.print;

import de.syrezo.rubens.forms.FieldValues;

import java.util.Map;

/**
 * Base of the form field groups: each group writes its values into the named fields of a PDF
 * template. The names here are those the groups use for {@link FieldValues}' operations.
 */
public abstract class FormFieldBase extends FieldValues {

	protected void setField(String name, String value) {
		setValue(name, value);
	}

	protected String getField(String name) {
		return getValue(name);
	}

	/** Keeps the field listed but blank, so nothing is written into it. */
	protected void clearValue(String name) {
		markBlank(name);
	}

	protected void clearField(String name) {
		markBlank(name);
	}

	protected void removeField(String name) {
		removeValue(name);
	}

	/** The field values by field name. */
	public Map<String, String> toMap() {
		return getValues();
	}
}
