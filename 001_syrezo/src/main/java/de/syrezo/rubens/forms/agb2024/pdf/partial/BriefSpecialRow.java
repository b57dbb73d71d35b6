package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format POSTKARTE on a letter list.
 */
public class BriefSpecialRow extends BriefRow {

	public BriefSpecialRow() {
		super(ShipmentFormat.POSTKARTE);
	}
}
