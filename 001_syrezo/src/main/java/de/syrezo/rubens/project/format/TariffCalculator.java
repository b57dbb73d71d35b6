/*
 * Contract for product-specific classification. calculate gives a shipment format for a shipment
 * type, dimensions and options, describe gives a text for the same input, and the two size getters
 * give the bounds of a format. TariffFactory returns the implementations, and its fallback answers
 * null or an empty string.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

public interface TariffCalculator {

	ShipmentFormat calculate( ShipmentType packageType, ItemDimensions itemDimensions, Set< ProductOption > options );

	String describe( ShipmentType packageType, ItemDimensions itemDimensions, Set< ProductOption > options );

	ItemDimensions getMinimumSize( ShipmentFormat shipmentFormat );

	ItemDimensions getMaximumSize( ShipmentFormat shipmentFormat );

}
