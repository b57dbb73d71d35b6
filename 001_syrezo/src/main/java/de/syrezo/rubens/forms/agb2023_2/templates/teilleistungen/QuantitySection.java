package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The counts of the compact letters by postage type.
 */
public class QuantitySection extends FormatCountSection {

	public QuantitySection() {
		super("k");
	}
}
