package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Return address block of a partial service protocol.
 */
public class ReturnAddressSection extends ContactAddressSection {

	public ReturnAddressSection() {
		super("ruecksendung");
	}
}
