package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * The line of the large letters.
 */
public class GrossRow extends ServiceLineRow {

	public GrossRow() {
		super("g");
	}
}
