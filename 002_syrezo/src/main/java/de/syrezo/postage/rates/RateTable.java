package de.syrezo.postage.rates;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.postage.TariffType;

/**
 * The prices an order position is booked with, per receiver region: the postage (rate) and the
 * fee on top of it (surcharge), under one tariff.
 */
public interface RateTable {

	Money getRate(Region country);

	Money getSurcharge(Region country);

	TariffType getTariff();

}
