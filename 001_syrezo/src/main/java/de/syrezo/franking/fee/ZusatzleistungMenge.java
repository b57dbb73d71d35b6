/*
 * A ShipmentItem subtype with one addition: setSendungen forwards a count to the inherited
 * setShipments. Its three constructors delegate unchanged to the superclass.
 */
package de.syrezo.franking.fee;

import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;

/**
 * Number of shipments booked with an add-on service (Zusatzleistung).
 */
public class ZusatzleistungMenge extends ShipmentItem {

	public ZusatzleistungMenge() {
		super();
	}

	public ZusatzleistungMenge(Menge[] quantities) {
		super(quantities);
	}

	public ZusatzleistungMenge(ZusatzleistungMenge original) {
		super(original);
	}

	public void setSendungen(int sendungen) {
		setShipments(sendungen);
	}
}
