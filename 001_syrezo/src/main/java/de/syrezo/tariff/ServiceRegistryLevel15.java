/*
 * Only swaps the PricingPolicy entry, to ExtendedPricingPolicy. Every other entry, the factory and
 * the fee table come from level 14.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel15 extends ServiceRegistryLevel14 implements ShippingContext {

	ServiceRegistryLevel15(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(PricingPolicy.class, new ExtendedPricingPolicy());
	}
}
