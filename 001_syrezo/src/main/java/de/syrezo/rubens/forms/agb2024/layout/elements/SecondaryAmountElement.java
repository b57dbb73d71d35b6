package de.syrezo.rubens.forms.agb2024.layout.elements;

/**
 * The second address (EEZ) of a partial service list, when it differs from the first.
 */
public class SecondaryAmountElement extends ExtendedDetailsElement {

	public SecondaryAmountElement() {
		super("eez");
	}
}
