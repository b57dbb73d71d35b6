/*
 * Sets up to three title lines of an invoice address abroad, under the keys line1, line2 and line3
 * through setField.
 */
package de.syrezo.rubens.forms.agb2024.fields.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Title lines of an invoice address abroad.
 */
public class InvoiceTitleField extends FormFieldBase {

	public void setLine1(String value) {
		setField("line1", value);
	}

	public void setLine2(String value) {
		setField("line2", value);
	}

	public void setLine3(String value) {
		setField("line3", value);
	}
}
