package de.syrezo.postage.fees;

import de.syrezo.g.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingRules;

import java.util.EnumSet;
import java.util.Set;

/**
 * The fees of the services booked with one product of an order: per service the items that get it,
 * the price the order's terms set for it and their product. Services the terms price as extra
 * services are the extra services, the other booked ones the surcharges. The items are those of
 * the part delivery and variant last calculated, all of the order's until then.
 */
public class Postage {

	protected final Order order;

	protected final ProductType product;

	private PartDelivery partDelivery;

	private Consignment consignment;

	public Postage(Order order, ProductType product) {
		this.order = order;
		this.product = product;
	}

	/**
	 * Limits the items to one part delivery and one variant; null stands for all of them.
	 */
	protected void calculateFor(PartDelivery partDelivery, Consignment consignment) {
		this.partDelivery = partDelivery;
		this.consignment = consignment;
	}

	/**
	 * The booked services the product's rules allow.
	 */
	public Set<ProductOption> getFeatures() {
		Set<ProductOption> result = EnumSet.noneOf(ProductOption.class);
		ShippingRules rules = (ShippingRules) terms().getInfo().findService(product.getProductClass());
		if (rules != null) {
			for (ProductOption feature : order.getShipmentDefinition().getAdditionalServices()) {
				if (rules.getAllowedAddOns().contains(feature)) {
					result.add(feature);
				}
			}
		}
		return result;
	}

	public Set<ProductOption> getSurcharges() {
		Set<ProductOption> result = EnumSet.noneOf(ProductOption.class);
		for (ProductOption feature : getFeatures()) {
			if (!pricing().supportsService(feature)) {
				result.add(feature);
			}
		}
		return result;
	}

	public Set<ProductOption> getExtraServices() {
		Set<ProductOption> result = EnumSet.noneOf(ProductOption.class);
		for (ProductOption feature : getFeatures()) {
			if (pricing().supportsService(feature)) {
				result.add(feature);
			}
		}
		return result;
	}

	/**
	 * The items with the service: the count the order gives for it, else every item; 0 for a
	 * service not booked.
	 */
	public int getCount(ProductOption feature) {
		if (!getFeatures().contains(feature)) {
			return 0;
		}
		int count = order.getShipmentDefinition().getFeatureCount(product, feature);
		return count > 0 ? count : getShipmentCount();
	}

	public Money getUnitPrice(ProductOption feature) {
		return pricing().getServicePrice(product, feature);
	}

	public Money getTotal(ProductOption feature) {
		return getUnitPrice(feature).multiply(getCount(feature));
	}

	/**
	 * The items of the product in the calculated part delivery and variant.
	 */
	protected int getShipmentCount() {
		if (consignment != null) {
			return partDelivery != null
					? order.getQuantities().getQuantity(product, consignment, partDelivery).getSendungen()
					: order.getQuantities().getQuantity(product, consignment).getSendungen();
		}
		if (partDelivery != null) {
			int count = 0;
			for (Consignment each : order.getShipments()) {
				count += order.getQuantities().getQuantity(product, each, partDelivery).getSendungen();
			}
			return count;
		}
		return order.getQuantities().getProductTotal(product).getSendungen();
	}

	protected AgbVersion terms() {
		return AgbVersion.valueOf(order.getConfig().name());
	}

	private ExtraServicePricing pricing() {
		return terms().getInfo().findService(ExtraServicePricing.class);
	}
}
