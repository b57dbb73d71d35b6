/*
 * Stores quantity and item fee strings under keys built from a product variant plus a suffix; the
 * quantity sum uses one fixed key.
 */
package de.syrezo.rubens.forms.agb2024_2.pza;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

public class PzaQuantityFields extends FormFieldBase {

	private static final String QUANTITY_SUM = "quantitysum";
	private static final String QUANTITY_KEY = "quantity";
	private static final String ITEM_FEE_KEY = "itemfee";

	/**
	 * Only five PZA variants have a key infix; any other variant throws IllegalArgumentException,
	 * and a null variant fails on the switch with NullPointerException. Example: PZA_EPZA_AB_72000
	 * with the quantity suffix gives epza72000quantity.
	 */
	private String buildKey(ProductVariant variant, String type) {
		String infix;
		switch (variant) {
			case PZA_PZA_10000_BIS_71999:
				infix = "pza10000bis71999";
				break;
			case PZA_PZA_AB_72000:
				infix = "pza72000";
				break;
			case PZA_EPZA_5000_BIS_9999:
				infix = "epza5000bis9999";
				break;
			case PZA_EPZA_10000_BIS_71999:
				infix = "epza10000bis71999";
				break;
			case PZA_EPZA_AB_72000:
				infix = "epza72000";
				break;
			default:
				throw new IllegalArgumentException("invalid produktvariante");
		}
		return infix + type;
	}

	public void setQuantity(ProductVariant variant, String quantity) {
		setValue(buildKey(variant, QUANTITY_KEY), quantity);
	}

	public void setQuantitySum(String quantitySum) {
		setValue(QUANTITY_SUM, quantitySum);
	}

	public void setItemFee(ProductVariant variant, String itemFee) {
		setValue(buildKey(variant, ITEM_FEE_KEY), itemFee);
	}
}
