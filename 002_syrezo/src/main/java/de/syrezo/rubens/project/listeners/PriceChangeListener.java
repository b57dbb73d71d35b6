/*
 * For area B orders, recalculates the weight stored on each RegionEntry when the item size changes
 * or when an entry's pallets or shipments change.
 */
package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.business.booking.mail.special.RegionEntry;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.PriceTable;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.beans.PropertyChangeEvent;

class PriceChangeListener implements OrderListener {

	/**
	 * sets UNIT_PRICE * units + weight * count on the entry
	 */
	private void combinePrices(RegionEntry entry, Mass weight) {
		// The sum is UNIT_PRICE times pieces plus weight times count. For example, 2 kg with a
		// count of 10 adds 20 kg to the unit term. A null weight leaves the entry unchanged.
		if (weight == null) {
			return;
		}
		Mass postalPrice = PriceTable.UNIT_PRICE.multiply(entry.getPieces());
		Mass totalPrice = weight.multiply(entry.getCount());
		entry.setWeight(postalPrice.add(totalPrice));
	}

	@Override
	public boolean isApplicable(Order order) {
		return order.isAreaB();
	}

	@Override
	public void onSaved(Order order) {

	}

	/**
	 * recalculates the entries when the size or the counts change
	 */
	@Override
	public void onPropertyChanged(Order order, PropertyChangeEvent e) {
		if (e.getPropertyName().equals("groesse")) {
			Mass oldWeight = ((ItemDimensions)e.getOldValue()).getWeight();
			Mass newWeight = ((ItemDimensions)e.getNewValue()).getWeight();
			
			// Entries are recalculated only when an old weight existed and differs from the new
			// one. If the old weight was null, nothing changes.
			if (oldWeight != null && ! oldWeight.equals(newWeight)) {
				// Every region entry of the POSTWURFSPEZIAL action is recalculated. The action
				// must be a SpecialMailingQuantities.
				SpecialMailingQuantities action = (SpecialMailingQuantities) order.getQuantities().getAction(ProductType.POSTWURFSPEZIAL);
				for (RoutingRegion r : action.getRegions()) {
					RegionEntry p = action.getEntry(r);
					combinePrices(p, newWeight);					
				}
			}
		} else if (("paletten".equals(e.getPropertyName()) 
		 || "sendungen".equals(e.getPropertyName()))
		 && e.getSource() instanceof RegionEntry) {
			// Only the entry that fired the event is updated, using the weight of the default
			// shipment's dimensions.
			RegionEntry p = (RegionEntry) e.getSource();
			Mass weight = order.getDefaultShipment().getDimensions().getWeight();
			combinePrices(p, weight);
		}
	}	
}
