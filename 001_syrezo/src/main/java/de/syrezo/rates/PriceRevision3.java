/*
 * Raises the upper MAXI band for intercontinental letters and leaves every other format to
 * PriceRevision2.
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
 * Entgelten für Maxibriefe. Erlaubt keine Produktoptionen.
 */
public class PriceRevision3 extends PriceRevision2 implements PostageCalculation {
	public PriceRevision3(ProductFeeTable priceTable) {
		super(priceTable);
	}

	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		switch (format) {
		case MAXI:
			if (weight == null)
				return null;
			if (NumberRanges.isInRange(0.0, weight.getValue().doubleValue(), 1000.0)) {
				return Money.eurocents(700L);
			}
			if (NumberRanges.isInRange(1000.0, weight.getValue().doubleValue(), 2000.0)) {
				return Money.eurocents(1700L);
			}
			// MAXI weights outside both bands land here and reach the parent, whose identical
			// bands also miss, so they still yield null. A 1200 weight now costs 1700 instead of
			// 1690.
			break;
		}
		return super.priceIntercontinental(format, weight);
	}

}
