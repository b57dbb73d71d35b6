package de.syrezo.rubens.forms.agb2024.fields.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Mark that the weights are listed in the enclosure.
 */
public class EnclosureField extends FormFieldBase {

	public void setEnclosed(boolean value) {
		if (value) {
			setField("enclosed", "X");
		} else {
			clearField("enclosed");
		}
	}
}
