package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;

/**
 * Listener to assign {@link Destinations} to the items of different
 * {@link ShipmentFormat} instances.
 */
interface PostageAssignable {

	/**
	 * Sets the {@link Destinations} for the entry.
	 * 
	 * @param product
	 *            to set assignment for
	 * @param frankWithMultipleAssignments
	 *            the mapping
	 */
	void setItemPostage(ShipmentFormat product, Destinations frankWithMultipleAssignments);
}
