package de.syrezo.rubens.forms.agb2024;

import de.syrezo.pdf.TextStyle;

import java.awt.Color;

/**
 * Shared settings of the forms of this period.
 */
final class AgbConstants {

	/** Style of the program stamp on the bundle slips, as on the submission lists. */
	static final TextStyle BUNDLE_SLIP_STAMP = TextStyle.create(8, "Delivery", Color.BLACK);

	private AgbConstants() {
	}
}
