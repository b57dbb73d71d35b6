package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

/**
 * Context for AGB_2019_2. It keeps the services and the fee table of level 17.
 */
public class ServiceRegistryLevel18 extends ServiceRegistryLevel17 implements ShippingContext {
	ServiceRegistryLevel18(AgbVersion project) {
		super(project);
	}
}
