/*
 * Prices every part delivery and consignment of an order into the order editors of an item group.
 * visit first clears each consignment's shipments. Then, for each pair, it works out a shipment
 * count, prices it through the AbstractPriceCalculator, and passes the result to the
 * BasePricingCalculator for flag items. The product and both calculators are protected fields and
 * the constructor sets none of them, so subclasses or code in this package must assign them before
 * visit runs.
 */
package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.cancel.OrderEditor;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PricingStrategy implements PricingVisitor {

	protected ProductType product;
	protected AbstractPriceCalculator priceCalculator;
	protected BasePricingCalculator flagCalculator;

	protected PricingStrategy() {
	}

	/**
	 * @see de.syrezo.rubens.project.order.pricing.PricingVisitor#visit(de.syrezo.rubens.project.order.ItemGroup,
	 *      de.syrezo.booking.Order)
	 */
	@Override
	public void visit(ItemGroup group, Order order) throws ClientException {
		// Orders outside area A are left untouched.
		if (!order.isAreaA()) {
			return;
		}
		for (Iterator<Consignment> shipments = order
				.getShipments().iterator(); shipments.hasNext();) {
			Consignment consignment = shipments.next();
			// Existing shipments of every consignment are cleared before any pricing starts.
			consignment.getShipments().clear();
		}
		// Counts part deliveries, so the whole-order pricing below runs only during the first one.
		int i = 0;
		for (Iterator<PartDelivery> partDeliveries = order
				.getPartDeliveries().iterator(); partDeliveries.hasNext();) {
			PartDelivery partDelivery = partDeliveries.next();

			for (Iterator<Consignment> shipments = order
					.getShipments().iterator(); shipments.hasNext();) {
				Consignment consignment = shipments.next();

				int numberOfShipments = 0;
				Menge quantities = order
						.getQuantities().getTotal(product, consignment);
				numberOfShipments = quantities.getSendungen();

				// When at most one consignment has shipments in this part delivery, the count
				// becomes the product total across all consignments.
				if (isSingleConsignment(order, partDelivery)) {
					numberOfShipments = order
							.getQuantities()
							.getTotal(product).getSendungen();
				}

				if (order.hasPartDeliveries()) {
					// With part deliveries, the count is raised to at least the part-delivery
					// shipment count. For example, 120 consignment shipments and 150 part-delivery
					// shipments give 150.
					numberOfShipments = Math.max(numberOfShipments, order
							.getPartDeliveries().getShipmentCount());

				}

				// For a single-part group with part deliveries, the group's main item is priced
				// during the first part delivery, once per consignment, with a null part delivery
				// and the totals. If the main item is missing, the rest of that consignment is
				// skipped, including the per-part pricing.
				if (!group.isMultiPart() && order.hasPartDeliveries() && i == 0) {

					OrderEditor item = (OrderEditor) group.getItem();
					if (item == null) {
						continue;
					}

					BigDecimal currentPrice = priceFor(order, consignment, numberOfShipments, null, item);

					flagCalculator.calculate(order, consignment,
							order.getFirstPartDelivery(), item, quantities,
							currentPrice);

				}

				OrderEditor item = (OrderEditor) group.findItem(partDelivery.getOrderIdentifier());
				if (item == null) {
					continue;
				}
				// Per-part pricing uses the part quantities, while numberOfShipments keeps the
				// count computed above.
				quantities = order.getQuantities()
						.getPart(product, consignment, partDelivery);

				BigDecimal currentPrice = priceFor(order, consignment, numberOfShipments, partDelivery, item);

				flagCalculator.calculate(order, consignment, partDelivery,
						item, quantities, currentPrice);

			}

			i++;

		}

	}

	private boolean isSingleConsignment(Order order, PartDelivery partDelivery) {
		Set<Consignment> numberOfConsignments = new HashSet<Consignment>();
		for (Iterator<Consignment> consignmentIt = order
				.getShipments().iterator(); consignmentIt.hasNext();) {

			Consignment consignment = consignmentIt.next();
			if (order
					.getQuantities()
					.getTotal(product, consignment, partDelivery).getSendungen() > 0) {
				numberOfConsignments.add(consignment);
			}

		}
		// No consignment with shipments also counts as single.
		return numberOfConsignments.size() <= 1;
	}

	private BigDecimal priceFor(Order order, Consignment consignment,
			int numberOfShipments, PartDelivery partDelivery, OrderEditor item)
			throws ClientException {

		BigDecimal currentPrice = priceCalculator.computePrice(item, order,
				partDelivery, consignment, numberOfShipments);

		priceCalculator.addPrice(item, currentPrice, order,
				Region.DEUTSCHLAND, partDelivery);

		// The flag is set when the config is at least AGB_2016, or when the order lacks
		// NICHT_AUTOMATIONSFAEHIG.
		item.setFlag(currentPrice, order.getConfig().isAtLeast(AgbPeriod.AGB_2016) || !order.getShipmentDefinition().getFeatures().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		return currentPrice;

	}

}
