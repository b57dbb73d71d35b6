package de.syrezo.postage.booking.pricing.catalog;

import de.syrezo.booking.Order;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingRules;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Set;

/**
 * Fees of the additional services booked on an order's letters, national and international: per
 * service the number of items times the service price of the order's terms, and their totals.
 */
public class FeeCalculator {

	private final Order order;

	public FeeCalculator(Order order) {
		this.order = order;
	}

	public Set<ProductOption> getNationalFeatures() {
		return featuresOf(ProductType.BRIEF_NATIONAL);
	}

	public int getNationalCount(ProductOption feature) {
		return countOf(ProductType.BRIEF_NATIONAL, feature);
	}

	public Money getNationalFee(ProductOption feature) {
		return feeOf(ProductType.BRIEF_NATIONAL, feature);
	}

	public Set<ProductOption> getInternationalFeatures() {
		return featuresOf(ProductType.BRIEF_INTERNATIONAL);
	}

	public int getInternationalCount(ProductOption feature) {
		return countOf(ProductType.BRIEF_INTERNATIONAL, feature);
	}

	public Money getInternationalFee(ProductOption feature) {
		return feeOf(ProductType.BRIEF_INTERNATIONAL, feature);
	}

	/**
	 * The items with an additional service, national and international.
	 */
	public int getFeatureCount() {
		int count = 0;
		for (ProductOption feature : getNationalFeatures()) {
			count += getNationalCount(feature);
		}
		for (ProductOption feature : getInternationalFeatures()) {
			count += getInternationalCount(feature);
		}
		return count;
	}

	/**
	 * The fees of all additional services, national and international.
	 */
	public Money getFeatureFee() {
		Money sum = Money.ZERO;
		for (ProductOption feature : getNationalFeatures()) {
			sum = sum.add(getNationalFee(feature));
		}
		for (ProductOption feature : getInternationalFeatures()) {
			sum = sum.add(getInternationalFee(feature));
		}
		return sum;
	}

	public Money getNetTotal() {
		return getFeatureFee();
	}

	/**
	 * The VAT of the order's terms on the net total, rounded; zero in periods without VAT.
	 */
	public Money getVatTotal() {
		BigDecimal rate = order.getConfig().getTariff() != null
				? order.getConfig().getTariff().getSurchargeRate() : BigDecimal.ZERO;
		return getNetTotal().multiply(rate).rounded();
	}

	public Money getGrossTotal() {
		return getNetTotal().add(getVatTotal());
	}

	private AgbVersion terms() {
		return AgbVersion.forDate(order.getConfig().getStartDate());
	}

	/**
	 * The additional services the product's rules of the order's terms allow.
	 */
	private Set<ProductOption> featuresOf(ProductType product) {
		ShippingRules rules = (ShippingRules) terms().getInfo().findService(product.getProductClass());
		return rules != null ? rules.getAllowedAddOns() : EnumSet.noneOf(ProductOption.class);
	}

	private int countOf(ProductType product, ProductOption feature) {
		return order.getShipmentDefinition().getFeatureCount(product, feature);
	}

	/**
	 * The service price times the number of items; a service the product does not allow costs
	 * nothing.
	 */
	private Money feeOf(ProductType product, ProductOption feature) {
		if (!featuresOf(product).contains(feature)) {
			return Money.ZERO;
		}
		return terms().getInfo().findService(ExtraServicePricing.class).getServicePrice(product, feature)
				.multiply(countOf(product, feature));
	}
}
