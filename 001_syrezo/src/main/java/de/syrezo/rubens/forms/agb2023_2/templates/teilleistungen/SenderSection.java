package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Sender block of a partial service protocol; the part 001 protocols fill it with their tertiary
 * address.
 */
public class SenderSection extends ContactAddressSection {

	public SenderSection() {
		super("absender");
	}
}
