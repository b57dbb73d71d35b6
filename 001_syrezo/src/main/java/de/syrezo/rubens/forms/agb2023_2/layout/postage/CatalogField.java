package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the CatalogField block; a set box carries its field name as value, a cleared one none.
 */
public class CatalogField extends FormFieldBase {

	public void setCatalog(boolean value) {
		setFlag("catalog", value);
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			setValue(key, key);
		} else {
			removeValue(key);
		}
	}
}
