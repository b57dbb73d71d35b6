package de.syrezo.franking.fee;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;

/**
 * Quantities of the letter products handled by the franking service (national and international
 * letters, delivery orders).
 */
public class FrankierserviceMenge extends ShipmentItem {

	public FrankierserviceMenge() {
		super();
	}

	public FrankierserviceMenge(MengeSpec spec) {
		super(spec);
	}

	public FrankierserviceMenge(Menge[] quantities) {
		super(quantities);
	}

	public FrankierserviceMenge(FrankierserviceMenge original) {
		super(original);
	}

	/**
	 * Letters have no extra payments: the total is the shipments.
	 */
	@Override
	public int getGesamt() {
		return getSendungen();
	}

	public void setSendungen(int sendungen) {
		setShipments(sendungen);
	}

	/**
	 * Sets the shipments from an edit; an unchanged value fires no event.
	 */
	public void updateSendungen(int sendungen) {
		if (sendungen != getSendungen()) {
			setShipments(sendungen);
		}
	}
}
