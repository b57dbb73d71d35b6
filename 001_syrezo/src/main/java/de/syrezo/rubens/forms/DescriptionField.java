/*
 * Stores a single string under descriptionKey. As a TitleField, setTitle routes the title into
 * that same entry through setBezeichnung; no getter exists.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DescriptionField extends FormFieldBase implements TitleField {

	private static final String descriptionKey = "bezeichnung";

	public void setBezeichnung(String bezeichnung) {
		setValue(descriptionKey, bezeichnung);
	}

	@Override
	public void setTitle(String title) {
		setBezeichnung(title);
	}

}
