package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format MAXIBRIEF_PLUS on a letter list.
 */
public class BriefSpecialRow extends BriefRow {

	public BriefSpecialRow() {
		super(ShipmentFormat.MAXIBRIEF_PLUS);
	}
}
