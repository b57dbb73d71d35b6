package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The counts of the large letters by postage type.
 */
public class WeightSection extends FormatCountSection {

	public WeightSection() {
		super("g");
	}
}
