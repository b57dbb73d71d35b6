/*
 * Prices the International Priority and Economy services. calculatePrice gives 115 for Priority
 * and 105 for Economy, whatever options are passed. calculateFlatPrice depends only on whether the
 * destination is inside the EU (820) or outside it (920).
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

/**
 * Tariff for International Priority and Economy.
 */
public class InternationalPriorityEconomyTariff extends BasicServicesTariff
{
	@Override
	public Money calculatePrice(Region transportService, Collection<ProductOption> options)
	{
		// Any other Region, including national ones, throws IllegalArgumentException. A null
		// region throws NullPointerException from the switch itself.
		switch (transportService)
		{
			case INTERNATIONAL_PRIORITY_EU:
			case INTERNATIONAL_PRIORITY_NON_EU:
				return Money.of(115L);
			case INTERNATIONAL_ECONOMY_EU:
			case INTERNATIONAL_ECONOMY_NON_EU:
				return Money.of(105L);
			default:
				throw new IllegalArgumentException("Unsupported transport service:"+transportService);
		}
	}

	@Override
	public Money calculateFlatPrice(Region transportService)
	{
		switch (transportService)
		{
			case INTERNATIONAL_PRIORITY_EU:
			case INTERNATIONAL_ECONOMY_EU:
				return Money.of(820L);
			case INTERNATIONAL_PRIORITY_NON_EU:
			case INTERNATIONAL_ECONOMY_NON_EU:
				return Money.of(920L);
			default:
				throw new IllegalArgumentException("Unsupported transport service:"+transportService);
		}
	}
}
