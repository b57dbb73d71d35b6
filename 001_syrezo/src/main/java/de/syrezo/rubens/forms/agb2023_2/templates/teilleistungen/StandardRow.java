package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Row of the standard letters.
 */
public class StandardRow extends ProductRow {

	public StandardRow() {
		super("s");
	}
}
