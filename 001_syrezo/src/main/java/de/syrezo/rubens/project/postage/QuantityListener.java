/*
 * Callback that delivers a shipment format together with its Destinations schedule.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;

interface QuantityListener {

	public void setQuantity(ShipmentFormat type, Destinations quantity);

}
