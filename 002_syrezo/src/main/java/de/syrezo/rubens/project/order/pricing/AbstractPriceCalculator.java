/*
 * Base for postage price calculators that write estimate positions into an OrderEditor. Subclasses
 * supply computePrice and getCatalogRate. calculatePrice gets an estimate id for a consignment
 * from the editor, then fills in position count, extra payments, quantity and destinations.
 * addPrice looks up the catalog rate and applies rate, surcharge and tariff code through
 * PostagePricing.
 */
package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.ChangeMode;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.tariff.catalog.CatalogRate;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.rates.RateTable;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.ChangeOrderPart;
import de.syrezo.rubens.project.cancel.OrderEditor;

import java.math.BigDecimal;

public abstract class AbstractPriceCalculator {

	public void addPrice(OrderEditor editor, BigDecimal estimateId, Order order,
			Region country, PartDelivery partDelivery)
			throws ClientException {
		PostagePricing pricing = new PostagePricing(order);
		// The subclass chooses the rate for this order and part delivery; the rate and surcharge
		// are then taken for the given country.
		RateTable rate = getCatalogRate(order, partDelivery);
		pricing.apply(editor, estimateId, rate.getRate(country), rate.getSurcharge(country),
				rate.getTariff().getCode(), order.getSingleProduct());
	}
	
	public abstract BigDecimal computePrice(OrderEditor editor, Order order, PartDelivery partDelivery, Consignment consignment,
			int numberOfShipments)throws ClientException;

	protected BigDecimal calculatePrice(OrderEditor editor, Order order,Consignment consignment, ExtraPaymentMenge quantities, int numberOfShipments,
			PartDelivery partDelivery) throws ClientException {
		// The id returned by priceOf keys every later editor call for this position and is also
		// the method's result.
		BigDecimal estimateId = editor.priceOf(consignment,order.getSingleProduct());
		// A null part delivery counts as a single-part order, which leaves destinations untouched.
		// Applicability is always tested against INFOPOST_NATIONAL with no country.
		addExtraPayments(editor, estimateId, quantities, numberOfShipments,
				partDelivery == null,
				isApplicable(quantities.getShippingSchedule(), editor, order, ProductType.INFOPOST_NATIONAL, partDelivery, consignment, null));
		return estimateId;
	}

	private void addExtraPayments(OrderEditor editor, BigDecimal estimateId,ExtraPaymentMenge quantities, int numberOfShipments,
			boolean isSinglePart, boolean applicable)
			throws ClientException {

		editor.setPositionCount(estimateId, quantities.getSendungen());
		editor.setPositionAt(estimateId, quantities.getExtraPayments());
		editor.setQuantityAt(estimateId, numberOfShipments);
		// Destinations are only changed for multi-part orders that have a shipping schedule. If
		// the schedule does not apply, destinations are cleared and the position is marked as an
		// addition.
		if (!isSinglePart && quantities.getShippingSchedule() != null) {
			if (applicable) {
				editor.setDestinations(estimateId, quantities.getShippingSchedule());
			} else {
				editor.setDestinations(estimateId, (Destinations) null);
				editor.setChangeOperation(estimateId, ChangeMode.ADD);
			}
		}
	}

	protected boolean isApplicable(Destinations destination, CancelableOrder editor, Order order, ProductType product, PartDelivery partDelivery, Consignment consignment,
			Region country) {
		// For a ChangeOrderPart editor the schedule applies only when it is present and does not
		// match the order, so a schedule matching the order gives false. Any other editor always
		// gets true.
		if (editor instanceof ChangeOrderPart) {
			return destination != null && !destination.matches(order, product,
					partDelivery, consignment, country);
		} else {
			return true;
		}
	}

	protected abstract CatalogRate getCatalogRate(Order order,PartDelivery partDelivery);


}
