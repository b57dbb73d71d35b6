package de.syrezo.rubens.forms.agb2024.fields.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Free quantity and total count of a postage form.
 */
public class QuantityFields extends FormFieldBase {

	public void setFreeQuantity(String value) {
		setField("freequantity", value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}
}
