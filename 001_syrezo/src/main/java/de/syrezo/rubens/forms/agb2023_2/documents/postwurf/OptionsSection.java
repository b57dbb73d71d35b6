package de.syrezo.rubens.forms.agb2023_2.documents.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the OptionsSection block; a set box carries its field name as value, a cleared one none.
 */
public class OptionsSection extends FormFieldBase {

	public void setEasy(boolean value) {
		setFlag("easy", value);
	}

	public void setNotAutomatable(boolean value) {
		setFlag("notautomatable", value);
	}

	public void setWarenprobe(boolean value) {
		setFlag("warenprobe", value);
	}

	public void setSachet(boolean value) {
		setFlag("sachet", value);
	}

	public void setTrackAndMatch(boolean value) {
		setFlag("trackandmatch", value);
	}

	public void setBankTransfer(boolean value) {
		setFlag("banktransfer", value);
	}

	private void setFlag(String key, boolean value) {
		if (value) {
			setValue(key, key);
		} else {
			removeValue(key);
		}
	}
}
