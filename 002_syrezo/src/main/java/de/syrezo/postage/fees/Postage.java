package de.syrezo.postage.fees;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Order;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.price.PostagePrice;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingRules;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * The fees of the services booked with one product of an order: per service the items that get it,
 * the price the order's terms set for it and their product. Services the terms price as extra
 * services are the extra services, the other booked ones the surcharges. The items are those of
 * the part delivery and variant last calculated, all of the order's until then. As a
 * {@link PostagePrice} the items cost the tariff's postage without options plus the services; the
 * discount is what the booked options take off that postage, the franking services are shown apart.
 * The tariff's prices include the VAT.
 */
public class Postage implements PostagePrice {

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

	/**
	 * A service not booked costs nothing; its price is not asked for.
	 */
	public Money getTotal(ProductOption feature) {
		int count = getCount(feature);
		return count == 0 ? Money.ZERO : getUnitPrice(feature).multiply(count);
	}

	/**
	 * The items' postage under the tariff of the order's terms with the given options: per variant
	 * and destination its items times the price for its type, format, destination and size.
	 */
	protected Money getPostage(Collection<ProductOption> options) {
		PostageCalculation tariff = terms().getInfo().getSettings().strategyFor(product);
		Money sum = Money.ZERO;
		for (Consignment each : order.getShipments()) {
			if (consignment != null && each != consignment) {
				continue;
			}
			for (Region destination : getDestinations()) {
				int count = getCount(each, destination);
				if (count > 0) {
					sum = sum.add(tariff.calculate(each.getShipmentType(), each.getFormat(product), options,
							destination, each.getDimensions()).multiply(count));
				}
			}
		}
		return sum;
	}

	/**
	 * The destinations the product's items go to: Germany.
	 */
	protected Collection<Region> getDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	/**
	 * The items of one variant to one destination in the calculated part delivery.
	 */
	protected int getCount(Consignment each, Region destination) {
		return partDelivery != null
				? order.getQuantities().getQuantity(product, each, partDelivery).getSendungen()
				: order.getQuantities().getQuantity(product, each).getSendungen();
	}

	/**
	 * The postage without options, or with the booked ones where they make it dearer, plus the
	 * booked services other than the franking services and the pickup (the pickup is charged per
	 * order, see AgbSurcharge).
	 */
	@Override
	public Money getGross() {
		Money sum = getPostage(EnumSet.noneOf(ProductOption.class));
		Money booked = getPostage(order.getShipmentDefinition().getAdditionalServices());
		if (booked.subtract(sum).isPositive()) {
			sum = booked;
		}
		for (ProductOption feature : getFeatures()) {
			if (!isFrankingService(feature) && feature != ProductOption.ABHOLUNG) {
				sum = sum.add(getTotal(feature));
			}
		}
		return sum;
	}

	@Override
	public Money getGross(ProductOption service) {
		return getTotal(service);
	}

	/**
	 * What the booked options take off the postage, when they make it cheaper.
	 */
	@Override
	public Money getDiscount() {
		Money discount = getPostage(EnumSet.noneOf(ProductOption.class))
				.subtract(getPostage(order.getShipmentDefinition().getAdditionalServices()));
		return discount.isPositive() ? discount : Money.ZERO;
	}

	/**
	 * The total without the VAT it contains.
	 */
	@Override
	public Money getNet() {
		return getTotal().subtract(getVat());
	}

	/**
	 * The VAT of the order's terms that the total contains, rounded (the tariffs' prices include
	 * it); zero in periods without VAT.
	 */
	@Override
	public Money getVat() {
		BigDecimal rate = order.getConfig().getTariff() != null
				? order.getConfig().getTariff().getSurchargeRate() : BigDecimal.ZERO;
		return getTotal().multiply(rate).divideBy(BigDecimal.ONE.add(rate)).rounded();
	}

	/**
	 * What the items cost: the gross postage and services with the franking services, less the
	 * discount.
	 */
	@Override
	public Money getTotal() {
		return getGross().add(getGross(ProductOption.FRANKIERSERVICE))
				.add(getGross(ProductOption.FRANKIERSERVICE_PWZ)).subtract(getDiscount());
	}

	private static boolean isFrankingService(ProductOption feature) {
		return feature == ProductOption.FRANKIERSERVICE || feature == ProductOption.FRANKIERSERVICE_PWZ;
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
