package de.syrezo.terms.agb;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.tariff.StandardRules;

import java.util.EnumSet;

/**
 * Produktbedingungen der Postwurfsendungen einer AGB-Periode. They are the tariff's distribution
 * rules of the same terms version.
 */
public class ProductConfig {

	private final StandardRules rules;

	ProductConfig(StandardRules rules) {
		this.rules = rules;
	}

	/**
	 * A new rate table on each call, as the rules hand it out.
	 */
	public PriceRules priceRules() {
		return new PriceRules(rules.getPricing());
	}

	/**
	 * Zone-independent minimum price of the distribution mode.
	 */
	public Money basePriceFor(ProductVariant variant) {
		return rules.getPriceFor(variant);
	}

	public EnumSet<ProductOption> features() {
		return rules.getAllowedAddOns();
	}

	public EnumSet<TariffZone> zones() {
		return rules.getServiceClasses();
	}

	public EnumSet<TariffZone> getZones() {
		return zones();
	}

	public EnumSet<ProductVariant> getAllowedVariants() {
		return rules.getProductFormats();
	}
}
