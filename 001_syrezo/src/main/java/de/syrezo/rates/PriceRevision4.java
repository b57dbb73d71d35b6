package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;

/**
 * Ermittelt das Entgelt für Briefsendungen mit geänderten internationalen
 * Entgelten für Postkarten und Standardbriefe. Erlaubt keine Produktoptionen.
 */
public class PriceRevision4 extends PriceRevision3 implements PostageCalculation {
	public PriceRevision4(ProductFeeTable priceTable) {
		super(priceTable);
	}

	/**
	 * Only postcard and standard letter change, to 80 cents. KOMPAKT (150), GROSS (345) and the
	 * PriceRevision3 MAXI tiers are inherited.
	 */
	@Override
	protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
		switch (format) {
		case POSTKARTE:
			return Money.eurocents(80L);
		case STANDARD:
			return Money.eurocents(80L);
		}
		return super.priceIntercontinental(format, weight);
	}

}
