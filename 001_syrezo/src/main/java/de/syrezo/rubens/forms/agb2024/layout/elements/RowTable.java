package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of region codes with one count cell per format.
 */
public class RowTable extends FormFieldBase {

	public void setCell(int row, ShipmentFormat format, String value) {
		setField("menge" + row + "_" + format.name().toLowerCase(), value);
	}

	public void setRowCode(int row, String code) {
		setField("region" + row, code);
	}
}
