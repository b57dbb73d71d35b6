package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the CostSection block; each setter writes its text into one template field.
 */
public class CostSection extends FormFieldBase {

	public void setPostage(String value) {
		setField("kostenpostage", value);
	}

	public void setServiceFee(String value) {
		setField("kostenservicefee", value);
	}

	public void setDiscount(String value) {
		setField("kostendiscount", value);
	}

	public void setSurcharge(String value) {
		setField("kostensurcharge", value);
	}

	public void setNetTotal(String value) {
		setField("kostennettotal", value);
	}

	public void setVat(String value) {
		setField("kostenvat", value);
	}
}
