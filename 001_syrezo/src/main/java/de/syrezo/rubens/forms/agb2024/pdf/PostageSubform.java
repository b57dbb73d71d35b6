package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postage fields of the postcard form; the receipt header switch of the billing receipt.
 */
public class PostageSubform extends FormFieldBase {

	public void setEnabled(boolean value) {
		if (value) {
			setField("enabled", "X");
		} else {
			clearField("enabled");
		}
	}
}
