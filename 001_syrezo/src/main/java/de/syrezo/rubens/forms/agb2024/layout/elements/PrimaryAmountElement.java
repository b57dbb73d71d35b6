package de.syrezo.rubens.forms.agb2024.layout.elements;

/**
 * The first address (EEP) of a partial service list.
 */
public class PrimaryAmountElement extends ExtendedDetailsElement {

	public PrimaryAmountElement() {
		super("eep");
	}
}
