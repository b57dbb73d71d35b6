/*
 * Extends the national letter rules so that WARENSENDUNG items get their own weight bands up to
 * MAXIBRIEF_PLUS instead of being INVALID. computeType repeats the parent's checks and postcard
 * handling, and only the WARENSENDUNG case differs. Types the switch does not name, including
 * BUECHER_WAREN and BUECHERSENDUNG, are classified by computeStandardType.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberRanges;

import java.util.Set;

public class GoodsShipmentRule extends BriefNationalRule
{
    public GoodsShipmentRule(TariffLimits context)
    {
        super(context);
    }

    @Override
    protected ShipmentFormat computeType(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options) throws AutomationException
    {
        ShipmentFormat type = null;
        checkWidth(dimensions);
        checkThickness(dimensions);
        checkMinSquare(dimensions);
        checkFormat(dimensions, packageType, options);
        checkUnwrapped(options, ProductType.BRIEF_NATIONAL);
        checkKreativProduct(options, ProductType.BRIEF_NATIONAL);

        // As in the parent, a postcard or infocard outside the standard range or below the ratio
        // minimum falls through into default.
        switch(packageType)
        {
        case POSTKARTE:
        case INFOCARD:
            if(context.getStandardRange().matches(dimensions))
            {
                if(meetsMinimum(dimensions))
                {
                    if(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
                    {
                        type = ShipmentFormat.KOMPAKT;
                    }
                    else
                    {
                        type = ShipmentFormat.POSTKARTE;
                    }
                    break;
                }
            }
        default:
            type = computeStandardType(dimensions);
            break;
        case WARENSENDUNG:
            type = computeGoodsType(dimensions);
            break;
        }
        checkTypeNotNull(type, ProductType.BRIEF_NATIONAL);
        return type;
    }

    /**
     * Uses the same outline bounds as computeBooksAndGoodsType with a third weight band. 353 × 250
     * × 40 is GROSS at weight 400, MAXI at 900 and MAXIBRIEF_PLUS at 1500; at 2500 it throws with
     * the goods-shipment name. All four measures must be set.
     */
    protected ShipmentFormat computeGoodsType(ItemDimensions dimensions) throws AutomationException
    {
        ShipmentFormat type = null;
        int maxWeight = 2000;
        if(NumberRanges.between(100.0, dimensions.getLength().value()
                .doubleValue(), 353.0)
           && NumberRanges.between(70.0, dimensions.getWidth().value().doubleValue(), 250.0)
           && NumberRanges.between(0.1, dimensions.getThickness().value().doubleValue(), 50.0))
        {
            if(NumberRanges.between(0.1, dimensions.getWeight().value().doubleValue(), 500.0))
            {
                type = ShipmentFormat.GROSS;
            }
            else if(NumberRanges.between(0.1, dimensions.getWeight().value().doubleValue(), 1000.0))
            {
                type = ShipmentFormat.MAXI;
            }
            else if(NumberRanges.between(0.1, dimensions.getWeight().value().doubleValue(), maxWeight))
            {
                type = ShipmentFormat.MAXIBRIEF_PLUS;
            }
        }
        if(type == null)
        {
            throw new AutomationException(errors.itemDimensionsInvalidFor(ShipmentType.WARENSENDUNG.getLongName()));
        }
        return type;
    }
}
