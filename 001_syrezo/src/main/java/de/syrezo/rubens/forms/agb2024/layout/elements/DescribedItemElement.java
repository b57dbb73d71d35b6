package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Described item of a list.
 */
public class DescribedItemElement extends FormFieldBase {

	public void setDescription(String value) {
		setField("description", value);
	}
}
