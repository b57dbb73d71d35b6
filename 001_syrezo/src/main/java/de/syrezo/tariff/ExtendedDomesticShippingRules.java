/*
 * Domestic variant that adds BASIC to the service tiers and replaces the per-product tier check.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

public class ExtendedDomesticShippingRules extends DomesticShippingRules {
	@Override
	public EnumSet<ServiceTier> getServiceTiers() {
		return EnumSet.of(ServiceTier.BASIC, ServiceTier.ELN, ServiceTier.SLN, ServiceTier.SDS);
	}

	/**
	 * Unlike the parent, this answers false for every product type and tier pair.
	 */
	@Override
	public boolean isTierAllowed(ProductType productType, ServiceTier serviceTier) {
		return false;
	}
}
