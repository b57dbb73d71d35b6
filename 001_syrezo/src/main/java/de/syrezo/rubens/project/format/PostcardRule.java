/*
 * Postcard-only calculator: it reuses PostcardProductFormat's classification for the given product
 * type and renames a STANDARD result for a POSTKARTE item to POSTKARTE.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Set;

public class PostcardRule extends PostcardProductFormat implements TariffCalculator
{
    public PostcardRule(TariffLimits context, ProductType productType)
    {
        super(context, productType);
    }

    @Override
    protected ShipmentFormat computeType(ShipmentType type, ItemDimensions dimensions, Set<ProductOption> options)
            throws AutomationException
    {
        ShipmentFormat shipmentType = super.computeType(type, dimensions, options);
        // Other shipment types and other formats pass through unchanged.
        if(ShipmentType.POSTKARTE.equals(type)
           && ShipmentFormat.STANDARD.equals(shipmentType))
        {
            shipmentType = ShipmentFormat.POSTKARTE;
        }
        return shipmentType;
    }

    /**
     * Always returns INVALID, so any inherited path that calls infocardType gets no infocard
     * format from this rule.
     */
    @Override
    protected ShipmentFormat infocardType(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options) throws AutomationException
    {
        return ShipmentFormat.INVALID;
    }
}
