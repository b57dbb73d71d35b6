package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Note of a partial service protocol.
 */
public class NoteSection extends FormFieldBase {

	public void setNote(String note) {
		setField("bemerkung", note);
	}
}
