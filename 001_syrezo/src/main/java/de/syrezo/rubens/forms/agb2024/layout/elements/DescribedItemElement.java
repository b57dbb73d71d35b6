package de.syrezo.rubens.forms.agb2024.layout.elements;

/**
 * Description of a list together with its note.
 */
public class DescribedItemElement extends NoteElement {

	public void setDescription(String value) {
		setField("beschreibung", value);
	}
}
