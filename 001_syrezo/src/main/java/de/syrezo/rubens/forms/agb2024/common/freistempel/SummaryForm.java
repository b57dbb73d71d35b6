/*
 * Holds the totals of the franking machine form: national, gross, international, postage,
 * promotion, rebate and extras. Each is written as a ready formatted string under a fixed
 * lowercase key through setField, and nothing here adds them up.
 */
package de.syrezo.rubens.forms.agb2024.common.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the franking machine form.
 */
public class SummaryForm extends FormFieldBase {

	public void setNationalTotal(String value) {
		setField("nationaltotal", value);
	}

	public void setGrossTotal(String value) {
		setField("grosstotal", value);
	}

	public void setInternationalTotal(String value) {
		setField("internationaltotal", value);
	}

	public void setPostageTotal(String value) {
		setField("postagetotal", value);
	}

	public void setPromotionTotal(String value) {
		setField("promotiontotal", value);
	}

	public void setRebateTotal(String value) {
		setField("rebatetotal", value);
	}

	public void setExtrasTotal(String value) {
		setField("extrastotal", value);
	}
}
