/*
 * Stores and returns the product text under one fixed key, through the inherited setField and
 * getField.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ProductForm extends FormFieldBase {

	private static final String PRODUCT_KEY = "produkt";

	public void setProduct(String product) {
		setField(PRODUCT_KEY, product);
	}

	public String getProduct() {
		return getField(PRODUCT_KEY);
	}
}
