package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the Postwurfspezial list.
 */
public class PwsElFlags extends FormFieldBase {

	public void setEasy(String value) {
		setField("easy", value);
	}

	public void setNotAutomatable(String value) {
		setField("notautomatable", value);
	}

	public void setSample(String value) {
		setField("sample", value);
	}

	public void setSachet(String value) {
		setField("sachet", value);
	}

	public void setTrackAndMatch(String value) {
		setField("trackandmatch", value);
	}

	public void setStandardBank(String value) {
		setField("standardbank", value);
	}

	public void setCustomBank(String value) {
		setField("custombank", value);
	}
}
