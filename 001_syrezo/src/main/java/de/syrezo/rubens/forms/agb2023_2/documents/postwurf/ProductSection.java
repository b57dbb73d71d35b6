/*
 * Maps the product and household variant enums to the short codes the template takes, and writes
 * them under "produkt" and "variante" through setValue.
 */
package de.syrezo.rubens.forms.agb2023_2.documents.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Product and household variant of an unaddressed mailing; each is written as its short code.
 */
public class ProductSection extends FormFieldBase {

	private static final String PRODUCT_KEY = "produkt";

	private static final String VARIANT_KEY = "variante";

	public enum Product {
		POSTAKTUELL("postaktuell");

		private final String code;

		private Product(String code) {
			this.code = code;
		}
	}

	public enum Variant {
		HAUSHALTE_MIT_TAGESPOST("h"), ALLE_HAUSHALTE("a"), SAEMTLICHE_HAUSHALTE("s");

		private final String code;

		private Variant(String code) {
			this.code = code;
		}
	}

	public void set(Product product) {
		// A null product passes null to setValue; POSTAKTUELL writes "postaktuell".
		setValue(PRODUCT_KEY, product != null ? product.code : null);
	}

	public void set(Variant variant) {
		// Same for the variant: ALLE_HAUSHALTE writes "a", null writes null.
		setValue(VARIANT_KEY, variant != null ? variant.code : null);
	}
}
