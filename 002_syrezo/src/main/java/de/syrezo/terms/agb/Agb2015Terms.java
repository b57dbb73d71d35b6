/*
 * Registers two mappings after the inherited ones: InternationalPricingTier4 under StandardPricing
 * and a PeriodTariff under Tariff.
 */
package de.syrezo.terms.agb;

import de.syrezo.postal.terms.PeriodTariff;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2015.
 */
public class Agb2015Terms extends Agb2014SecondTerms {

	Agb2015Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalPricingTier4());
		// Built from 30 and Money.ofFee(419L); Agb2016Terms and Agb2019Terms register Tariff
		// again, with fees of 499 and 699.
		register(Tariff.class, new PeriodTariff(30, Money.ofFee(419L)));
	}
}
