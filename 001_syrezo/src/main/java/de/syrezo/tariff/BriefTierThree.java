/*
 * Returns a PriceRevision3 calculation for national and international letters and otherwise defers
 * to BriefTierTwo. Each tier in the chain replaces only the letter pricing.
 */
package de.syrezo.tariff;

import de.syrezo.rates.PriceRevision3;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;
import de.syrezo.rubens.project.ProductType;

public class BriefTierThree extends BriefTierTwo implements StrategyFactory {

	public BriefTierThree(ProductFeeTable fees, ParcelPricing pricing, ShippingTariff tariff) {

		super(fees, pricing, tariff);
	}
	
	@Override
	public PostageCalculation strategyFor(ProductType type) {

		PostageCalculation calc;

		switch (type) {
		
		case BRIEF_NATIONAL:
		case BRIEF_INTERNATIONAL:
			
			// A new calculation is built on each call, sharing the inherited calculator.
			calc = new PriceRevision3(this.calculator);
			break;
		default:
			calc = super.strategyFor(type);
			break;
		}

		return calc;
	} 
}
