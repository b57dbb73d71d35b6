/*
 * Adds intercontinental letter prices to the inherited calculation, whose version returns null for
 * that region; domestic, Europe and world prices stay as inherited.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.util.NumberRanges;

/**
 * Ermittelt das Entgelt für Briefsendungen mit eigenen internationalen
 * Entgelten. Erlaubt keine Produktoptionen.
 */
public class PriceRevision1 extends PriceCalculator implements PostageCalculation {
	public PriceRevision1(ProductFeeTable priceTable) {
		super(priceTable);
	}

	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		// Postcard and standard cost 75 cents, compact 145 and GROSS 345. MAXI has two bands, 700
		// cents up to 1000 and 1690 from 1000 to 2000, so 1500 costs 1690. A missing weight, a
		// weight past 2000 or any other format yields null.
		switch (format) {
		case POSTKARTE:
			return Money.eurocents(75L);
		case STANDARD:
			return Money.eurocents(75L);
		case KOMPAKT:
			return Money.eurocents(145L);
		case GROSS:
			return Money.eurocents(345L);
		case MAXI:
			if (weight == null)
				return null;
			if (NumberRanges.isInRange(0.0, weight.getValue().doubleValue(), 1000.0)) {
				return Money.eurocents(700L);
			}
			if (NumberRanges.isInRange(1000.0, weight.getValue().doubleValue(), 2000.0)) {
				return Money.eurocents(1690L);
			}
			return null;
		}
		return null;
	}

}
