/*
 * Fills the payer, depositor and consignee of a posting list, plus a date split into year, month
 * and day, each part under its own key.
 */
package de.syrezo.rubens.forms.agb2024.pdf.lists;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Payer, depositor, consignee and date of a posting list.
 */
public class DateFields extends FormFieldBase {

	public void setPayerName(String value) {
		setField("payername", value);
	}

	public void setDepositor(String value) {
		setField("depositor", value);
	}

	public void setConsigneeName(String value) {
		setField("consigneename", value);
	}

	/**
	 * Year, month and day are set separately, so the caller splits the date. No setter checks that
	 * the three parts form a valid date.
	 */
	public void setYear(String value) {
		setField("year", value);
	}

	public void setMonth(String value) {
		setField("month", value);
	}

	public void setDay(String value) {
		setField("day", value);
	}
}
