/*
 * After all inherited mappings, registers InternationalPricingTier5 for StandardPricing and a
 * PeriodTariff of 30 and a fee of 699 for Tariff, the key Agb2016Terms registered with 499.
 */
package de.syrezo.terms.agb;

import de.syrezo.postal.terms.PeriodTariff;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2019.
 */
public class Agb2019Terms extends Agb2018SecondTerms {

	Agb2019Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalPricingTier5());
		register(Tariff.class, new PeriodTariff(30, Money.ofFee(699L)));
	}
}
