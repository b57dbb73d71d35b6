/*
 * Wraps one PricingStrategy and exposes its prices under per-product method names; each method is
 * a single delegation, so results, nulls and exceptions are whatever the strategy gives. Methods
 * taking a ProductKind first map it to the BaseProduct constant of the same name.
 */
package de.syrezo.terms.agb;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postaktuell.ProductKind;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.tariff.PricingStrategy;

/**
 * Preise je Sendung der Postwurfsendungen, nach Zone und Gewicht, read from the tariff's rate
 * table of the period.
 */
public class PriceRules {

	private final PricingStrategy pricing;

	/**
	 * Package-private; ProductConfig.priceRules builds a new instance from its rules' strategy on
	 * each call.
	 */
	PriceRules(PricingStrategy pricing) {
		this.pricing = pricing;
	}

	public Money allHouseholds(TariffZone zone, Mass weight) {
		return pricing.getBasePrice(zone, weight);
	}

	public Money allHouseholdsSelected(TariffZone zone, Mass weight) {
		return pricing.getSurcharge(zone, weight);
	}

	public Money dailyPost(TariffZone zone, Mass weight) {
		return pricing.getDiscountedPrice(zone, weight);
	}

	public Money dailyPostSelected(TariffZone zone, Mass weight) {
		return pricing.getTotalPrice(zone, weight);
	}

	/**
	 * Depends on the weight alone.
	 */
	public Money briefabholer(Mass weight) {
		return pricing.getWeightPrice(weight);
	}

	public Money featureRate(ProductKind kind, ProductVariant variant, ProductOption feature) {
		// BaseProduct.valueOf throws IllegalArgumentException when no constant is named like kind,
		// and NullPointerException for a null kind; price at the next method behaves the same way.
		return pricing.getPriceForType(BaseProduct.valueOf(kind.name()), variant, feature);
	}

	public Money price(ProductKind kind, ProductVariant variant, TariffZone zone, Mass weight) {
		return pricing.getPriceForProduct(BaseProduct.valueOf(kind.name()), variant, zone, weight);
	}
}
