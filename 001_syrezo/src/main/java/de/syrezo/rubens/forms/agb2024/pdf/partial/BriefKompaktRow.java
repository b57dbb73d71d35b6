package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of the format KOMPAKT on a letter list.
 */
public class BriefKompaktRow extends BriefRow {

	public BriefKompaktRow() {
		super(ShipmentFormat.KOMPAKT);
	}
}
