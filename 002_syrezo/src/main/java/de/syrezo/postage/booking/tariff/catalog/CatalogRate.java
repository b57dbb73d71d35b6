package de.syrezo.postage.booking.tariff.catalog;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postage.rates.RateTable;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.postage.TariffType;

/**
 * The rates of a product's price calculation: per region the weighted share of the postage and
 * the price with its flat fee, booked under the given tariff.
 */
public class CatalogRate implements RateTable {

	private final PriceBreakdown prices;

	private final TariffType tariff;

	public CatalogRate(PriceBreakdown prices, TariffType tariff) {
		this.prices = prices;
		this.tariff = tariff;
	}

	@Override
	public Money getRate(Region country) {
		return prices.weightedShare(country);
	}

	@Override
	public Money getSurcharge(Region country) {
		return prices.priceWithFlat(country);
	}

	@Override
	public TariffType getTariff() {
		return tariff;
	}

}
