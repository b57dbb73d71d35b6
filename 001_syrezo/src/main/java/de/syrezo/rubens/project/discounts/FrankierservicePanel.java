/*
 * Builds number rows bound to franking-service counts: one row for a single quantity, or one row
 * per map entry in the map's iteration order. Each constructor calls finishLayout after its last
 * row.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Region;

import java.util.Map;

/**
 * Quantities of letters franked by the franking service: one count, or one per destination
 * region for international letters.
 */
public class FrankierservicePanel extends QuantityRowsPanel {

	private static final long serialVersionUID = 1L;

	public FrankierservicePanel(String title, final FrankierserviceMenge quantity) {
		super(title);
		addRow("Sendungen:", "Sendungen", quantity::getSendungen, quantity::setSendungen);
		finishLayout();
	}

	public FrankierservicePanel(String title, Map<Region, FrankierserviceMenge> quantities) {
		super(title);
		for (Map.Entry<Region, FrankierserviceMenge> entry : quantities.entrySet()) {
			final FrankierserviceMenge quantity = entry.getValue();
			// The region's enum name is appended so each field gets its own name, which localize
			// uses.
			addRow(entry.getKey().getLabel() + ":", "Sendungen" + entry.getKey().name(), quantity::getSendungen,
					quantity::setSendungen);
		}
		finishLayout();
	}
}
