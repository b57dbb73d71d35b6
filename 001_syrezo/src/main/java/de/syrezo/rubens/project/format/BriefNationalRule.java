/*
 * Classifies national letters by matching the item's dimensions against an ordered list of min/max
 * range rules, one per ShipmentFormat, with separate hand-coded weight bands for books-and-goods
 * items. computeType runs the shared PostageRule checks first and then dispatches on the shipment
 * type. Postcards and infocards that fit the context's standard range become POSTKARTE or KOMPAKT.
 * Everything else goes to computeStandardType, which returns the category of the first matching
 * rule or throws. The public dimension constants also serve as the limits returned by
 * getMinimumSize and are reused by BaseLetterRule.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.gtc.GtcResources;
import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Length;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberRanges;

import java.util.Set;

public class BriefNationalRule extends PostageRule
{
    @LocalizedTexts(group = "fmterr")
    protected interface DimensionErrors
    {
        String itemDimensionsInvalidFor(String productName);
    }

    /**
     * Localized message lookup in the fmterr group; GoodsShipmentRule also uses it for its own
     * invalid-dimension error.
     */
    protected static final DimensionErrors errors = GtcResources.get(DimensionErrors.class);

    /**
     * The constants below are given as length, width, thickness and weight. Each
     * ...MinSize/...Size pair bounds one range rule, postcardLimit is returned by getMinimumSize,
     * and oversizeLimit bounds the over-900 path of maxiBriefPlusRule.
     */
    public static final ItemDimensions wideBriefMin = ItemDimensions.createFromDoublesMeasured(140.0, 90.0, 0.0,
            1.89);

    public static final ItemDimensions postcardLimit = ItemDimensions.createFromDoublesMeasured(235.0, 125.0,
            99999.0, 14.6875);

    public static final ItemDimensions briefMinSize = ItemDimensions.createFromDoublesMeasured(140.0, 90.0, 0.0, 0.0);

    public static final ItemDimensions standardSize = ItemDimensions.createFromDoublesMeasured(235.0, 125.0, 5.0, 20.0);

    public static final ItemDimensions kompaktMinSize = ItemDimensions.createFromDoublesMeasured(100.0, 70.0, 0.0, 0.0);

    public static final ItemDimensions kompaktSize = ItemDimensions.createFromDoublesMeasured(235.0, 125.0, 10.0, 50.0);

    public static final ItemDimensions grossMinSize = ItemDimensions.createFromDoublesMeasured(100.0, 70.0, 0.0, 0.0);

    public static final ItemDimensions grossSize = ItemDimensions.createFromDoublesMeasured(353.0, 250.0, 20.0, 500.0);

    public static final ItemDimensions maxiMinSize = ItemDimensions.createFromDoublesMeasured(100.0, 70.0, 0.0, 0.0);

    public static final ItemDimensions maxiSize = ItemDimensions.createFromDoublesMeasured(353.0, 250.0, 50.0, 1000.0);

    public static final ItemDimensions maxiBriefPlusMinSize =
            ItemDimensions.createFromDoublesMeasured(100.0, 70.0, 0.0, 0.0);

    public static final ItemDimensions maxiBriefPlusSize =
            ItemDimensions.createFromDoublesMeasured(600.0, 300.0, 150.0, 2000.0);

    public static final ItemDimensions oversizeLimit =
            ItemDimensions.createFromDoublesMeasured(600.0, 600.0, 600.0, 2000.0);

    /**
     * An anonymous subclass lets the static RangeRule also apply the enclosing instance's
     * meetsMinimum, which needs the context's factor; the range test runs only when the
     * length-to-width ratio passes.
     */
    final ProductRule standardRule =
            new RangeRule(ShipmentFormat.STANDARD, briefMinSize, standardSize)
            {
                @Override
                public boolean matches(ItemDimensions dimensions)
                {
                    if(!meetsMinimum(dimensions))
                    {
                        return false;
                    }
                    return super.matches(dimensions);
                }
            };

    /**
     * Same ratio gate as standardRule; its bounds reach past standardSize in thickness and weight,
     * so it only wins for items that standardRule already rejected, such as thickness 7 at weight
     * 30.
     */
    final ProductRule kompaktRule =
            new RangeRule(ShipmentFormat.KOMPAKT, kompaktMinSize, kompaktSize)
            {
                @Override
                public boolean matches(ItemDimensions dimensions)
                {
                    if(!meetsMinimum(dimensions))
                    {
                        return false;
                    }
                    return super.matches(dimensions);
                }
            };

    /**
     * Gross and maxi use ExclusiveRangeRule, so square items up to the context limit are rejected
     * through isSquare; they have no ratio gate.
     */
    final ProductRule grossRule =
            new ExclusiveRangeRule(ShipmentFormat.GROSS, grossMinSize, grossSize);

    final ProductRule maxiRule =
            new ExclusiveRangeRule(ShipmentFormat.MAXI, maxiMinSize, maxiSize);

    /**
     * Thickness is optional here; without it, only the normal exclusive range check applies.
     */
    public final ProductRule maxiBriefPlusRule =
            new ExclusiveRangeRule(ShipmentFormat.MAXIBRIEF_PLUS, maxiBriefPlusMinSize, maxiBriefPlusSize)
            {
                @Override
                public boolean matches(ItemDimensions dimensions)
                {
                    // Bei Umfang über 900mm greifen die normalen Regeln nicht
                    if(dimensions.getThickness() != null && dimensions.getWidth()
                            .add(dimensions.getLength()).add(dimensions.getThickness()).exceeds(Length.of(900)))
                    {
                        // Above a sum of 900 the item is bounded by oversizeLimit instead of
                        // maxiBriefPlusSize. For example, 600 + 300 + 50 = 950 takes this path.
                        return dimensions.fitsWithin(minSize) && oversizeLimit.fitsWithin(dimensions)
                               && isWidthLessThanLength(dimensions) && !isSquare(dimensions);
                    }
                    return super.matches(dimensions);
                }
            };

    /**
     * Order matters: computeStandardType returns the first match, so narrower formats must stay
     * ahead of wider ones that contain them.
     */
    private final ProductRule[] rules =
    { standardRule, kompaktRule, grossRule, maxiRule, maxiBriefPlusRule };

    public BriefNationalRule(TariffLimits context)
    {
        super(context);
    }

    /**
     * Maps each format to its upper-bound constant, e.g. POSTKARTE to postcardLimit; INVALID and
     * any unlisted format give null.
     */
    @Override
    public ItemDimensions getMinimumSize(ShipmentFormat shipmentFormat)
    {
        switch(shipmentFormat)
        {
        case STANDARD:
            return standardSize;
        case KOMPAKT:
            return kompaktSize;
        case GROSS:
            return grossSize;
        case MAXI:
            return maxiSize;
        case POSTKARTE:
            return postcardLimit;
        case MAXIBRIEF_PLUS:
            return maxiBriefPlusSize;
        }
        return null;
    }

    /**
     * Infocards are checked like postcards, while postcards and all other types use
     * PostageRule.checkFormat.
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

        // The postcard case has no break outside the inner if, so a postcard or infocard outside
        // the standard range or below the ratio minimum falls through into default and is
        // classified by size bands. BUECHERSENDUNG and WARENSENDUNG get INVALID without an
        // exception, so describe returns an empty string for them while calculate returns INVALID.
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
        case BUECHER_WAREN:
            type = computeBooksAndGoodsType(dimensions);
            break;
        case BUECHERSENDUNG:
        case WARENSENDUNG:
            type = ShipmentFormat.INVALID;
        }
        checkTypeNotNull(type, ProductType.BRIEF_NATIONAL);
        return type;
    }

    /**
     * Length 100–353, width 70–250 and thickness 0.1–50 must all fit before weight picks the band.
     * 300 × 200 × 30 is GROSS at weight 400 and MAXI at 700; at 1200 nothing matches and the
     * method throws with the books-and-goods name. All four measures must be set.
     */
    protected ShipmentFormat computeBooksAndGoodsType(ItemDimensions dimensions) throws AutomationException
    {
        ShipmentFormat type = null;
        int maxWeight = 1000;
        if(NumberRanges.between(100.0, dimensions.getLength().value()
                .doubleValue(), 353.0)
           && NumberRanges.between(70.0, dimensions.getWidth().value().doubleValue(), 250.0)
           && NumberRanges.between(0.1, dimensions.getThickness().value().doubleValue(), 50.0))
        {
            if(NumberRanges.between(0.1, dimensions.getWeight().value().doubleValue(), 500.0))
            {
                type = ShipmentFormat.GROSS;
            }
            else if(NumberRanges.between(0.1, dimensions.getWeight().value().doubleValue(), maxWeight))
            {
                type = ShipmentFormat.MAXI;
            }
        }
        if(type == null)
        {
            throw new AutomationException(errors.itemDimensionsInvalidFor(ShipmentType.BUECHER_WAREN.getLongName()));
        }
        return type;
    }

    /**
     * Tries each rule in array order and returns the first matching category; if none matches, it
     * throws with the national letter name.
     */
    protected ShipmentFormat computeStandardType(ItemDimensions dimensions) throws AutomationException
    {
        for(ProductRule checker : getRules())
        {
            if(checker.matches(dimensions))
            {
                return checker.getCategory();
            }
        }
        throw new AutomationException(
                errors.itemDimensionsInvalidFor(ProductType.BRIEF_NATIONAL.localizedName((AgbVersion) null)));
    }

    /**
     * Returns a copy, so iteration cannot alter the shared rules array.
     */
    private ProductRule[] getRules()
    {
        return rules.clone();
    }
}
