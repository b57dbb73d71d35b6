package de.syrezo.rubens.forms.agb2024.postage.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Mark that the variants are listed.
 */
public class VariantFlagField extends FormFieldBase {

	public void setFlag(boolean value) {
		if (value) {
			setField("flag", "X");
		} else {
			clearField("flag");
		}
	}
}
