/*
 * Write-only wrapper around one named PDF date field; the caller supplies the date already
 * formatted.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class StorageDateForm extends FormFieldBase {

	private static final String STORAGE_DATE_FIELD = "auslagerungsdatum";

	public void setStorageDate(String date) {
		setValue(STORAGE_DATE_FIELD, date);
	}
	
}
