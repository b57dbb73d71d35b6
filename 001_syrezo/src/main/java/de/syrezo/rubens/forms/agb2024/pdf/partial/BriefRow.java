package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * The line of one letter format on a letter list.
 */
public abstract class BriefRow extends ServiceLineRow {

	private final ShipmentFormat format;

	protected BriefRow(ShipmentFormat format) {
		super("brief" + format.name().toLowerCase());
		this.format = format;
	}

	public ShipmentFormat getFormat() {
		return format;
	}
}
