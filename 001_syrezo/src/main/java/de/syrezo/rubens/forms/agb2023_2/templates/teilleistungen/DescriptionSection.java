package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Description of a partial service protocol together with its note.
 */
public class DescriptionSection extends NoteSection {

	public void setDescription(String description) {
		setField("beschreibung", description);
	}
}
