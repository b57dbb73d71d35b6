package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PrepaymentSection block; each setter writes its text into one template field.
 */
public class PrepaymentSection extends FormFieldBase {

	public void setPrepaid(String value) {
		setField("kostenprepaid", value);
	}

	public void setRemaining(String value) {
		setField("kostenremaining", value);
	}
}
