package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.EnumMap;
import java.util.Map;

/**
 * The largest piece allowed per delivery size of one product: length, width, thickness and
 * weight.
 */
public class ParcelDimensionsTable {

	private final Map<ShipmentFormat, ItemDimensions> maxima = new EnumMap<ShipmentFormat, ItemDimensions>(ShipmentFormat.class);

	void put(ShipmentFormat format, ItemDimensions maximum) {
		maxima.put(format, maximum);
	}

	/**
	 * The largest piece of the size; null when the product has no such size.
	 */
	public ItemDimensions dimensionsFor(ShipmentFormat format) {
		return maxima.get(format);
	}
}
