/*
 * Classifies a letter-type item into a ShipmentFormat by its length, width, thickness and weight,
 * for the product named by the subclass's getProductType. computeType first runs the inherited
 * PostageRule checks, each of which throws AutomationException when it fails. It then picks a
 * format through the postcard branch or through computeDimensionType's fixed size and weight
 * bands. checkTypeNotNull turns a null result into an exception, so computeType either returns a
 * format or throws.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberRanges;

import java.util.EnumSet;
import java.util.Set;

public abstract class BaseLetterRule extends PostageRule
{
    public BaseLetterRule(TariffLimits context)
    {
        super(context);
    }

    /**
     * False when length or width is missing; otherwise length must lie in the 140 to 235 band and
     * width in the 90 to 125 band, the same outline as BriefNationalRule.standardSize.
     */
    protected boolean fitsStandardLetterSize(ItemDimensions dimensions)
    {
        return (dimensions.getLength() != null) && (dimensions.getWidth() != null)
               && (NumberRanges.between(140.0, dimensions.getLength().value()
                       .doubleValue(), 235.0))
               && (NumberRanges.between(90.0, dimensions.getWidth().value().doubleValue(), 125.0));
    }

    /**
     * Returns BriefNationalRule's upper-bound constants, e.g. STANDARD gives 235 × 125 × 5 at
     * weight 20; any other format gives null.
     */
    @Override
    public ItemDimensions getMinimumSize(ShipmentFormat shipmentFormat)
    {
        switch(shipmentFormat)
        {
            case STANDARD:
                return BriefNationalRule.standardSize;
            case KOMPAKT:
                return BriefNationalRule.kompaktSize;
            case MAXI:
                return BriefNationalRule.maxiSize;
        }
        return null;
    }

    /**
     * Bands are tried from tightest to widest and the first that fits wins. 220 × 110 × 4 at
     * weight 15 is STANDARD, and the same item at thickness 7 and weight 30 is KOMPAKT. 353 × 250
     * × 25 at weight 750 misses the letter outline but passes fitsBriefBounds, so it becomes MAXI.
     * The result is null when thickness or weight is missing or nothing fits.
     */
    protected ShipmentFormat computeDimensionType(ItemDimensions dimensions)
    {
        ShipmentFormat type = null;
        if((dimensions.getThickness() == null) || (dimensions.getWeight() == null))
        {
            return type;
        }
        if(fitsStandardLetterSize(dimensions) && NumberRanges.between(0.1, dimensions.getThickness().value()
                .doubleValue(), 5.0)
           && NumberRanges.between(1.0, dimensions.getWeight().value().doubleValue(), 20.0))
        {
            type = ShipmentFormat.STANDARD;
        }
        else if(fitsStandardLetterSize(dimensions) && NumberRanges.between(0.1, dimensions.getThickness().value()
                .doubleValue(), 10.0)
                && NumberRanges.between(1.0, dimensions.getWeight().value().doubleValue(), 50.0))
        {
            type = ShipmentFormat.KOMPAKT;
        }
        else if(fitsBriefBounds(dimensions) && NumberRanges.between(1.0, dimensions.getWeight().value()
                .doubleValue(), 2000.0))
        {
            type = ShipmentFormat.MAXI;
        }
        return type;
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
        checkUnwrapped(options, getProductType());
        checkKreativProduct(options, getProductType());

        // A postcard or infocard outside the context's standard range leaves type null and ends in
        // the exception below. Inside that range, an item that fails meetsMinimum is still banded
        // by size.
        if(EnumSet.of(ShipmentType.POSTKARTE, ShipmentType.INFOCARD).contains(packageType))
        {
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
                }
                else
                {
                    type = computeDimensionType(dimensions);
                }
            }
        }
        else
        {
            type = computeDimensionType(dimensions);
        }
        checkTypeNotNull(type, getProductType());
        return type;
    }

    protected abstract ProductType getProductType();
}
