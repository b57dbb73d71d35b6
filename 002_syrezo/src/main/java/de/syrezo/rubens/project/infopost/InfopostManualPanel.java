/*
 * Lets the user enter the supplement by hand: applyTo does nothing, so no value is recomputed, and
 * the supplement spinner stays enabled.
 */
package de.syrezo.rubens.project.infopost;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.ExtraPaymentMenge;

import java.util.Map;

public class InfopostManualPanel extends InfopostPanel {
	
    public InfopostManualPanel(String prefix, Map<Region, ExtraPaymentMenge> data, boolean weight) {
		super(prefix, data, weight);
	}

	@Override
	void applyTo(ExtraPaymentMenge menge) {
		
	}
}
