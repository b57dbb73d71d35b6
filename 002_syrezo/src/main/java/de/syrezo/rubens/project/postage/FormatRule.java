package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * A rule that assigns a letter size to the items whose dimensions it matches.
 */
interface FormatRule {

	boolean matches(ItemDimensions dimensions);

	/**
	 * The size the matching items get.
	 */
	ShipmentFormat format();
}
