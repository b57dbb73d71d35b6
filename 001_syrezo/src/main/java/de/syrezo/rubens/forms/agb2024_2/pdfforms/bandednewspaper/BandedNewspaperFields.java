/*
 * Fills the per-variant and total quantity and weight fields of the banded-newspaper form. Each
 * setter builds a field key and passes it with the value to the inherited setField. Per-variant
 * keys combine a variant prefix with a suffix, while the two sum keys are fixed.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

public class BandedNewspaperFields extends FormFieldBase {
	
	private static final String QUANTITY_SUFFIX = "quantity";
	private static final String WEIGHT_SUFFIX = "weight";
	private static final String ITEM_FEE_SUFFIX = "itemfee";
	
	/**
	 * The sum keys carry no variant prefix, so each form has just one quantity total and one
	 * weight total.
	 */
	private static final String WEIGHT_SUM_KEY = "weightsum";
	private static final String QUANTITY_SUM_KEY = "quantitysum";
	
	/**
	 * Builds a key from the variant prefix and the suffix, for example
	 * STREIFBANDZEITUNG_51_BIS_500 with "weight" gives "sz51bis500weight". Any variant other than
	 * the three listed throws AssertionError.
	 */
	private String keyFor(ProductVariant variant, String suffix) {
		String prefix;
		switch (variant) {
		case STREIFBANDZEITUNG_0_BIS_50: prefix = "sz0bis50"; break;
		case STREIFBANDZEITUNG_51_BIS_500: prefix = "sz51bis500"; break;
		case STREIFBANDZEITUNG_501_BIS_1000: prefix = "sz501bis1000"; break;
		default: throw new AssertionError();
		}
		return prefix + suffix;
	}
	
	public void setQuantity(ProductVariant variant, String value) {
		setField(keyFor(variant, QUANTITY_SUFFIX), value);
	}
	
	public void setWeight(ProductVariant variant, String value) {
		setField(keyFor(variant, WEIGHT_SUFFIX), value);
	}
	
	public void setItemFee(ProductVariant variant, String value) {
		setField(keyFor(variant, ITEM_FEE_SUFFIX), value);
	}
	
	public void setQuantitySum(String value) {
		setField(QUANTITY_SUM_KEY, value);
	}
	
	public void setWeightSum(String value) {
		setField(WEIGHT_SUM_KEY, value);
	}
	
}
