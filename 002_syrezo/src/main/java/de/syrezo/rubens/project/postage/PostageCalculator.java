package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Set;

/**
 * Determines the letter size of an item from its dimensions and the product's features.
 */
public interface PostageCalculator {

	/**
	 * The size of the item; INVALID when its dimensions fit no size.
	 */
	ShipmentFormat determineFormat(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features);

	/**
	 * Why the item fits no size; an empty string when it fits one.
	 */
	String validationError(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features);

	/**
	 * The typical dimensions of an item of the size.
	 */
	ItemDimensions sizeOf(ShipmentFormat format);

	/**
	 * The largest dimensions an item of the size may have.
	 */
	ItemDimensions maxSizeOf(ShipmentFormat format);
}
