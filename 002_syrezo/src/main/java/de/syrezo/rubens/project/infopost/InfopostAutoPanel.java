/*
 * Computes the supplement automatically: each time a row's shipment count changes, the
 * non-supplement counts are summed and topped up to 50. The result is written into the row model
 * that is passed in and shown in the supplement row's spinner, which the user cannot edit.
 */
package de.syrezo.rubens.project.infopost;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.ExtraPaymentMenge;

import java.util.Map;

public class InfopostAutoPanel extends InfopostPanel {
	
    public InfopostAutoPanel(String key, Map<Region, ExtraPaymentMenge> data, boolean weight) {
		super(key, data, weight);
		// The supplement spinner is disabled because its value always comes from
		// calculateSupplement.
		setSpinnersEnabled(false);
	}

	private int calculateSupplement() {
		int total = 0;
		for (PostageRow row : getRows()) {
			if (row.isAufzahlungen()) {
				continue;
			}
			total += row.getSendungenCount();
		}
		
		// A total of 0 needs no top-up, and neither does 50 or more. For example, 12 + 20 = 32
		// gives 50 - 32 = 18.
		if (total == 0 || total >= 50) {
			return 0;
		}
		return (50-total);
	}

	@Override
	void applyTo(ExtraPaymentMenge menge) {
		int supplement = calculateSupplement();
		menge.setExtraPayments(supplement);
		this.getSendungenSpinner().setValueTypesafe(menge.getExtraPayments());
	}
}
