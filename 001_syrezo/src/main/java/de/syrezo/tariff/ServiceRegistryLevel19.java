package de.syrezo.tariff;

import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.AgbVersion;

/**
 * Context for AGB_2020 and AGB_2020_2, and the base of the yearly terms classes, which add their
 * services in registerHandlers and their fee table in createRules.
 */
public class ServiceRegistryLevel19 extends ServiceRegistryLevel18 implements ShippingContext {
	ServiceRegistryLevel19(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();
		registerHandlers();
	}

	/**
	 * Runs after the inherited registrations; later terms register their services here.
	 */
	protected void registerHandlers() {
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return createRules();
	}

	/**
	 * The fee table of these terms; level 17's table unless overridden.
	 */
	protected ProductFeeTable createRules() {
		return super.createCalculator();
	}
}
