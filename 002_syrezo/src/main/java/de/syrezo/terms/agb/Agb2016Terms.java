/*
 * Keeps every inherited mapping, including InternationalPricingTier4, and afterwards registers a
 * PeriodTariff for Tariff built from 30 and a fee of 499.
 */
package de.syrezo.terms.agb;

import de.syrezo.postal.terms.PeriodTariff;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2016.
 */
public class Agb2016Terms extends Agb2015Terms {

	Agb2016Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(Tariff.class, new PeriodTariff(30, Money.ofFee(499L)));
	}
}
