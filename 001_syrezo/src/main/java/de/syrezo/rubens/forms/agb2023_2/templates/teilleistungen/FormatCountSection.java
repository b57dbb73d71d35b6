package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The counts of one letter format by postage type (DV-Freimachung, sender stamping, franking
 * service) and their sum. The fields of a section start with the short name of its format, like
 * those of the product rows.
 */
public abstract class FormatCountSection extends FormFieldBase {

	private final String prefix;

	protected FormatCountSection(String prefix) {
		this.prefix = prefix;
	}

	public void setDvQuantity(String quantity) {
		setField(prefix + "dv", quantity);
	}

	public void setSenderQuantity(String quantity) {
		setField(prefix + "absender", quantity);
	}

	public void setFrankingServiceQuantity(String quantity) {
		setField(prefix + "fs", quantity);
	}

	public void setSumQuantity(String quantity) {
		setField(prefix + "summe", quantity);
	}
}
