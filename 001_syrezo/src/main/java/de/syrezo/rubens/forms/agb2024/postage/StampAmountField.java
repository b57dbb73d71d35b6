package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Variant flag of the deposit list, on the stamp amount group of the form.
 */
public class StampAmountField extends FormFieldBase {

	public void setFlag(boolean value) {
		if (value) {
			setField("flag", "X");
		} else {
			clearField("flag");
		}
	}
}
