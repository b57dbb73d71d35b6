/*
 * An order type that holds a list of shipment IDs. Its rules come from ShipmentRules, it allows no
 * product type and requires no payment, and its compressed and not-finalized state follows the
 * application settings. The IDs are stored as the destinations of the order's default shipment.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.OrderListener;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.shipment.rules.ShipmentRules;
import de.syrezo.rubens.project.validation.MenuActions;

public class ShipmentProject extends AbstractAmOrder implements OrderListener {

	public ShipmentProject(MailingProject project) {
		super(project);
	}

	@Override
	protected ProjectItems createModel() {
		// This order has no item model, so this throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public MenuActions getRules() {
		return new ShipmentRules(this);
	}

	@Override
	public boolean isAllowed(ProductType type) {
		return false;
	}

	@Override
	public boolean isCompressed() {
		// Read from the application settings on each call; isNotFinalized returns the same value.
		return ServiceLocator.get(AppSettings.class).isCompressed();
	}

	@Override
	public boolean isNotFinalized() {
		return isCompressed();
	}

	@Override
	public boolean isPaymentRequired() {
		return false;
	}

	@Override
	public boolean isNotLocked() {
		return false;
	}

	/**
	 * @return The shipment list of the project; an empty one is created and set if none exists.
	 */
	public Destinations getShipments() {
		// Created on first access and stored on the order, so callers always get a list and their
		// additions persist.
		Destinations sl = order.getDefaultShipment().getDestinations();
		if (sl == null) {
			sl = new Destinations();
			order.getDefaultShipment().setDestinations(sl);
		}
		return sl;
	}

	/**
	 * Accepts null; the next getShipments call then creates and stores an empty list.
	 */
	public void setShipments(Destinations shipments) {
		order.getDefaultShipment().setDestinations(shipments);
	}
}
