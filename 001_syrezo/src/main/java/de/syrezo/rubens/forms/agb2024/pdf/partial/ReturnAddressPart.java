package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Return address of the list.
 */
public class ReturnAddressPart extends AddressPart {

	public ReturnAddressPart() {
		super("rueck");
	}
}
