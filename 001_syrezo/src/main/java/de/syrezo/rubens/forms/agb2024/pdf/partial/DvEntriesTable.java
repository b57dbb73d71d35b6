/*
 * Fills the table of DV franked senders. Per-row keys end in the row number, and quantity keys
 * also add the lowercased format name, so row 2 of STANDARD is "menge2_standard".
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of the DV franked senders.
 */
public class DvEntriesTable extends FormFieldBase {

	public void setQuantity(int row, ShipmentFormat format, String value) {
		setField("menge" + row + "_" + format.name().toLowerCase(), value);
	}

	public void setCustomerNumber(int row, String value) {
		setField("kdnr" + row, value);
	}

	public void setDisplayName(int row, String value) {
		setField("name" + row, value);
	}

	public void setClearanceNumber(int row, String value) {
		setField("freimachungsnr" + row, value);
	}

	/**
	 * Totals per format use "summe_" plus the lowercased name, for example "summe_gross" for
	 * GROSS. The format must not be null.
	 */
	public void setTotal(ShipmentFormat format, String value) {
		setField("summe_" + format.name().toLowerCase(), value);
	}
}
