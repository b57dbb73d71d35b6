package de.syrezo.rubens.forms.agb2024.postage.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of the partial deliveries on a deposit list: number, date, target and shipments. The value
 * comes first, the 0-based row last.
 */
public class BundleOrder extends FormFieldBase {

	public void setRowNumber(String value, int row) {
		setField("tlnr" + row, value);
	}

	public void setDate(String value, int row) {
		setField("tldatum" + row, value);
	}

	public void setTarget(String value, int row) {
		setField("tlziel" + row, value);
	}

	public void setShipments(String value, int row) {
		setField("tlsendungen" + row, value);
	}
}
