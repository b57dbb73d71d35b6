package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postcard and customer number of a list.
 */
public class ExtendedDetailsElement extends FormFieldBase {

	public void setPostCardNumber(String value) {
		setField("postcardnumber", value);
	}

	public void setPostCustomerNumber(String value) {
		setField("postcustomernumber", value);
	}
}
