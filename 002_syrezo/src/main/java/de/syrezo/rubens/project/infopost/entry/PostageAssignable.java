package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.g.booking.Destinations;
import de.syrezo.postage.catalog.DeliveryMode;

/**
 * Listener to assign {@link Destinations} to the items of different
 * {@link DeliveryMode} instances.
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
	void setItemPostage(DeliveryMode product, Destinations frankWithMultipleAssignments);
}
