/*
 * Reads and writes one PDF form field holding a date as already formatted text.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SingleDateForm extends FormFieldBase {

	private static final String DATE_FIELD = "datum";

	public void setDate(String date) {
		setValue(DATE_FIELD, date);
	}

	public String getDate() {
		return getValue(DATE_FIELD);
	}
	
}
