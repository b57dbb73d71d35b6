/*
 * Sets three district selection marks. A true value writes "X" under the key, and false clears the
 * field.
 */
package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * District selection marks of the Postwurf form.
 */
public class DistrictSelectionField extends FormFieldBase {

	/**
	 * The three marks are independent, and nothing here stops more than one of them being set.
	 */
	public void setCustom(boolean value) {
		if (value) {
			setField("custom", "X");
		} else {
			clearField("custom");
		}
	}

	public void setSelection(boolean value) {
		if (value) {
			setField("selection", "X");
		} else {
			clearField("selection");
		}
	}

	public void setStandard(boolean value) {
		if (value) {
			setField("standard", "X");
		} else {
			clearField("standard");
		}
	}
}
