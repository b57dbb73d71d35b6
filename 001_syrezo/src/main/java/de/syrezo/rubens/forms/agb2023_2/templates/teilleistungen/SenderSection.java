package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Sender block, filled with the tertiary address of the protocol.
 */
public class SenderSection extends ContactAddressSection {

	public SenderSection() {
		super("absender");
	}
}
