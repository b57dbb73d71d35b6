/*
 * Base of the letter tier chain: returns a PriceRevision1 calculation for national and
 * international letters and leaves every other product type to ExtendedStrategyFactory.
 */
package de.syrezo.tariff;

import de.syrezo.rates.PriceRevision1;
import de.syrezo.postage.ExtendedStrategyFactory;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;
import de.syrezo.rubens.project.ProductType;

public class BriefTierOne extends ExtendedStrategyFactory implements StrategyFactory {

	public BriefTierOne(ProductFeeTable fees, ParcelPricing pricing, ShippingTariff tariff) {
		
		super(fees, pricing, tariff);
	}
	
	@Override
	public PostageCalculation strategyFor(ProductType type) {

		PostageCalculation calc;

		switch (type) {
		
		case BRIEF_NATIONAL:
		case BRIEF_INTERNATIONAL:
			
			// The calculator field is inherited from ExtendedStrategyFactory, and every subclass
			// tier passes it to its own revision.
			calc = new PriceRevision1(this.calculator);
			break;
		default:
			calc = super.strategyFor(type);
			break;
		}

		return calc;
	}
}
