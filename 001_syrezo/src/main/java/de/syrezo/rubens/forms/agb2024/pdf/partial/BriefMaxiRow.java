package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format MAXI on a letter list.
 */
public class BriefMaxiRow extends BriefRow {

	public BriefMaxiRow() {
		super(ShipmentFormat.MAXI);
	}
}
