package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * Ermittelt das Entgelt mit festen Entgelten für nationale Warensendungen
 * in Maxi- und Großformat. Erlaubt keine Produktoptionen.
 */
public class PriceRevision7 extends PriceRevision6 implements PostageCalculation {
	public PriceRevision7(ProductFeeTable priceTable) {
		super(priceTable);
	}

	/**
	 * Uses fixed literals instead of table fees and never reads dimensions, so the MAXI price no
	 * longer depends on weight or thickness.
	 */
	@Override
	protected Money domesticGoods(ShipmentFormat format, ItemDimensions dimensions) {
		Money price;
		switch (format) {
		case GROSS:
			price = Money.eurocents(225L);
			break;
		case MAXI:
			price = Money.eurocents(255L);
			break;
		// STANDARD and KOMPAKT goods have no fee here and get Money.EMPTY.
		default:
			price = Money.EMPTY;
		}
		return price;
	}

}
