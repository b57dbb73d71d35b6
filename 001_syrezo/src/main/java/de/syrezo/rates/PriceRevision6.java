package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;

/**
 * Ermittelt das Entgelt für Briefsendungen mit geänderten internationalen
 * Entgelten für Postkarten, Standard- und Kompaktbriefe. Erlaubt keine
 * Produktoptionen.
 */
public class PriceRevision6 extends PriceRevision5 implements PostageCalculation {
	public PriceRevision6(ProductFeeTable priceTable) {
		super(priceTable);
	}

	/**
	 * Postcard costs 95, standard 110 and KOMPAKT 170 cents. GROSS keeps 370 from PriceRevision5
	 * and MAXI keeps the PriceRevision3 tiers.
	 */
	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		switch (format) {
		case POSTKARTE:
			return Money.eurocents(95L);
		case STANDARD:
			return Money.eurocents(110L);
		case KOMPAKT:
			return Money.eurocents(170L);
		}
		return super.priceIntercontinental(format, weight);
	}

}
