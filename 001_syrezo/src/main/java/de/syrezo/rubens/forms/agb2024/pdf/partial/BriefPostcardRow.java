package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format POSTKARTE on a letter list.
 */
public class BriefPostcardRow extends BriefRow {

	public BriefPostcardRow() {
		super(ShipmentFormat.POSTKARTE);
	}
}
