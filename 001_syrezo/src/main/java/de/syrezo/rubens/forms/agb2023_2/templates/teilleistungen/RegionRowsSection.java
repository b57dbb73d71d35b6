package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows of the letter list by routing region: the region code and a count per format. Row n
 * (counted from 0) writes into fields with the suffix n + 1.
 */
public class RegionRowsSection extends FormFieldBase {

	public void setRegion(int row, String region) {
		setField("leitregion" + (row + 1), region);
	}

	public void setCount(int row, ShipmentFormat format, String count) {
		setField(format.name().toLowerCase() + (row + 1), count);
	}
}
