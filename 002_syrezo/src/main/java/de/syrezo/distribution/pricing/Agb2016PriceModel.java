/*
 * Prices an order under the 2016 terms by reading the order afresh on every call, while the
 * ProductConfig is fixed when the object is built. A PostageCalculator gives the per-piece price
 * for zones A, B and C, or for the Briefabholer variant. It uses the default shipment's weight,
 * the product variant, the config and the chosen features. That price is multiplied by the summed
 * counts from the order's POSTWURF DistributionPointList. zoneTotal adds up the zone costs,
 * minimumSurcharge raises that sum to the variant's base price, and total is the two together.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.booking.Order;
import de.syrezo.postage.tariff.PriceScale;
import de.syrezo.postage.tariff.Settings;
import de.syrezo.quantity.Money;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class Agb2016PriceModel extends Settings implements PriceModel {

	private final Order order;
	private final PostageCalculator calculator;
	
	private final ProductConfig config;
	
	public Agb2016PriceModel(Order order) {
		this.order = order;
		// The config is read only here, so a form that replaces it on the order later is not seen
		// by this model.
		this.config = order.getConfig().getForm().get(ProductConfig.class);
		calculator = new PostageCalculator();
	}

	public Money costA() {
		// For a Briefabholer order, zones A, B and C cost nothing, so they can never be added to
		// costBriefabholer.
		if (ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return Money.ZERO;
		}
		
		// The cast expects the POSTWURF quantity to be a DistributionPointList; any other kind
		// throws ClassCastException.
		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		// Rounding is applied once to the product of price and count, so fractions of the
		// per-piece price add up before rounding.
		return priceA().multiplyBy(quantities.totalShipmentsA()).rounded();
	}

	public Money costB() {
		if (ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return Money.ZERO;
		}
		
		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		return priceB().multiplyBy(quantities.totalShipmentsB()).rounded();
	}

	public Money costC() {
		if (ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return Money.ZERO;
		}

		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		return priceC().multiplyBy(quantities.totalShipmentsC()).rounded();
	}

	public Money costBriefabholer() {
		// The check is inverted here: only a Briefabholer order gets a nonzero cost from this
		// method.
		if (!ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return Money.ZERO;
		}

		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		return priceBriefabholer().multiplyBy(quantities.totalShipmentsBriefabholer()).rounded();
	}

	@Override
	public Money basePrice() {
		return config.basePriceFor(order.getShipmentDefinition().getProductVariant());
	}

	public Money priceA() {
		// The features are passed along so that the calculator can choose the district-selection
		// price for the household variants.
		return calculator.calculate(order.getDefaultShipment().getDimensions().getWeight(), order.getShipmentDefinition().getProductVariant(), TariffZone.A, config, order.getShipmentDefinition().getFeatures());
	}

	public Money priceB() {
		return calculator.calculate(order.getDefaultShipment().getDimensions().getWeight(), order.getShipmentDefinition().getProductVariant(), TariffZone.B, config, order.getShipmentDefinition().getFeatures());
	}

	public Money priceC() {
		return calculator.calculate(order.getDefaultShipment().getDimensions().getWeight(),  order.getShipmentDefinition().getProductVariant(), TariffZone.C, config, order.getShipmentDefinition().getFeatures());
	}

	public Money priceBriefabholer() {
		// The variant is fixed to BRIEFABHOLER whatever the order's variant is, and the zone is
		// null because the calculator's Briefabholer branch prices by weight alone.
		return calculator.calculate(order.getDefaultShipment().getDimensions().getWeight(),  ProductVariant.BRIEFABHOLER, null, config, order.getShipmentDefinition().getFeatures());
	}

	@Override
	public Money total() {
		return zoneTotal().add(minimumSurcharge());
	}

	@Override
	public Money zoneTotal() {
		if (ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return costBriefabholer();
		}

		return costA().add(costB()).add(costC());
	}

	@Override
	public Money minimumSurcharge() {
		// Example: a zone total of 80 against a base price of 100 gives a surcharge of 20, so
		// total is 100. A zone total of 100 or more gives zero.
		if (this.zoneTotal().isLessThan(config.basePriceFor(order.getShipmentDefinition().getProductVariant()))) {
			return config.basePriceFor(order.getShipmentDefinition().getProductVariant()).subtract(zoneTotal());
		}
		
		return Money.ZERO;
	}

	@Override
	public int totalShipments() {
		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		// The Briefabholer count needs its own sum, because totalShipments on the list adds only
		// zones A, B and C.
		if (ProductVariant.BRIEFABHOLER.equals(order.getShipmentDefinition().getProductVariant())) {
			return quantities.totalShipmentsBriefabholer();
		}
		return quantities.totalShipments();
	}

	@Override
	public int count(ProductOption option) {
		// Every option is counted once per shipment, whichever option is asked for.
		return totalShipments();
	}

	@Override
	public Money optionPrice(ProductOption option) {
		if (availableFeatures().contains(option)) {
			// The rate depends on the unaddressed kind, the variant and the option. Options
			// outside availableFeatures cost zero.
			return config.priceRules().featureRate(order.getUnaddressed().kind(), order.getShipmentDefinition().getProductVariant(), option).multiplyBy(count(option)).rounded();
		}

		return Money.ZERO;
	}

	@Override
	public Set<ProductOption> availableFeatures() {
		Set<ProductOption> configFeatures = config.features();
		// EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
		// EnumSet, so an empty config feature set skips the copy and returns an empty set.
		Set<ProductOption> result = Collections.emptySet();
		if (!configFeatures.isEmpty()) {
			Set<ProductOption> features = EnumSet.copyOf(configFeatures);
			// ZUSTELLBEZIRKSSELEKTION is removed because PostageCalculator already prices it
			// through the zone price, so it is never charged again as an option.
			features.remove(ProductOption.ZUSTELLBEZIRKSSELEKTION);
			result = CollectionUtils.intersection(features, order.getShipmentDefinition().getFeatures());
		}
		return result;
	}

	@Override
	protected PriceScale scale() {
		// The Settings base class gets the order config's tariff from here, even though priceScale
		// below always reports STANDARD.
		return order.getConfig().getTariff();
	}

	@Override
	public Money costFor(TariffZone zone) {
		// A null zone makes the switch throw NullPointerException.
		switch (zone) {
		case A:
			return costA();
		case B:
			return costB();
		case C:
			return costC();
		case BRIEFABHOLER:
			return costBriefabholer();
		default:
			return Money.INVALID;
		}
	}

	@Override
	public Money priceFor(TariffZone zone) {
		switch (zone) {
		case A:
			return priceAPer1000();
		case B:
			return priceBPer1000();
		case C:
			return priceCPer1000();
		case BRIEFABHOLER:
			return priceBriefabholerPer1000();
		default:
			return Money.INVALID;
		}
	}

	public Money priceAPer1000() {
		// Example: a per-piece price of 0.25 gives 250 per 1000.
		return priceA().multiplyBy(1000).rounded();
	}

	public Money priceBPer1000() {
		return priceB().multiplyBy(1000).rounded();
	}

	public Money priceCPer1000() {
		return priceC().multiplyBy(1000).rounded();
	}

	public Money priceBriefabholerPer1000() {
		return priceBriefabholer().multiplyBy(1000).rounded();
	}

	@Override
	public Money optionPricePer1000(ProductOption option) {
		// Unlike optionPrice, this does not check availableFeatures, so it gives a rate for any
		// option.
		return config.priceRules().featureRate(order.getUnaddressed().kind(), order.getShipmentDefinition().getProductVariant(), option).multiplyBy(1000).rounded();
	}

	@Override
	public Money noCost() {
		// This model returns Money.INVALID for its average cost, its unscaled total and its
		// override price.
		return Money.INVALID;
	}

	@Override
	public Money noSurcharge() {
		return Money.INVALID;
	}

	@Override
	public Money overridePrice() {
		return Money.INVALID;
	}

	@Override
	public PriceScale priceScale() {
		return PriceScale.STANDARD;
	}
}
