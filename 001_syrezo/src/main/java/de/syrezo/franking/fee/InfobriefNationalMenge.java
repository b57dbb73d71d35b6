package de.syrezo.franking.fee;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.project.Menge;

/**
 * Quantities of national Infobrief: the shipments and the extra payments (Aufzahlungen).
 */
public class InfobriefNationalMenge extends ExtraPaymentItem {

	public InfobriefNationalMenge() {
		super();
	}

	public InfobriefNationalMenge(MengeSpec spec) {
		super(spec);
	}

	public InfobriefNationalMenge(Menge[] quantities) {
		super(quantities);
	}

	public InfobriefNationalMenge(InfobriefNationalMenge original) {
		super(original);
	}
}
