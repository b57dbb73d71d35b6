/*
 * Turns three delivery-option checkboxes into form values. A true flag stores its short code under
 * the field key, and a false flag removes the key.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DeliveryOptionFields extends FormFieldBase {

	public void setPickup(boolean value) {
		setFlag("abholung", "abholung", value);
	}

	public void setDeliveryDistrictSelection(boolean value) {
		setFlag("zustellbezirksselektion", "zbs", value);
	}

	public void setStartpointSelection(boolean value) {
		setFlag("startpunktselektion", "sps", value);
	}

	/**
	 * Removing the key, rather than storing an empty value, leaves it absent when the option is
	 * off.
	 */
	private void setFlag(String key, String code, boolean value) {
		if (value) {
			setValue(key, code);
		} else {
			removeValue(key);
		}
	}

}
