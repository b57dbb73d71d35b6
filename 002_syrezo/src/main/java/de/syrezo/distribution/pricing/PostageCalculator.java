/*
 * Looks up a per-piece postage price from a ProductConfig's price rules according to the product
 * variant. For all households and for households with daily post, the district-selection price
 * applies only when both the chosen options and the config include ZUSTELLBEZIRKSSELEKTION;
 * otherwise the plain price is used. Briefabholer is priced by weight alone, while other variants
 * and a null config give Money.INVALID.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.terms.agb.PriceRules;
import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Set;

public class PostageCalculator {

	public Money calculate(Mass weight, ProductVariant productOption, TariffZone zone, ProductConfig config, Set<ProductOption> options) {
		if (config == null) {
			return Money.INVALID;
		}

		Money price;
		PriceRules priceRules = config.priceRules();
		// A null variant throws NullPointerException. For the two household variants, options must
		// not be null.
		switch (productOption) {
		case ALLE_HAUSHALTE: 
			if(options.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION) && config.features().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION)) {
				price = priceRules.allHouseholdsSelected(zone, weight); 
			} else {
				price = priceRules.allHouseholds(zone, weight); 
			}
			break;
		case HAUSHALTE_MIT_TAGESPOST: 
			if(options.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION) && config.features().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION)) {
				price = priceRules.dailyPostSelected(zone, weight); 
			} else {
				price = priceRules.dailyPost(zone, weight); 
			}
			break;
		case BRIEFABHOLER:
			// The zone is not used here, so callers may pass null for it.
			price = priceRules.briefabholer(weight); 
			break;
		default:
			price = Money.INVALID;
			break;
		}
		return price;
	}
}
