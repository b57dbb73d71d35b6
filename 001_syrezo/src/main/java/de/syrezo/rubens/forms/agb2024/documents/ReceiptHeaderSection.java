package de.syrezo.rubens.forms.agb2024.documents;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Header of a receipt.
 */
public class ReceiptHeaderSection extends FormFieldBase {

	public void setEnabled(boolean value) {
		if (value) {
			setField("enabled", "X");
		} else {
			clearField("enabled");
		}
	}
}
