/*
 * Stores per-variant quantities and item fees plus one overall quantity sum. Each per-variant key
 * is built from the product variant and a suffix.
 */
package de.syrezo.rubens.forms.pza;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

public class PzaQuantityFields extends FormFieldBase {

	private static final String QUANTITY_SUM_KEY = "quantitysum";
	private static final String QUANTITY_KEY = "quantity";
	private static final String ITEM_FEE_KEY = "itemfee";

	/**
	 * Maps the five supported PZA variants to a key prefix and appends the suffix; for example,
	 * PZA_EPZA_AB_72000 with "quantity" gives epza72000quantity. Any other variant throws
	 * IllegalArgumentException, and a null variant already fails at the switch with
	 * NullPointerException.
	 */
	private String variantKey(ProductVariant variant, String suffix) {
		String variantKey = null;
		switch (variant) {
		case PZA_PZA_10000_BIS_71999:
			variantKey = "pza10000bis71999";
			break;
		case PZA_PZA_AB_72000:
			variantKey = "pza72000";
			break;
		case PZA_EPZA_5000_BIS_9999:
			variantKey = "epza5000bis9999";
			break;
		case PZA_EPZA_10000_BIS_71999:
			variantKey = "epza10000bis71999";
			break;
		case PZA_EPZA_AB_72000:
			variantKey = "epza72000";
			break;
		default:
			throw new IllegalArgumentException("invalid produktvariante");
		}
		return variantKey + suffix;
	}

	public void setQuantity(ProductVariant variant, String value) {
		setValue(variantKey(variant, QUANTITY_KEY), value);
	}

	public void setQuantitySum(String value) {
		setValue(QUANTITY_SUM_KEY, value);
	}

	public void setItemFee(ProductVariant variant, String value) {
		setValue(variantKey(variant, ITEM_FEE_KEY), value);
	}

}
