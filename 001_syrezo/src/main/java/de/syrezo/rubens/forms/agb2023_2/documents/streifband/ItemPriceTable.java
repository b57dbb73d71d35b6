package de.syrezo.rubens.forms.agb2023_2.documents.streifband;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Weight, quantity and fee per product variant of a newspaper mailing, and the totals. The fields
 * of a variant are named after it, e.g. "gewichtVARIANT".
 */
public class ItemPriceTable extends FormFieldBase {

	public void setWeight(ProductVariant variant, String weight) {
		setField("gewicht" + variant.name(), weight);
	}

	public void setQuantity(ProductVariant variant, String quantity) {
		setField("menge" + variant.name(), quantity);
	}

	public void setFee(ProductVariant variant, String fee) {
		setField("entgelt" + variant.name(), fee);
	}

	public void setTotalWeight(String weight) {
		setField("summegewicht", weight);
	}

	public void setTotalQuantity(String quantity) {
		setField("summemenge", quantity);
	}
}
