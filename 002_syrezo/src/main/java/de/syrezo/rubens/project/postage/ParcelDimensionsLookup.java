package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * Finds the table of the largest piece per delivery size for a product. National letters and
 * infopost share the letter sizes; other products have no table.
 */
public final class ParcelDimensionsLookup {

	private static final ParcelDimensionsTable LETTER_SIZES = new ParcelDimensionsTable();

	static {
		LETTER_SIZES.put(ShipmentFormat.STANDARD, ItemDimensions.createFromDoublesMeasured(235, 125, 5, 20));
		LETTER_SIZES.put(ShipmentFormat.KOMPAKT, ItemDimensions.createFromDoublesMeasured(235, 125, 10, 50));
		LETTER_SIZES.put(ShipmentFormat.GROSS, ItemDimensions.createFromDoublesMeasured(353, 250, 20, 500));
		LETTER_SIZES.put(ShipmentFormat.MAXI, ItemDimensions.createFromDoublesMeasured(353, 250, 50, 1000));
		LETTER_SIZES.put(ShipmentFormat.POSTKARTE, ItemDimensions.createFromDoublesMeasured(235, 125, 1, 20));
	}

	private ParcelDimensionsLookup() {
	}

	/**
	 * Null when there is no table for the product in the terms period, and for a missing period.
	 */
	public static ParcelDimensionsTable forProduct(ProductType product, AgbPeriod period) {
		if (period == null) {
			return null;
		}
		switch (product) {
		case BRIEF_NATIONAL:
		case INFOPOST_NATIONAL:
			return LETTER_SIZES;
		default:
			return null;
		}
	}
}
