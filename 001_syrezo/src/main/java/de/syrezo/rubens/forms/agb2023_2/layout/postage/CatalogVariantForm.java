package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the CatalogVariantForm block; a set box carries its field name as value, a cleared one none.
 */
public class CatalogVariantForm extends FormFieldBase {

	public void setSelected(boolean value) {
		setFlag("selected", value);
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			setValue(key, key);
		} else {
			removeValue(key);
		}
	}
}
