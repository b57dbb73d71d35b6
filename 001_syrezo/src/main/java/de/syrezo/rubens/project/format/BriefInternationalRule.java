/*
 * Binds the letter rules inherited from SizeBasedTariff to BRIEF_INTERNATIONAL and changes only
 * how infocards are format-checked.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Set;

class BriefInternationalRule extends SizeBasedTariff
{
    public BriefInternationalRule(TariffLimits context)
    {
        super(context);
    }

    @Override
    protected ProductType getProductType()
    {
        return ProductType.BRIEF_INTERNATIONAL;
    }

    /**
     * Infocards get the postcard thickness and density checks instead of the weight-per-area
     * check; every other shipment type goes to the superclass check.
     */
    @Override
    protected void checkFormat(ItemDimensions dimensions, ShipmentType packageType, Set<ProductOption> options)
            throws AutomationException
    {
        if(ShipmentType.INFOCARD.equals(packageType))
        {
            checkPostcard(dimensions);
        }
        else
        {
            super.checkFormat(dimensions, packageType, options);
        }
    }
}
