/*
 * Postal service rules narrowing the standard configuration to three product formats, zones A and
 * B only, the POSTAKTUELL date, PostageRateTable pricing and three selectable add-ons. Every
 * product variant is priced at Money.ofPrice(200L).
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;

import java.util.EnumSet;

public class PostalServiceRules extends NoRequirementRules {

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		return EnumSet.of(ProductVariant.HAUSHALTE_MIT_TAGESPOST, ProductVariant.ALLE_HAUSHALTE,
				ProductVariant.SAEMTLICHE_HAUSHALTE);
	}

	@Override
	public PricingStrategy getPricing() {
		return new PostageRateTable();
	}

	// @formatter:off
		@Override
		public EnumSet<ProductOption> getAllowedAddOns() {
			return EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION,
					ProductOption.STARTPUNKTSELEKTION,
					ProductOption.ABHOLUNG);
			// @formatter:on
		}

	public EnumSet<BaseProduct> getPostDates() {
		return EnumSet.of(BaseProduct.POSTAKTUELL);
	}

	public EnumSet<TariffZone> getServiceClasses() {
		// @formatter:off
		return EnumSet.of(TariffZone.A,//
				TariffZone.B);
		// @formatter:on
	}

	@Override
	public Money getPriceFor(ProductVariant type) {
		// The variant is ignored, unlike StandardRules, which prices only HAUSHALTE_MIT_TAGESPOST
		// at 200 and every other variant at Money.DEFAULT.
		return Money.ofPrice(200L);
	}
}
