/*
 * Toggles the catalog mark on a form.
 */
package de.syrezo.rubens.forms.agb2024.fields.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Mark of the catalog shipments.
 */
public class KatalogField extends FormFieldBase {

	public void setKatalog(boolean value) {
		// True writes "X"; false clears the field instead of writing an empty string.
		if (value) {
			setField("katalog", "X");
		} else {
			clearField("katalog");
		}
	}
}
