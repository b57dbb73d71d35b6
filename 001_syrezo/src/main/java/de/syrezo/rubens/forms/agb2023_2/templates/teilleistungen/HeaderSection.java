package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Header block, filled with the primary address of the protocol.
 */
public class HeaderSection extends ContactAddressSection {

	public HeaderSection() {
		super("kopf");
	}
}
