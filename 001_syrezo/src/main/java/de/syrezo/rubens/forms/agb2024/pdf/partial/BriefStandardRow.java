package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format STANDARD on a letter list.
 */
public class BriefStandardRow extends BriefRow {

	public BriefStandardRow() {
		super(ShipmentFormat.STANDARD);
	}
}
