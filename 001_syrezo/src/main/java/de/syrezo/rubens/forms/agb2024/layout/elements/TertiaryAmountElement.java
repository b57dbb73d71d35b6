package de.syrezo.rubens.forms.agb2024.layout.elements;

/**
 * The third address of a partial service list.
 */
public class TertiaryAmountElement extends ExtendedDetailsElement {

	public TertiaryAmountElement() {
		super("eed");
	}
}
