/*
 * Fills the franking service list. A row's region goes under "region" plus the row number, and
 * each format's quantity goes under "menge" + row + "_" + the lowercased format name, for example
 * "menge0_maxi" for MAXI in row 0.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities per region of the franking service list.
 */
public class FrankierserviceTable extends FormFieldBase {

	public void setQuantity(int row, ShipmentFormat format, String value) {
		setField("menge" + row + "_" + format.name().toLowerCase(), value);
	}

	public void setRegion(int row, String value) {
		setField("region" + row, value);
	}
}
