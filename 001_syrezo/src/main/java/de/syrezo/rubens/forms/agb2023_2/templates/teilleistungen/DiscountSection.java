package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The counts of the postcards by postage type.
 */
public class DiscountSection extends FormatCountSection {

	public DiscountSection() {
		super("p");
	}
}
