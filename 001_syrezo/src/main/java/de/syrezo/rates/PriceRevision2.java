/*
 * Repeats the intercontinental table of PriceRevision1 in full instead of delegating to it,
 * changing only the compact letter price.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.util.NumberRanges;

/**
 * Ermittelt das Entgelt für Briefsendungen mit geänderten internationalen
 * Entgelten. Erlaubt keine Produktoptionen.
 */
public class PriceRevision2 extends PriceRevision1 implements PostageCalculation {
	public PriceRevision2(ProductFeeTable priceTable) {
		super(priceTable);
	}

	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		switch (format) {
		case POSTKARTE:
			return Money.eurocents(75L);
		case STANDARD:
			return Money.eurocents(75L);
		case KOMPAKT:
			// Compact rises from 145 to 150 cents. Every other format, weight band and null case
			// matches PriceRevision1, so a 1500 weight still costs 1690.
			return Money.eurocents(150L);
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
