package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the FrankingCostSection block; each setter writes its text into one template field.
 */
public class FrankingCostSection extends FormFieldBase {

	public void setFrankingServiceFee(String value) {
		setField("kostenfrankingservicefee", value);
	}
}
