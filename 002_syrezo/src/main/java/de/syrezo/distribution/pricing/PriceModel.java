/*
 * Declares the zone, base, option and average-cost prices, the override and the price scale that
 * both pricing models provide beyond PricingContract. It also declares noSurcharge, and an
 * implementation may return Money.INVALID for that and for the other values.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.postage.tariff.PriceScale;
import de.syrezo.postage.tariff.PricingContract;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

public interface PriceModel extends PricingContract {

	public Money costFor(TariffZone zone);
	public Money priceFor(TariffZone zone);
	
	public Money basePrice();
	
	public Money optionPricePer1000(ProductOption feature);
	
	public Money noCost();
	
	public Money overridePrice();
	public PriceScale priceScale();
	
	public Money noSurcharge();

}
