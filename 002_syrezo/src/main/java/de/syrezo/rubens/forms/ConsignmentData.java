package de.syrezo.rubens.forms;

import de.syrezo.quantity.Mass;

/**
 * What a form prints of one consignment (pallet or container).
 */
public interface ConsignmentData {

	String getIdentifier();

	String getTargetDescription();

	int getShipmentCount();

	Mass getGrossWeight();

	int getVirtualUnits();
}
