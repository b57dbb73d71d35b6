/*
 * Default shipping rules whose methods the subclasses override piece by piece. Small pieces are
 * capped at 250 and large pieces at 1000, pricing goes through WeightRateTable, and four tariff
 * zones, three product variants, Region.DEUTSCHLAND as listed destination and the WARENPROBE
 * add-on are allowed, with no post dates.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.franking.fee.Region;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.EnumSet;

public class StandardRules extends BaseRule implements ShippingRules {

	public Mass getSmallPieceLimit() {
		return Mass.of(250);
	}

	public Mass getLargePieceLimit() {
		return Mass.of(1000);
	}

	public PricingStrategy getPricing() {
		return new WeightRateTable();
	}

	public Money getPriceFor(ProductVariant type) {
		// Only HAUSHALTE_MIT_TAGESPOST gets a specific price; any other variant, including null,
		// falls through to Money.DEFAULT because equals is called on the constant.
		if (ProductVariant.HAUSHALTE_MIT_TAGESPOST.equals(type)) {
			return Money.ofPrice(200L);
		}
		return Money.DEFAULT;
	}

	public EnumSet<BaseProduct> getPostDates() {
		// Empty, so no post date is offered unless a subclass such as PostalServiceRules overrides
		// it.
		return EnumSet.noneOf(BaseProduct.class);
	}

	public EnumSet<TariffZone> getServiceClasses() {
		// @formatter:off
		return EnumSet.of(TariffZone.A,//
				TariffZone.B, //
				TariffZone.C, //
				TariffZone.BRIEFABHOLER);
		// @formatter:on
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.of(ProductOption.WARENPROBE);
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		// @formatter:off
		return EnumSet.of(
				ProductVariant.HAUSHALTE_MIT_TAGESPOST, //
				ProductVariant.ALLE_HAUSHALTE, //
				ProductVariant.BRIEFABHOLER); //
		// @formatter:on
	}

	@Override
	public boolean isDestinationAllowed(Region d) {
		return false;
	}

}
