/*
 * Fills the pallet rows of a dispatch list. Row setters append the row number to the key, so row
 * 3's title goes to "rowtitle3". The totals and the flag use fixed keys.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Pallet rows of a dispatch list.
 */
public class PalletFields extends FormFieldBase {

	/**
	 * The row number is appended as given, with no range check, so the caller must use the
	 * numbering of the form's fields.
	 */
	public void setRowTitle(int row, String value) {
		setField("rowtitle" + row, value);
	}

	public void setRowCount(int row, String value) {
		setField("rowcount" + row, value);
	}

	public void setRowValue(int row, String value) {
		setField("rowvalue" + row, value);
	}

	public void setRowNote(int row, String value) {
		setField("rownote" + row, value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}

	public void setTotalValue(String value) {
		setField("totalvalue", value);
	}

	public void setFlag(String value) {
		setField("flag", value);
	}
}
