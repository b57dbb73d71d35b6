package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * One distribution point of the distribution point list.
 */
public class DistributionPointRow extends FormFieldBase {

	public void setName(String value) {
		setField("name", value);
	}

	public void setCount(String value) {
		setField("count", value);
	}

	public void setWeight(String value) {
		setField("weight", value);
	}

	public void setAmount(String value) {
		setField("amount", value);
	}
}
