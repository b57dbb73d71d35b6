package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Row of the postcards.
 */
public class PostcardRow extends ProductRow {

	public PostcardRow() {
		super("p");
	}
}
