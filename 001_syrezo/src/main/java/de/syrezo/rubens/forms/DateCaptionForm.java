/*
 * Shows or clears one caption field: true writes the fixed German label text, false clears the
 * field's value.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DateCaptionForm extends FormFieldBase {

	private static final String DATE_CAPTION_FIELD = "datumCaption";

	public void setDateCaptionVisible(boolean value) {
		if (value) {
			setValue(DATE_CAPTION_FIELD, "Auslagerungsdatum:");
		} else {
			clearValue(DATE_CAPTION_FIELD);
		}
	}
	
}
