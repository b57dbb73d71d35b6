package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.TitleField;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Reference of a postage form; it is filled like a title.
 */
public class ReferenceField extends FormFieldBase implements TitleField {

	@Override
	public void setTitle(String title) {
		setField("referenz", title);
	}
}
