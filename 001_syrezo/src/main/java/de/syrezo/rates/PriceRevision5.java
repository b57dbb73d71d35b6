package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;

/**
 * Ermittelt das Entgelt für Briefsendungen mit geänderten internationalen
 * Entgelten für Postkarten, Standard- und Großbriefe. Erlaubt keine
 * Produktoptionen.
 */
public class PriceRevision5 extends PriceRevision4 implements PostageCalculation {
	public PriceRevision5(ProductFeeTable priceTable) {
		super(priceTable);
	}

	/**
	 * Postcard and standard letter cost 90 cents and GROSS 370. KOMPAKT stays at 150 and MAXI
	 * comes from PriceRevision3.
	 */
	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		switch (format) {
		case POSTKARTE:
			return Money.eurocents(90L);
		case STANDARD:
			return Money.eurocents(90L);
		case GROSS:
			return Money.eurocents(370L);
		}
		return super.priceIntercontinental(format, weight);
	}

}
