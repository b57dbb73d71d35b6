package de.syrezo.rubens.forms.agb2024_2.pwel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Checkbox-style flags. True writes a fixed value under the key and false clears the key.
 */
public class PickupFields extends FormFieldBase {

	public void setPickup(boolean pickup) {
		setFlag("abholung", "abholung", pickup);
	}

	public void setPickupAbroad(boolean pickupAbroad) {
		setFlag("abholungausland", "abholungausland", pickupAbroad);
	}

	/**
	 * The value here is "zbs", not the key name as in the other two flags.
	 */
	public void setDeliveryDistrict(boolean deliveryDistrict) {
		setFlag("zustellbezirksselektion", "zbs", deliveryDistrict);
	}

	// Sets the key to the given value when the flag is set, otherwise clears it.
	private void setFlag(String key, String value, boolean flag) {
		if (flag) {
			setValue(key, value);
		} else {
			clearValue(key);
		}
	}
}
