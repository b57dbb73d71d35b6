/*
 * Sets the amount and count totals of a dispatch form, each as already formatted text under its
 * own fixed key.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of a dispatch form.
 */
public class TotalFields extends FormFieldBase {

	public void setAmount(String value) {
		setField("amount", value);
	}

	public void setCount(String value) {
		setField("count", value);
	}
}
