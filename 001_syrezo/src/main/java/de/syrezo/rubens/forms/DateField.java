/*
 * Wraps one string value, stored and read through the inherited FormFieldBase accessors under
 * datumKey.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DateField extends FormFieldBase {

	private static final String datumKey = "datum";

	public void setDatum(String datum) {
		setValue(datumKey, datum);
	}

	public String getDatum() {
		return getValue(datumKey);
	}

}
