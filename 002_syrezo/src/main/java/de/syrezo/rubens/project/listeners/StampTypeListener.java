/*
 * For area A orders, any "freimachungsart" event, whatever its source, copies the new Franking
 * value into the details of each part delivery.
 */
package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.Franking;

import java.beans.PropertyChangeEvent;

/**
 * set the freimachungsart on all parts.
 */
class StampTypeListener implements OrderListener {

	@Override
	public boolean isApplicable(Order order) {
		return order.isAreaA();
	}
	
	
	@Override
	public void onSaved(Order order) {

	}
	
	@Override
	public void onPropertyChanged(Order order, PropertyChangeEvent e) {
		
		if ("freimachungsart".equals(e.getPropertyName())) {
			Franking frankingType = (Franking)e.getNewValue();
			for (PartDelivery part : order.getPartDeliveries()) {
				part.getDetails().setFranking(frankingType);
			}			
		}
	}

}
