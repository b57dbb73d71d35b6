package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * The counts of the maxi letters by postage type.
 */
public class PostageSection extends FormatCountSection {

	public PostageSection() {
		super("m");
	}
}
