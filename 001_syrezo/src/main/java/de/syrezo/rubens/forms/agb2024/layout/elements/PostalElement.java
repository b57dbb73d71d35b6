/*
 * Writes the amount of a list and up to three values (product, secondary and tertiary) as strings
 * under fixed keys via setField.
 */
package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Amounts of a list.
 */
public class PostalElement extends FormFieldBase {

	public void setAmount(String value) {
		setField("amount", value);
	}

	public void setProductValue(String value) {
		setField("productvalue", value);
	}

	public void setSecondaryValue(String value) {
		setField("secondaryvalue", value);
	}

	public void setTertiaryValue(String value) {
		setField("tertiaryvalue", value);
	}
}
