package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Recipient block, filled with the secondary address of the protocol.
 */
public class RecipientSection extends ContactAddressSection {

	public RecipientSection() {
		super("empfaenger");
	}
}
