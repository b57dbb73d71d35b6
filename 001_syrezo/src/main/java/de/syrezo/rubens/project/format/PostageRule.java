/*
 * Base class for the tariff calculators: subclasses implement computeType, and calculate and
 * describe wrap it. calculate turns an AutomationException into INVALID and describe turns it into
 * its message. The class holds the TariffLimits context, which subclasses and ExclusiveRangeRule
 * share, and the range-rule types that subclasses build their format tables from. It also provides
 * protected checks that each throw an AutomationException with a localized fmterr message when an
 * item breaks a rule. The shown subclasses call these checks first, in the order width, thickness,
 * square size, format, unwrapped option and kreativ option, before choosing a format.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.gtc.GtcResources;
import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Length;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;
import java.util.Set;

public abstract class PostageRule implements TariffCalculator
{
    private static final ErrorMessages messages = GtcResources.get(ErrorMessages.class);

    /**
     * Sample sizes per format, returned by getMaximumSize and given as length, width, thickness
     * and weight.
     */
    private static final ItemDimensions defaultSize = ItemDimensions.LARGE_LETTER;

    private static final ItemDimensions kompaktDefault =
            ItemDimensions.createFromDoublesMeasured(220.0, 110.0, 7.0, 30.0);

    public static final ItemDimensions grossDefault = ItemDimensions.createFromDoublesMeasured(324.0, 229.0, 7.0, 250.0);

    private static final ItemDimensions maxiDefault = ItemDimensions.createFromDoublesMeasured(353.0, 250.0, 25.0, 750.0);

    private static final ItemDimensions postcardDefault =
            ItemDimensions.createFromDoublesMeasured(148.0, 105.0, 1.0, 5.0);

    private static final ItemDimensions maxiBriefPlusDefault =
            ItemDimensions.createFromDoublesMeasured(353.0, 250.0, 50.0, 1500.0);

    /**
     * Supplies every configurable limit used below: the length-to-width factor, the square-size
     * limit, the thickness limit, the density and weight-per-area tests and the named ranges.
     */
    protected TariffLimits context;

    public PostageRule(TariffLimits context)
    {
        this.context = context;
    }

    /**
     * Every rule violation becomes INVALID, so callers cannot tell which check failed; describe
     * gives the reason.
     */
    @Override
    public ShipmentFormat calculate(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options)
    {
        ShipmentFormat type;
        try
        {
            type = computeType(packageType, dimensions, options);
        }
        catch(AutomationException ex)
        {
            type = ShipmentFormat.INVALID;
        }
        return type;
    }

    /**
     * Runs the full classification again and returns an empty string on success or the exception's
     * message on failure; an INVALID that computeType returns without throwing also yields an
     * empty string.
     */
    @Override
    public String describe(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options)
    {
        try
        {
            computeType(packageType, dimensions, options);
            return "";
        }
        catch(AutomationException ex)
        {
            return ex.getMessage();
        }
    }

    /**
     * Returns a representative size per format, e.g. KOMPAKT gives 220 × 110 × 7 at weight 30;
     * unlisted formats give null.
     */
    @Override
    public ItemDimensions getMaximumSize(ShipmentFormat shipmentFormat)
    {
        switch(shipmentFormat)
        {
        case STANDARD:
            return defaultSize;
        case KOMPAKT:
            return kompaktDefault;
        case GROSS:
            return grossDefault;
        case MAXI:
            return maxiDefault;
        case POSTKARTE:
            return postcardDefault;
        case MAXIBRIEF_PLUS:
            return maxiBriefPlusDefault;
        }
        return null;
    }

    protected abstract ShipmentFormat computeType(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options) throws AutomationException;

    @LocalizedTexts(group = "fmterr")
    private static interface ErrorMessages
    {
        String quadraticItemsMinSize(double minSize);

        String itemWidthMustBeLessThanLength();

        String postcardMaxThickness(double maxThickness);

        String postcardWeightPerAreaInvalid();

        String infocardMaxThickness(double maxThickness);

        String infocardWeightPerAreaInvalid();

        String itemThicknessMustBeLessThanWidth();

        String itemDimensionsInvalidForKreativ(String productName);

        String itemDimensionsInvalidForInfocardKreativ();

        String itemDimensionsInvalidForInfocard();

        String unwrappedItemsOnlyAs(String productName);

        String kreativOnlyAs(String productName);

        String itemDimensionsInvalidFor(String productName);
    }

    /**
     * Static nested rule with no access to context. A match needs dimensions.fitsWithin(minSize)
     * and maxSize.fitsWithin(dimensions), the same relation the constructor asserts between the
     * bounds when assertions are enabled.
     */
    protected static class RangeRule implements ProductRule
    {
        final ShipmentFormat sizeType;

        final ItemDimensions minSize;

        final ItemDimensions maxSize;

        protected RangeRule(ShipmentFormat sizeType, ItemDimensions minSize, ItemDimensions maxSize)
        {
            assert maxSize.fitsWithin(minSize);
            this.sizeType = sizeType;
            this.minSize = minSize;
            this.maxSize = maxSize;
        }

        @Override
        public boolean matches(ItemDimensions dimensions)
        {
            return dimensions.fitsWithin(minSize) && maxSize.fitsWithin(dimensions);
        }

        @Override
        public ShipmentFormat getCategory()
        {
            return sizeType;
        }
    }

    /**
     * An inner, not static, class, so matches can call the enclosing rule's isSquare, which reads
     * context; instances can only be created inside a PostageRule instance.
     */
    protected class ExclusiveRangeRule extends RangeRule
    {
        protected ExclusiveRangeRule(ShipmentFormat sizeType, ItemDimensions minSize, ItemDimensions maxSize)
        {
            super(sizeType, minSize, maxSize);
        }

        /**
         * The non-short-circuit & evaluates isSquare even when the range test has already failed;
         * the result is the same as with &&.
         */
        @Override
        public boolean matches(ItemDimensions dimensions)
        {
            // Same range check, but small square items are excluded
            return (dimensions.fitsWithin(minSize) && maxSize.fitsWithin(dimensions)) & !isSquare(dimensions);
        }

        @Override
        public ShipmentFormat getCategory()
        {
            return sizeType;
        }
    }

    // Length must be at least the width multiplied by the configured factor
    protected boolean meetsMinimum(ItemDimensions dimensions)
    {
        // With a factor of 1.4 and width 100, length 140 passes and 139 fails; length and width
        // must both be set.
        return (dimensions.getLength().value()
                .doubleValue()) >= (dimensions.getWidth().multiply(context.getFactor()).value())
                        .doubleValue();
    }

    /**
     * False for missing input. A square wider than the context limit does not count, so 200 × 200
     * is square only when the limit is at least 200.
     */
    protected boolean isSquare(ItemDimensions dimensions)
    {
        if((dimensions == null) || (dimensions.getWidth() == null) || (dimensions.getLength() == null))
        {
            return false;
        }
        return dimensions.getWidth().equals(dimensions.getLength())
               && dimensions.getWidth().isAtMost(context.getStandardPrice());
    }

    /**
     * Rejects the small squares that isSquare finds, quoting the limit in the message.
     */
    protected final void checkMinSquare(ItemDimensions dimensions) throws AutomationException
    {
        if(isSquare(dimensions))
        {
            throw new AutomationException(
                    messages.quadraticItemsMinSize(context.getStandardPrice().value().doubleValue()));
        }
    }

    /**
     * Both helpers delegate to context: fitsWeight is the density test used for postcards, and
     * checkWeightPerArea is the area test used for infocards, with kreativ selecting its variant.
     */
    protected final boolean fitsWeight(ItemDimensions dimensions)
    {
        return context.isWithinDensity(dimensions);
    }

    protected final boolean checkWeightPerArea(ItemDimensions dimensions, boolean kreativ)
    {
        return context.isValidWeight(dimensions, kreativ);
    }

    /**
     * isWidthLessThanLength is false when length or width is missing, so this check also rejects
     * such items; it runs first in every shown computeType.
     */
    protected void checkWidth(ItemDimensions dimensions) throws AutomationException
    {
        if(!isWidthLessThanLength(dimensions))
        {
            throw new AutomationException(messages.itemWidthMustBeLessThanLength());
        }
    }

    /**
     * Postcards get the thickness and density checks and infocards the thickness and
     * weight-per-area checks; other shipment types pass unchecked.
     */
    protected void checkFormat(ItemDimensions dimensions, ShipmentType packageType, Set<ProductOption> options)
            throws AutomationException
    {
        if(ShipmentType.POSTKARTE.equals(packageType))
        {
            checkPostcard(dimensions);
        }
        else
        if(ShipmentType.INFOCARD.equals(packageType))
        {
            checkInfocard(dimensions, options.contains(ProductOption.KREATIV));
        }
    }

    protected final void checkPostcard(ItemDimensions dimensions) throws AutomationException
    {
        // A missing thickness skips the thickness limit. Postcards use the density check, while
        // infocards use the weight-per-area check with the kreativ flag.
        if(dimensions.getThickness() != null && dimensions.getThickness().isAbove(context.getPriceA()))
        {
            throw new AutomationException(messages.postcardMaxThickness(context.getPriceA().value().doubleValue()));
        }
        if(!fitsWeight(dimensions))
        {
            throw new AutomationException(messages.postcardWeightPerAreaInvalid());
        }
    }

    /**
     * Same thickness limit as checkPostcard, but weight is judged per area using the kreativ flag.
     */
    protected final void checkInfocard(ItemDimensions dimensions, boolean kreativ) throws AutomationException
    {
        if(dimensions.getThickness() != null && dimensions.getThickness().isAbove(context.getPriceA()))
        {
            throw new AutomationException(messages.infocardMaxThickness(context.getPriceA().value().doubleValue()));
        }
        if(!checkWeightPerArea(dimensions, kreativ))
        {
            throw new AutomationException(messages.infocardWeightPerAreaInvalid());
        }
    }

    /**
     * Decided by isLongerThan; a null dimensions object, length or width gives false.
     */
    protected static boolean isWidthLessThanLength(ItemDimensions dimensions)
    {
        if(dimensions == null)
        {
            return false;
        }
        if((dimensions.getLength() == null) || (dimensions.getWidth() == null))
        {
            return false;
        }
        return dimensions.getLength().isLongerThan(dimensions.getWidth());
    }

    /**
     * Skipped when width or thickness is missing. Otherwise width 20 with thickness 20 throws, as
     * does any thickness at or above the width.
     */
    protected void checkThickness(ItemDimensions dimensions) throws AutomationException
    {
        if((dimensions == null) || (dimensions.getWidth() == null) || (dimensions.getThickness() == null))
        {
            return;
        }
        if(dimensions.getWidth().isAtMost(dimensions.getThickness()))
        {
            throw new AutomationException(messages.itemThicknessMustBeLessThanWidth());
        }
    }

    /**
     * Applies only to KREATIV items with length and width set. National products must fit the
     * context's brief range and international ones its national range; otherwise it throws with
     * the product name.
     */
    protected void checkKreativDimensions(ItemDimensions dimensions, Set<ProductOption> options,
            ProductType productType) throws AutomationException
    {
        if(!options.contains(ProductOption.KREATIV) || (dimensions == null) || (dimensions.getLength() == null)
           || (dimensions.getWidth() == null))
        {
            return;
        }

        if((productType.isNational() && (!context.getBriefRange().matches(dimensions)))
           || (productType.isInternational() && (!context.getNationalRange().matches(dimensions))))
        {
            throw new AutomationException(
                    messages.itemDimensionsInvalidForKreativ(productType.localizedName((AgbVersion) null)));
        }
        return;
    }

    /**
     * Non-infocards get INVALID without any checks. Kreativ infocards try the postwurf range and
     * then the international range; plain ones try the infopost and then the catalog range,
     * together with the ratio minimum. The first range that also passes the weight-per-area test
     * gives STANDARD or GROSS, and if none passes the method throws.
     */
    protected ShipmentFormat infocardType(ShipmentType packageType, ItemDimensions dimensions,
            Set<ProductOption> options) throws AutomationException
    {
        ShipmentFormat shipmentType = ShipmentFormat.INVALID;
        if(!packageType.equals(ShipmentType.INFOCARD))
        {
            return shipmentType;
        }

        if(options.contains(ProductOption.KREATIV))
        {
            if(context.getPostwurfRange().matches(dimensions) && checkWeightPerArea(dimensions, true))
            {
                shipmentType = ShipmentFormat.STANDARD;
            }
            else if(context.getInternationalRange().matches(dimensions) && checkWeightPerArea(dimensions, true))
            {
                shipmentType = ShipmentFormat.GROSS;
            }
            else
            {
                throw new AutomationException(messages.itemDimensionsInvalidForInfocardKreativ());
            }
        }
        else
        {
            if(context.getInfopostRange().matches(dimensions) && checkWeightPerArea(dimensions, false)
               && meetsMinimum(dimensions))
            {
                shipmentType = ShipmentFormat.STANDARD;
            }
            else if(context.getCatalogRange().matches(dimensions) && checkWeightPerArea(dimensions, false)
                    && meetsMinimum(dimensions))
            {
                shipmentType = ShipmentFormat.GROSS;
            }
            else
            {
                throw new AutomationException(messages.itemDimensionsInvalidForInfocard());
            }
        }

        // A non-automatable standard infocard is moved up to GROSS.
        if(ShipmentFormat.STANDARD.equals(shipmentType)
           && options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
        {
            shipmentType = ShipmentFormat.GROSS;
        }

        return shipmentType;
    }

    /**
     * UMHUELLUNGSLOS is allowed only for INFOPOST_NATIONAL, and the message names that product.
     */
    protected void checkUnwrapped(Set<ProductOption> options, ProductType productType) throws AutomationException
    {
        if(options.contains(ProductOption.UMHUELLUNGSLOS) && !ProductType.INFOPOST_NATIONAL.equals(productType))
        {
            throw new AutomationException(messages.unwrappedItemsOnlyAs(
                    ProductType.INFOPOST_NATIONAL.localizedName((AgbVersion) null)));
        }
    }

    /**
     * KREATIV is allowed only for the four listed products; the message uses the label from
     * ProductLabelProvider.
     */
    protected void checkKreativProduct(Set<ProductOption> options, ProductType productType) throws AutomationException
    {
        if(options.contains(ProductOption.KREATIV) && !EnumSet.of(ProductType.INFOPOST_NATIONAL,
                ProductType.KATALOGEINZELVERSAND, ProductType.INFOBRIEF_NATIONAL, ProductType.INFOPOST_INTERNATIONAL)
                .contains(productType))
        {
            String label = new ProductLabelProvider().infopostOrDialogName(null);
            throw new AutomationException(messages.kreativOnlyAs(label));
        }
    }

    /**
     * Turns an unclassified item into the generic invalid-dimensions error for the product.
     */
    protected void checkTypeNotNull(ShipmentFormat shipmentType, ProductType productType) throws AutomationException
    {
        if(shipmentType == null)
        {
            throw new AutomationException(messages.itemDimensionsInvalidFor(productType.localizedName((AgbVersion) null)));
        }
    }

    /**
     * Checks only the outline, not the weight. Length must be 140–600, width at least 90, and
     * length plus width plus thickness at most 900. So 600 × 250 × 50 passes at 900 while 600 ×
     * 300 × 50 fails at 950, and any missing measure gives false.
     */
    protected boolean fitsBriefBounds(ItemDimensions dimensions)
    {
        return ((dimensions.getLength() != null) && (dimensions.getWidth() != null)) && (dimensions.getThickness() != null)
               && (dimensions.getLength().value().doubleValue() >= 140.0)
               && (dimensions.getWidth().value().doubleValue() >= 90.0)
               && (dimensions.getLength().value().doubleValue() <= 600.0)
               && (dimensions.getLength().add(dimensions.getWidth())
                    .add(dimensions.getThickness()).value().doubleValue() <= 900.0);
    }

}
