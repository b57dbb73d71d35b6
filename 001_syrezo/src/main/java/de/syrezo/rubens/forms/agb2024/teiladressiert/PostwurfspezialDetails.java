/*
 * Fills the Postwurfspezial transport form from the project's routes for that product. fillItems
 * turns each routing region that has a quantity into one item line with region name, count and
 * weight. getTotalCount and getTotalValue walk the same routes with the same skip rule, so the
 * totals match the item lines. Dispatch options always mark Postwurfspezial; with project data
 * they also mark full delivery and add stacking and time details.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.franking.ItemEntry;
import de.syrezo.rubens.forms.agb2024.eln.ElnTransportForm;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.ItemsFields;
import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.ArrayList;
import java.util.List;

class PostwurfspezialDetails extends ElnTransportForm {

	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}

	@Override
	public boolean isApplicable() {
		// Only needed when the first part delivery is announced and its weight requires a surcharge.
		return mailingData != null 
				&& mailingData.getFirstPartDelivery().getDelivery().isAvisierung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
	}

	@Override
	protected void fillDescription(final OrderNumberForm label) {
		// The project's order number wins. Without a project the shipment's number is used, and
		// with neither the label gets null.
		String orderNumber = null;
		if (mailingData != null) {
			orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
		} else if (shipment != null) {
			orderNumber = shipment.getOrderNumber();
		}
		label.setOrderNumber(orderNumber);
	}
	
	@Override
	protected void fillRecipient(final DispatchOptionFields options) {
		// The Postwurfspezial option is set even without project data; the remaining options need
		// it.
		options.setSendPostwurfspezial("X"); //$NON-NLS-1$
		if (mailingData != null) {
			options.setEinliefGesamt("X"); //$NON-NLS-1$
			fillStackability(options);
			fillTimeDetails(options);
		}
	}

	@Override
	protected void fillItems(final ItemsFields items) {
		if (mailingData == null) {
			return;
		}
		// The routes stored for Postwurfspezial are cast to PostwurfRoutes, which supplies the
		// region keys and per-region quantities.
		final PostwurfRoutes routes = (PostwurfRoutes) mailingData.getQuantities().getRoutes(ProductType.POSTWURFSPEZIAL);
		final List<ItemEntry> dispatchItems = new ArrayList<>();
		for (final RoutingRegion region : routes.getRouteKeys()) {
			final ShipmentQuantity shipment = routes.getRouteFor(region);
			// Regions without a quantity are skipped, so they add neither an item line nor
			// anything to the totals.
			if (shipment == null) {
				continue;
			}
			final ItemEntry item = new ItemEntry();
			// The item name is resolved from the shipment's own route code, not from the region
			// key of the loop.
			item.setDescription(RoutingRegion.fromCode(shipment.getRoute()).getName());
			item.setQuantity(shipment.getCount());
			item.setValue(shipment.getWeight());
			dispatchItems.add(item);
		}
		items.setItems(dispatchItems);
	}

	@Override
	protected int getTotalCount() {
		int count = 0;
		// This method requires mailing data. For example, regions with 1200 and 800 items give a
		// total count of 2000.
		final PostwurfRoutes routes = (PostwurfRoutes) mailingData.getQuantities().getRoutes(ProductType.POSTWURFSPEZIAL);
		for (final RoutingRegion region : routes.getRouteKeys()) {
			final ShipmentQuantity shipment = routes.getRouteFor(region);
			if (shipment == null) {
				continue;
			}
			count += shipment.getCount();
		}
		return count;
	}

	@Override
	protected Mass getTotalValue() {
		// Starting from Mass.ZERO means an empty route table yields zero weight instead of null.
		Mass total = Mass.ZERO;
		final PostwurfRoutes routes = (PostwurfRoutes) mailingData.getQuantities().getRoutes(ProductType.POSTWURFSPEZIAL);
		for (final RoutingRegion region : routes.getRouteKeys()) {
			final ShipmentQuantity shipment = routes.getRouteFor(region);
			if (shipment == null) {
				continue;
			}
			total = total.add(shipment.getWeight());
		}
		return total;
	}
	
}
