package de.syrezo.shipping.summary;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;

/**
 * Quantities of Infopost and Infobrief International for one destination region: the shipments
 * and their total weight, which the international tariffs price per piece and per kilogram.
 */
public class InternationalInfoMenge extends ShipmentItem {

	public InternationalInfoMenge() {
		super();
	}

	public InternationalInfoMenge(MengeSpec spec) {
		super(spec);
	}

	public InternationalInfoMenge(Menge[] quantities) {
		super(quantities);
	}

	public InternationalInfoMenge(InternationalInfoMenge original) {
		super(original);
	}
}
