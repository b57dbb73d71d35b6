package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of the partial deliveries of a shipping list. Row n (counted from 0) writes into fields
 * with the suffix n + 1.
 */
public class BundleOrder extends FormFieldBase {

	public void setPosition(String position, int row) {
		setField("position" + (row + 1), position);
	}

	public void setQuantity(String quantity, int row) {
		setField("menge" + (row + 1), quantity);
	}

	public void setLabel(String label, int row) {
		setField("bezeichnung" + (row + 1), label);
	}

	public void setSendungen(String sendungen, int row) {
		setField("sendungen" + (row + 1), sendungen);
	}
}
