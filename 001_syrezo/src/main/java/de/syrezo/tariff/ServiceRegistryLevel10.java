/*
 * Keeps level 9's StandardFeeTable and adds a WarensendungRates entry built from getSettings().
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;

public class ServiceRegistryLevel10 extends ServiceRegistryLevel9 {

	ServiceRegistryLevel10(AgbVersion project) {
		super(project);
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		// getSettings() dispatches on the runtime class. For this level it is level 9's
		// BriefTierThree, built from the entries put so far.
		register(WarensendungRates.class, new WarensendungMaxiRates(getSettings()));
    }
}
