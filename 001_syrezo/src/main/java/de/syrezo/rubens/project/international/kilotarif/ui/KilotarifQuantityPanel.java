package de.syrezo.rubens.project.international.kilotarif.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.QuantityRowsPanel;

import java.util.Map;

/**
 * Quantities of international letters at the kilo tariff: the shipments per destination region.
 */
public class KilotarifQuantityPanel extends QuantityRowsPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param perVariant whether the counts are those of a single variant
	 */
	public KilotarifQuantityPanel(Map<Region, BriefKilotarifMenge> quantities, boolean perVariant) {
		super(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.toString());
		for (Map.Entry<Region, BriefKilotarifMenge> entry : quantities.entrySet()) {
			final BriefKilotarifMenge quantity = entry.getValue();
			addRow(entry.getKey().getLabel() + (perVariant ? " je Variante:" : ":"), "Sendungen" + entry.getKey().name(),
					quantity::getSendungen, quantity::setCount);
		}
		finishLayout();
	}
}
