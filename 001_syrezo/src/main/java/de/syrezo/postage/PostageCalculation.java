/*
 * Contract that the strategy factories return. calculate prices a whole shipment from its type,
 * ShipmentFormat, chosen options, region and item dimensions, while calculateItem prices one
 * option under a ShipmentFormat.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Collection;

public interface PostageCalculation {
	Money calculate(ShipmentType packageType, ShipmentFormat startDate, Collection<ProductOption> options, Region region, ItemDimensions dimensions);
	Money calculateItem(ProductOption item, ShipmentFormat shipmentFormat);
}
