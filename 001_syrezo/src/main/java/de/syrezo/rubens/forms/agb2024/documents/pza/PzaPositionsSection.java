/*
 * Fills counts and amounts per product variant. The key joins "amount" or "count" with the enum
 * constant's name, so renaming a ProductVariant constant changes the field it writes.
 */
package de.syrezo.rubens.forms.agb2024.documents.pza;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Counts and amounts per kind of the delivery order form.
 */
public class PzaPositionsSection extends FormFieldBase {

	public void setAmount(ProductVariant key, String value) {
		setField("amount" + key.name(), value);
	}

	public void setCount(ProductVariant key, String value) {
		setField("count" + key.name(), value);
	}

	public void setTotal(String value) {
		setField("total", value);
	}
}
