/*
 * Maps product and household-scope choices to short codes and stores them under the keys produkt
 * and variante. Each enum keeps its code private, so the codes reach the form only through the two
 * setters.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ProductFields extends FormFieldBase {
	private static final String PRODUCT_KEY = "produkt";
	private static final String VARIANT_KEY = "variante";

	public enum ProductKind {
		POSTAKTUELL("postaktuell");

		private final String code;

		private ProductKind(String code) {
			this.code = code;
		}

		private String getCode() {
			return code;
		}

	}

	public enum HouseholdScope {
		HAUSHALTE_MIT_TAGESPOST("h"), ALLE_HAUSHALTE("a"), SAEMTLICHE_HAUSHALTE("s");

		private final String code;

		private HouseholdScope(String code) {
			this.code = code;
		}

		private String getCode() {
			return code;
		}

	}

	public ProductFields() {

	}

	/**
	 * A null kind stores null under the key rather than removing it, which differs from how the
	 * delivery flags clear their keys.
	 */
	public void setProduct(ProductKind productKind) {
		if (productKind != null) {
			setValue(PRODUCT_KEY, productKind.getCode());
		} else {
			setValue(PRODUCT_KEY, null);
		}
	}

	public void setVariant(HouseholdScope householdScope) {
		if (householdScope != null) {
			setValue(VARIANT_KEY, householdScope.getCode());
		} else {
			setValue(VARIANT_KEY, null);
		}
	}

}
