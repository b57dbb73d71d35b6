/*
 * Stores the code of one of three variants under the key variante; null writes null under that
 * key. The enum's private getCode is reachable because the enum is nested here.
 */
package de.syrezo.rubens.forms.agb2024_2.pwel;

import de.syrezo.rubens.label.print.FormFieldBase;

public class VariantFields extends FormFieldBase {

	private static final String VARIANT_KEY = "variante";

	public enum Variant {

		HAUSHALTE_MIT_TAGESPOST("h"), ALLE_HAUSHALTE("a"), SAEMTLICHE_HAUSHALTE("s");

		private final String code;

		Variant(String code) {
			this.code = code;
		}

		private String getCode() {
			return code;
		}
	}

	public void setVariant(Variant variant) {
		if (variant != null) {
			setValue(VARIANT_KEY, variant.getCode());
		} else {
			setValue(VARIANT_KEY, null);
		}
	}
}
