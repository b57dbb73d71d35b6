package de.syrezo.rubens.forms.agb2023_2.layout.postage;

/**
 * Fields of the FrankingCostSection block: the cost fields plus the Frankierservice fee; each
 * setter writes its text into one template field.
 */
public class FrankingCostSection extends CostSection {

	public void setFrankingServiceFee(String value) {
		setField("kostenfrankingservicefee", value);
	}
}
