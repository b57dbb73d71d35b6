/*
 * A subtype of ExtraPaymentItem that adds no state or behaviour of its own; each of its four
 * constructors hands its argument unchanged to the matching superclass constructor.
 */
package de.syrezo.franking.fee;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.project.Menge;

/**
 * Quantities of Katalogeinzelversand: the shipments and the extra payments (Aufzahlungen).
 */
public class KatalogEinzelversandMenge extends ExtraPaymentItem {

	public KatalogEinzelversandMenge() {
		super();
	}

	/**
	 * The spec gives the product, shipment, part delivery, region and service that one quantity
	 * belongs to.
	 */
	public KatalogEinzelversandMenge(MengeSpec spec) {
		super(spec);
	}

	public KatalogEinzelversandMenge(Menge[] quantities) {
		super(quantities);
	}

	public KatalogEinzelversandMenge(KatalogEinzelversandMenge original) {
		super(original);
	}
}
