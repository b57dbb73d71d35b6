/*
 * Keeps the pickup address of each part delivery's PostOrder in step with the order's parties.
 * EINLIEFERER copies the authorized party and ABSENDER copies the agency party. isApplicable
 * copies them right away for every part and always returns true. onPropertyChanged copies them
 * again when "absender" or "einlieferer" changes.
 */
package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;

import java.beans.PropertyChangeEvent;

public class AddressSyncListener implements OrderListener {

	/**
	 * applies the PostOrders's abholort with the respective adressdata
	 */
	@Override
	public boolean isApplicable(Order order) {
	
		for (PartDelivery part : order.getPartDeliveries()) {
			Address address = null;
			switch (part.getPostOrder().getPickupAddress()) {
			case EINLIEFERER:
				address = order.getAuthorizedParty();
				break;
			case ABSENDER:
				address = order.getAgencyParty();
				break;
			// For any other pickup type the address stays null, so copyAddress leaves the
			// PostOrder as it is.
			default:
				break;
			}
			copyAddress(address, part.getPostOrder());
		}
		return true;
	}

	private void copyAddress(Address address, PostOrder order) {
		// An address that is missing or not persisted leaves the current pickup fields untouched
		// instead of blanking them.
		if (address == null || ! address.isPersisted()) {
			return;
		}
		order.setPickupName	   (address.toString());
		order.setPickupStreet  (address.getStreetName());
		order.setPickupHouseNumber(address.getHouseNumber());
		order.setPickupZip(address.getRecipientZip());
		order.setPickupCity(address.getRecipientCity());
		order.setPickupCountry(address.getCountry());
		order.setContactPerson(address.getPersonName());
		order.setPhone		  (address.getPhone());
		order.setEmail(address.getEmail());
	}
	

	@Override
	public void onSaved(Order order) {

	}

	@Override
	public void onPropertyChanged(Order order, PropertyChangeEvent e) {
		if ("absender".equals(e.getPropertyName())) {
			Address address = (Address) e.getNewValue();
			for (PartDelivery part : order.getPartDeliveries()) {
				// Only parts whose pickup type matches the changed party are updated. The new
				// value is cast to Address.
				if (part.getPostOrder().getPickupAddress().equals(LocationType.ABSENDER)) {
					copyAddress(address, part.getPostOrder());
				}
			}
		} else if ("einlieferer".equals(e.getPropertyName())) {
			Address address = (Address) e.getNewValue();
			for (PartDelivery part : order.getPartDeliveries()) {
				if (part.getPostOrder().getPickupAddress().equals(LocationType.EINLIEFERER)) {
					copyAddress(address, part.getPostOrder());
				}
			}
		}		
	}
}
