package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * The line of the postcards.
 */
public class PostcardRow extends ServiceLineRow {

	public PostcardRow() {
		super("pk");
	}
}
