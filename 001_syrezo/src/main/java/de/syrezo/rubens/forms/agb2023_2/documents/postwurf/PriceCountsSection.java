/*
 * Passes each text unchanged to setField under a fixed key, one template field per setter. Every
 * key is the setter name after "set" in lower case, e.g. setChargeA writes "chargea"; a renamed
 * method must keep its key, because the key has to match the template field.
 */
package de.syrezo.rubens.forms.agb2023_2.documents.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PriceCountsSection block; each setter writes its text into one template field.
 */
public class PriceCountsSection extends FormFieldBase {

	public void setSendungenA(String value) {
		setField("sendungena", value);
	}

	public void setSendungenB(String value) {
		setField("sendungenb", value);
	}

	/**
	 * Written as given; nothing here adds the A and B counts into this total.
	 */
	public void setSendungenTotal(String value) {
		setField("sendungentotal", value);
	}

	public void setPerThousandA(String value) {
		setField("perthousanda", value);
	}

	public void setChargeA(String value) {
		setField("chargea", value);
	}

	public void setPerThousandB(String value) {
		setField("perthousandb", value);
	}

	public void setChargeB(String value) {
		setField("chargeb", value);
	}

	public void setNetCharge(String value) {
		setField("netcharge", value);
	}

	public void setAdjustment(String value) {
		setField("adjustment", value);
	}

	public void setZustellbezirksSelektion(String value) {
		setField("zustellbezirksselektion", value);
	}

	public void setStartpunktSelektion(String value) {
		setField("startpunktselektion", value);
	}

	public void setAbholung(String value) {
		setField("abholung", value);
	}

	public void setNetTotal(String value) {
		setField("nettotal", value);
	}

	public void setTax(String value) {
		setField("tax", value);
	}

	/**
	 * Also taken as given, not summed from nettotal and tax.
	 */
	public void setGrossTotal(String value) {
		setField("grosstotal", value);
	}
}
