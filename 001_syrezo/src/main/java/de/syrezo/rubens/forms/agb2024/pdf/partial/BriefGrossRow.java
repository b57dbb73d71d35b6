package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format GROSS on a letter list.
 */
public class BriefGrossRow extends BriefRow {

	public BriefGrossRow() {
		super(ShipmentFormat.GROSS);
	}
}
