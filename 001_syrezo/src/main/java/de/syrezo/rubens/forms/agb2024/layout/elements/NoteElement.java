/*
 * Writes the note text of a list into the field bemerkung. DescribedItemElement extends it with a
 * description.
 */
package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Note of a list.
 */
public class NoteElement extends FormFieldBase {

	public void setNote(String value) {
		setField("bemerkung", value);
	}
}
