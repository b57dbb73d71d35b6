package de.syrezo.rubens.forms.agb2023_2.sections.pza;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Quantity and fee per product variant of a delivery order, and their total. The fields of a
 * variant are named after it, e.g. "mengeVARIANT" and "entgeltVARIANT".
 */
public class PzaVariantSection extends FormFieldBase {

	public void setQuantity(ProductVariant variant, String quantity) {
		setField("menge" + variant.name(), quantity);
	}

	public void setFee(ProductVariant variant, String fee) {
		setField("entgelt" + variant.name(), fee);
	}

	public void setTotal(String total) {
		setField("summe", total);
	}
}
