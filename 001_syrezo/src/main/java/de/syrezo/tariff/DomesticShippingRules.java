/*
 * Domestic rule set with one destination, no add-ons and three service tiers, plus a tier check
 * that admits only one product type.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

public class DomesticShippingRules extends BaseRule implements ShippingRules {
	/**
	 * Plain method, not an override; it returns a fixed limit of 1000.
	 */
	public int getMaxWeight() {
		return 1000;
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	@Override
	public java.util.EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}

	@Override
	public boolean isDestinationAllowed(Region destination) {
		return false;
	}

	public EnumSet<ServiceTier> getServiceTiers() {
		return EnumSet.of(ServiceTier.ELN, ServiceTier.SLN, ServiceTier.SDS);
	}

	/**
	 * True only for POSTVERTRIEBSSTUECK with a tier other than SDS: POSTVERTRIEBSSTUECK with ELN
	 * passes, POSTVERTRIEBSSTUECK with SDS fails, and every other product type fails whatever the
	 * tier.
	 */
	public boolean isTierAllowed(ProductType productType, ServiceTier serviceTier) {
		if (ProductType.POSTVERTRIEBSSTUECK.equals(productType) && !ServiceTier.SDS.equals(serviceTier)) {
			return true;
		}
		return false;
	}
}
