package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * The line of the standard letters.
 */
public class StandardRow extends ServiceLineRow {

	public StandardRow() {
		super("s");
	}
}
