package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Quantities of national Infopost: the shipments, those of them in trays and on pallets, by
 * routing region or zone or postcode, plus the surcharged items. Where settings of the insert
 * exist, their counts are shown as a reference below the fields.
 */
public class PalletPlanPanel extends QuantityRowsPanel {

	private static final long serialVersionUID = 1L;

	public PalletPlanPanel(final InfopostNationalMenge quantity, InfopostNationalMenge reference, AgbVersion agb) {
		super(ProductType.INFOPOST_NATIONAL.localizedName(agb));
		addRow("Sendungen:", "Sendungen", quantity::getSendungen, quantity::setShipments);
		addRow("Behälter Leitregion:", "BehLr", quantity::getLetterCount, quantity::setLetterCount);
		addRow("Behälter PLZ:", "BehPlz", quantity::getBookCount, quantity::setBookCount);
		addRow("Palette Leitregion:", "PalLr", quantity::getRegionCount, quantity::setRegionCount);
		addRow("Palette Leitzone:", "PalLz", quantity::getZoneCount, quantity::setZoneCount);
		addRow("Aufzahlungen:", "Aufzahlungen", quantity::getVatCount, quantity::setVatCount);
		if (reference != null) {
			addHint(new JLabel(MessageFormat.format(
					"Vorgabe: Sendungen {4}, BEH LR {0}, BEH PLZ {1}, PAL LR {2}, PAL LZ {3}",
					reference.getLetterCount(), reference.getBookCount(), reference.getRegionCount(),
					reference.getZoneCount(), reference.getSendungen())));
		}
		finishLayout();
	}
}
