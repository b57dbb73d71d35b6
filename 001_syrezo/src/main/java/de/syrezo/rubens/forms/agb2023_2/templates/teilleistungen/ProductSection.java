package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The counts of the standard letters by postage type.
 */
public class ProductSection extends FormatCountSection {

	public ProductSection() {
		super("s");
	}
}
