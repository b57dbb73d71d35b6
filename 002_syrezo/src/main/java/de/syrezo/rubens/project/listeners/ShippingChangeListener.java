/*
 * Applies to every order. Shipping is recalculated by a ShippingCalculator built from the order's
 * offer letter and attachments, and the sender is applied again when "absender" changes on
 * Parties.
 */
package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.booking.Parties;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.shipping.ShippingCalculator;

import java.beans.PropertyChangeEvent;

public class ShippingChangeListener implements OrderListener {
	
	
	@Override
	public boolean isApplicable(Order order) throws NodeException {
		return true;
	}

	@Override
	public void onSaved(Order order) {

	}
	
	@Override
	public void onPropertyChanged(Order order, PropertyChangeEvent e) {

		// Recalculates on a franking change of the part delivery details, any ProductSelection
		// change, or a Sendungen change of an order position.
		if (e.getSource() instanceof PartDeliveryDetails && e.getPropertyName().equals("freimachungsart")
		|| 	e.getSource() instanceof ProductSelection
		|| (e.getSource() instanceof OrderPosition && e.getPropertyName().equals("sendungen"))) {
			ShippingCalculator calculator = new ShippingCalculator(order.getOfferLetter(), order.getOfferAttachments());
			// The calculator is applied only when start and end are each empty or valid. If either
			// one is set but invalid, the order is left unchanged.
			if (StringUtils.isEmpty(calculator.getStart()) || calculator.isStartValid(calculator.getStart())) {
				if (StringUtils.isEmpty(calculator.getEnd())   || calculator.isEndValid(calculator.getEnd())) {					
					calculator.apply(order);
				}
			}
		}
		if (e.getSource() instanceof Parties) {
			ShippingCalculator calculator = new ShippingCalculator(order.getOfferLetter(), order.getOfferAttachments());
			// Other Parties properties create a calculator but change nothing.
			if (e.getPropertyName().equals("absender")) {
				calculator.applySender(order.getAgencyParty());
			}
		}
	}

}
