package de.syrezo.rubens.project.international.quantities;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.discounts.QuantityRowsPanel;
import de.syrezo.shipping.summary.InternationalInfoMenge;

import java.util.Map;

/**
 * Quantities of international Infopost: the shipments per destination region.
 */
public class InternationalInfopostPanel extends QuantityRowsPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param perVariant whether the counts are those of a single variant
	 */
	public InternationalInfopostPanel(String title, Map<Region, InternationalInfoMenge> quantities, boolean perVariant) {
		super(title);
		for (Map.Entry<Region, InternationalInfoMenge> entry : quantities.entrySet()) {
			final InternationalInfoMenge quantity = entry.getValue();
			addRow(entry.getKey().getLabel() + (perVariant ? " je Variante:" : ":"), "Sendungen" + entry.getKey().name(),
					quantity::getSendungen, quantity::setShipments);
		}
		finishLayout();
	}
}
