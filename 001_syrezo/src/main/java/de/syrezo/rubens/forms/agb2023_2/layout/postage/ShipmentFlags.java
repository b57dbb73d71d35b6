package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the ShipmentFlags block; a set box carries its field name as value, a cleared one none.
 */
public class ShipmentFlags extends FormFieldBase {

	public void setNichtAutomationsfaehig(boolean value) {
		setFlag("nichtautomationsfaehig", value);
	}

	public void setDialogpostEasy(boolean value) {
		setFlag("dialogposteasy", value);
	}

	public void setLeitregion(boolean value) {
		setFlag("leitregion", value);
	}

	public void setAutomated(boolean value) {
		setFlag("automated", value);
	}

	public void setSchnell(boolean value) {
		setFlag("schnell", value);
	}

	public void setSachet(boolean value) {
		setFlag("sachet", value);
	}

	public void setWarenprobe(boolean value) {
		setFlag("warenprobe", value);
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			setValue(key, key);
		} else {
			removeValue(key);
		}
	}
}
