/*
 * Maps a rubens ProductType to the PostageCalculation that prices it, building a new strategy on
 * each call around the shared ProductFeeTable.
 */
package de.syrezo.postage;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rates.DialogPostPricing;
import de.syrezo.rates.InfobriefNationalPricing;
import de.syrezo.rates.KatalogEinzelversandPricing;
import de.syrezo.rates.PriceCalculator;

public class DefaultStrategyFactory implements StrategyFactory {

	/**
	 * Protected so the subclass factories hand the same table to the strategies they build.
	 */
	protected final ProductFeeTable calculator;

	public DefaultStrategyFactory(ProductFeeTable calculator) {
		this.calculator = calculator;
	}

	@Override
	public PostageCalculation strategyFor(ProductType type) {
		switch (type) {
			case KATALOGEINZELVERSAND:
				return new KatalogEinzelversandPricing(calculator);
			case INFOPOST_NATIONAL:
				return new DialogPostPricing(calculator);
			case INFOBRIEF_NATIONAL:
				return new InfobriefNationalPricing(calculator);
			case BRIEF_INTERNATIONAL:
			case BRIEF_NATIONAL:
				return new PriceCalculator(calculator);
			// Every type not listed, including the international Infopost and Infobrief types,
			// gets a ZeroSurcharge. A null type throws NullPointerException at the switch.
			default:
				return new ZeroSurcharge();
		}
	}
}
