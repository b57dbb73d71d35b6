package de.syrezo.postage.booking.tariff.calculation.kilotarif;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.rates.RateTable;
import de.syrezo.rubens.project.ProductOption;

/**
 * The prices of letters at kilo rate per receiver country, with the letter counts they are booked
 * on.
 */
public interface KilotarifCalculator extends RateTable {

	/**
	 * The letters to the country.
	 */
	int getExtraPayments(Region country);

	/**
	 * The letters to all countries.
	 */
	int getQuantity();

	/**
	 * The letters the option is booked on; zero for an option not booked.
	 */
	int getFeaturePrice(ProductOption option);

}
