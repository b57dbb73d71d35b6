package de.syrezo.rubens.forms.agb2023_2.documents.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the SelectionSection block; a set box carries its field name as value, a cleared one none.
 */
public class SelectionSection extends FormFieldBase {

	public void setSurcharge(boolean value) {
		setFlag("surcharge", value);
	}

	public void setStartpunktSelektion(boolean value) {
		setFlag("startpunktselektion", value);
	}

	public void setZustellbezirksSelektion(boolean value) {
		setFlag("zustellbezirksselektion", value);
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			setValue(key, key);
		} else {
			removeValue(key);
		}
	}
}
