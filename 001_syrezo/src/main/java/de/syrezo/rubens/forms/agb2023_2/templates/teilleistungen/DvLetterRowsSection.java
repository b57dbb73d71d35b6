package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of the sender list of DV-franked letters: one sender per row with a quantity per format,
 * and the page totals per format. Row n (counted from 0) writes into fields with the suffix n + 1.
 */
public class DvLetterRowsSection extends FormFieldBase {

	public void setQuantity(int row, ShipmentFormat format, String quantity) {
		setField(format.name().toLowerCase() + (row + 1), quantity);
	}

	public void setTotal(ShipmentFormat format, String total) {
		setField("summe" + format.name().toLowerCase(), total);
	}

	public void setCustomerNumber(int row, String customerNumber) {
		setField("kdnr" + (row + 1), customerNumber);
	}

	public void setPlace(int row, String place) {
		setField("ort" + (row + 1), place);
	}

	public void setClearanceNumber(int row, String clearanceNumber) {
		setField("einlieferungsnr" + (row + 1), clearanceNumber);
	}
}
