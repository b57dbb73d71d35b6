/*
 * Holds the drop-off date as text under one key; DropOffForm extends it with the other drop-off
 * details.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DropOffDate extends FormFieldBase {

	private static final String EINLIEFERUNG_DATUM = "einlieferungsdatum";
	
	public void setDropOffDate(String dropOffDate) {
		setValue(EINLIEFERUNG_DATUM, dropOffDate);
	}

	public String getDropOffDate() {
		return getValue(EINLIEFERUNG_DATUM);
	}
}
