/*
 * Sets seven check boxes of the Postwurfspezial list. Each setter writes "X" under its key when
 * true and clears that field when false, so calling with false undoes an earlier true.
 */
package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check boxes of the Postwurfspezial list.
 */
public class PwsElFlags extends FormFieldBase {

	public void setEasy(boolean value) {
		if (value) {
			setField("easy", "X");
		} else {
			clearField("easy");
		}
	}

	public void setNotAutomatable(boolean value) {
		if (value) {
			setField("notautomatable", "X");
		} else {
			clearField("notautomatable");
		}
	}

	public void setSample(boolean value) {
		if (value) {
			setField("sample", "X");
		} else {
			clearField("sample");
		}
	}

	public void setSachet(boolean value) {
		if (value) {
			setField("sachet", "X");
		} else {
			clearField("sachet");
		}
	}

	public void setTrackAndMatch(boolean value) {
		if (value) {
			setField("trackandmatch", "X");
		} else {
			clearField("trackandmatch");
		}
	}

	/**
	 * Standard bank and custom bank are separate marks, and nothing here keeps them exclusive.
	 * TargetGroupField, by contrast, clears every target but the chosen one.
	 */
	public void setStandardBank(boolean value) {
		if (value) {
			setField("standardbank", "X");
		} else {
			clearField("standardbank");
		}
	}

	public void setCustomBank(boolean value) {
		if (value) {
			setField("custombank", "X");
		} else {
			clearField("custombank");
		}
	}
}
