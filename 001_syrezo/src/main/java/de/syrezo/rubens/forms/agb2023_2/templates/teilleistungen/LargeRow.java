package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Row of the large letters.
 */
public class LargeRow extends ProductRow {

	public LargeRow() {
		super("g");
	}
}
