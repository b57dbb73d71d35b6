/*
 * Overrides only the two price methods of StandardTariff and inherits everything else. WELT_LUFT
 * again costs twice the EUROPA flat price: 850 times 2 is 1700.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

/** Standard tariff with other prices. */
public class ReducedTariff extends StandardTariff
{
	@Override
	public Money calculatePrice(final Region transportService, final Collection<ProductOption> options)
	{
		return Money.of(40L);
	}

	@Override
	public Money calculateFlatPrice(final Region transportService)
	{
		switch (transportService)
		{
			case EUROPA:
				return Money.of(850L);
			case WELT_LUFT:
				return Money.of(850L*2);
			case WELT_LAND:
				return Money.of(850L);
		}
		throw new IllegalArgumentException("Unsupported transport service:"+transportService);
	}
}
