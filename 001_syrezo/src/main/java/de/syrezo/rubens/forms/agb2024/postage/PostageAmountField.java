/*
 * Maps eight shipment-option flags onto checkbox fields of the form, each under its own lower-case
 * key. Every setter follows one pattern: true writes the mark "X" through setField, and false
 * calls clearField on the same key. A later call can therefore unset a flag set earlier. The
 * setters share no state and may be called in any order.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Shipment options of the deposit list, on the postage amount group of the form.
 */
public class PostageAmountField extends FormFieldBase {

	/**
	 * Each key below is a literal, so renaming a form field means editing the matching string
	 * here.
	 */
	public void setBankTransfer(boolean value) {
		if (value) {
			setField("banktransfer", "X");
		} else {
			clearField("banktransfer");
		}
	}

	public void setCustomBankTransfer(boolean value) {
		if (value) {
			setField("custombanktransfer", "X");
		} else {
			clearField("custombanktransfer");
		}
	}

	public void setDialogpostEasy(boolean value) {
		if (value) {
			setField("dialogposteasy", "X");
		} else {
			clearField("dialogposteasy");
		}
	}

	public void setLeitregionseinlieferung(boolean value) {
		if (value) {
			setField("leitregionseinlieferung", "X");
		} else {
			clearField("leitregionseinlieferung");
		}
	}

	public void setNichtAutomationsfaehig(boolean value) {
		if (value) {
			setField("nichtautomationsfaehig", "X");
		} else {
			clearField("nichtautomationsfaehig");
		}
	}

	public void setSachet(boolean value) {
		if (value) {
			setField("sachet", "X");
		} else {
			clearField("sachet");
		}
	}

	public void setSchnell(boolean value) {
		if (value) {
			setField("schnell", "X");
		} else {
			clearField("schnell");
		}
	}

	public void setWarenprobe(boolean value) {
		if (value) {
			setField("warenprobe", "X");
		} else {
			clearField("warenprobe");
		}
	}
}
