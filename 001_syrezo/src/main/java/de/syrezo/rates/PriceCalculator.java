/*
 * Computes the postage for a single shipment from its shipment type, format, destination region
 * and dimensions. calculate checks its arguments, treats a missing region as Germany, and then
 * dispatches. Goods, book and combined book/goods shipments go to helpers that price Germany
 * through priceDomestic and INTERNATIONAL through calculateByRegion. Types whose base type is a
 * letter, postcard or infocard go straight to calculateByRegion. Domestic prices come from the fee
 * table given to the constructor, while Europe and world prices are fixed cent amounts, tiered by
 * weight for MAXI. Subclasses adjust prices by overriding the protected methods, and null means no
 * price applies.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.ProductType;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Ermittelt das Entgelt für die unterschiedlichen Sendungsarten und Formate.
 */
public class PriceCalculator implements PostageCalculation {

    /**
     * Source of every domestic fee; the Europe, world and intercontinental prices never consult
     * it.
     */
    private final ProductFeeTable priceTable;

    public PriceCalculator(ProductFeeTable priceTable) {
        this.priceTable = priceTable;
    }

    /**
     * Erlaubt keine Produktoptionen, daher wird immer 0 zurückgeliefert.
     */
    @Override
    public Money calculateItem(ProductOption option, ShipmentFormat size) {
        // Options never add to the price, and calculate below never reads its options argument
        // either.
        return Money.ZERO;
    }

    /**
     * Ermittelt das Entgelt für die angegebene Sendungsart.
     * 
     * @param packageType
     *            Sendungsart
     * @param format
     *            Sendungsformat
     * @param region
     *            Zielregion
     * @param dimensions
     *            Maße der Sendung
     * @return Entgelt oder <code>null</code>, wenn keines ermittelt werden
     *         kann.
     */
    @Override
    public Money calculate(ShipmentType packageType, ShipmentFormat format, Collection<ProductOption> options,
            Region region, ItemDimensions dimensions) {
        // Type and format are required, but dimensions are not checked here, although every
        // non-domestic path reads their weight.
        if (packageType == null) {
            throw new IllegalArgumentException("Die Sendungsart darf nicht null sein.");
        }
        if (format == null) {
            throw new IllegalArgumentException("Das Sendungsformat darf nicht null sein.");
        }
        // A missing region prices the shipment as domestic.
        if (region == null) {
            region = Region.DEUTSCHLAND;
        }

        // The three goods and book types are matched on the type itself. Every other type is
        // classified by its base type, so a variant whose base type is POSTKARTE is priced like a
        // postcard.
        switch (packageType) {
        case WARENSENDUNG:
            return priceWare(format, region, dimensions);
        case BUECHERSENDUNG:
            return priceBook(format, region, dimensions);
        case BUECHER_WAREN:
            return priceBookWare(format, region, dimensions);
        default:
            if (EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE, ShipmentType.INFOCARD)
                    .contains(packageType.getBaseType())) {
                return calculateByRegion(format, region, dimensions);
            }
        }
        // Reached for any type outside the handled groups, which makes the whole calculation yield
        // null.
        return null;
    }

    /**
     * Germany takes the fee-table path and ignores weight. The other three regions price by format
     * and weight, so dimensions must not be null for them. Any region not listed here, such as
     * WELT_LAND or WELT_LUFT, yields null.
     */
    private Money calculateByRegion(ShipmentFormat format, Region region, ItemDimensions dimensions) {
        switch (region) {
        case DEUTSCHLAND:
            return domesticPostcardOrLetter(format, dimensions);
        case EUROPA:
            return priceEurope(format, dimensions.getWeight());
        case WELT:
            return priceWorld(format, dimensions.getWeight());
        case INTERNATIONAL:
            return priceIntercontinental(format, dimensions.getWeight());
        }
        return null;
    }

    /**
     * Postcard, standard and compact prices ignore weight, so they need no weight at all. MAXI is
     * tiered by weight value: for example, 250 falls in the 100 to 500 band and costs 450 cents. A
     * missing weight or one past 2000 yields null, as does any other format such as GROSS.
     */
    protected Money priceEurope(ShipmentFormat format, Mass weight) {
        switch (format) {
        case POSTKARTE:
            return Money.eurocents(65L);
        case STANDARD:
            return Money.eurocents(70L);
        case KOMPAKT:
            return Money.eurocents(100L);
        case MAXI:
            if (weight == null)
                return null;

            if (NumberRanges.isInRange(0.0, weight.getValue().doubleValue(), 100.0)) {
                return Money.eurocents(200L);
            }
            if (NumberRanges.isInRange(100.0, weight.getValue().doubleValue(), 500.0)) {
                return Money.eurocents(450L);
            }
            if (NumberRanges.isInRange(500.0, weight.getValue().doubleValue(), 1000.0)) {
                return Money.eurocents(600L);
            }
            if (NumberRanges.isInRange(1000.0, weight.getValue().doubleValue(), 2000.0)) {
                return Money.eurocents(1400L);
            }
            return null;
        }
        return null;
    }

    /**
     * Unlike priceEurope, the weight check comes first, so even a postcard without a weight gets
     * null here. MAXI uses the same four bands at higher prices, so for example 750 costs 1200
     * cents. GROSS and weights past 2000 yield null.
     */
    protected Money priceWorld(ShipmentFormat format, Mass weight) {
        if (weight == null)
            return null;

        switch (format) {
        case POSTKARTE:
            return Money.eurocents(100L);
        case STANDARD:
            return Money.eurocents(170L);
        case KOMPAKT:
            return Money.eurocents(200L);
        case MAXI:
            if (NumberRanges.isInRange(0.0, weight.getValue().doubleValue(), 100.0)) {
                return Money.eurocents(400L);
            }
            if (NumberRanges.isInRange(100.0, weight.getValue().doubleValue(), 500.0)) {
                return Money.eurocents(800L);
            }
            if (NumberRanges.isInRange(500.0, weight.getValue().doubleValue(), 1000.0)) {
                return Money.eurocents(1200L);
            }
            if (NumberRanges.isInRange(1000.0, weight.getValue().doubleValue(), 2000.0)) {
                return Money.eurocents(2400L);
            }
            return null;
        }
        return null;
    }

    /**
     * Has no intercontinental prices, so letters to INTERNATIONAL, and goods or book shipments
     * sent there, yield null unless a subclass overrides this.
     */
    protected Money priceIntercontinental(ShipmentFormat format, Mass weight) {
        return null;
    }

    /**
     * Liefert das Entgelt für Versand innerhalb Deutschlands.
     */
    private Money domesticPostcardOrLetter(ShipmentFormat format, ItemDimensions dimensions) {
        // The format alone decides here: a POSTKARTE format is priced as a postcard and every
        // other format as a letter.
        return priceDomestic(ShipmentFormat.POSTKARTE.equals(format) ? ShipmentType.POSTKARTE : ShipmentType.BRIEFSENDUNG,
                format, dimensions);
    }

    /**
     * Only Germany and INTERNATIONAL are priced; EUROPA and WELT give null. INTERNATIONAL goes
     * through the letter region switch, so a goods shipment there costs the same as a letter of
     * that format.
     */
    private Money priceWare(ShipmentFormat format, Region region, ItemDimensions dimensions) {
        if (Region.DEUTSCHLAND.equals(region)) {
            return priceDomestic(ShipmentType.WARENSENDUNG, format, dimensions);
        } else if (Region.INTERNATIONAL.equals(region)) {
            return calculateByRegion(format, region, dimensions);
        }
        return null;
    }

    /**
     * Same region rule as priceWare, with the book fees for Germany.
     */
    private Money priceBook(ShipmentFormat format, Region region, ItemDimensions dimensions) {
        if (Region.DEUTSCHLAND.equals(region)) {
            return priceDomestic(ShipmentType.BUECHERSENDUNG, format, dimensions);
        } else if (Region.INTERNATIONAL.equals(region)) {
            return calculateByRegion(format, region, dimensions);
        }
        return null;
    }

    private Money priceBookWare(ShipmentFormat format, Region region, ItemDimensions dimensions) {
        if (Region.DEUTSCHLAND.equals(region)) {
            return priceDomestic(ShipmentType.BUECHER_WAREN, format, dimensions);
        } else if (Region.INTERNATIONAL.equals(region)) {
            return calculateByRegion(format, region, dimensions);
        }
        return null;
    }

    /**
     * Liefert das Entgelt für Versand innerhalb Deutschlands.
     */
    private Money priceDomestic(ShipmentType packageType, ShipmentFormat format, ItemDimensions dimensions) {
        // Never returns null: a null format or a null result from the helpers becomes Money.EMPTY,
        // and only a non-null fee is rounded. Dimensions are used only for goods, and any type not
        // listed, such as BRIEFSENDUNG, is priced as a letter.
        Money price = null;
        if (format != null) {
            switch (packageType) {
            case WARENSENDUNG:
                price = domesticGoods(format, dimensions);
                break;
            case BUECHERSENDUNG:
                price = domesticBook(format);
                break;
            case BUECHER_WAREN:
                price = domesticBookWare(format);
                break;
            case POSTKARTE:
                price = domesticPostcard(format);
                break;
            default:
                price = domesticLetter(format);
            }
        }
        return (price != null) ? price.rounded() : Money.EMPTY;
    }

    private Money domesticPostcard(ShipmentFormat format) {
        Money price;
        // Non-postcard formats fall back to the letter price of that format.
        if (ShipmentFormat.POSTKARTE.equals(format)) {
            price = priceTable.getFee(ProductType.NATIONAL_POSTKARTE);
        } else {
            price = domesticLetter(format);
        }
        return price;
    }

    private Money domesticBook(ShipmentFormat format) {
        // Formats without a book fee, such as POSTKARTE, give EMPTY.
        switch (format) {
        case STANDARD:
            return priceTable.getFee(ProductType.NATIONAL_BUCHSENDUNG_STANDARD);
        case KOMPAKT:
            return priceTable.getFee(ProductType.NATIONAL_BUCHSENDUNG_KOMPAKT);
        case MAXI:
            return priceTable.getFee(ProductType.NATIONAL_BUCHSENDUNG_MAXI);
        case GROSS:
            return priceTable.getFee(ProductType.NATIONAL_BUCHSENDUNG_GROSS);
        }
        return Money.EMPTY;
    }

    protected Money domesticGoods(ShipmentFormat format, ItemDimensions dimensions) {
        switch (format) {
        case STANDARD:
            return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_STANDARD);
        case KOMPAKT:
            return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_KOMPAKT);
        case MAXI:
            // MAXI goods pick one of three fees. A weight below 500 gives the base MAXI fee;
            // otherwise a thickness below 5 gives the 1000G fee, and anything thicker gives the
            // AB_5_CM fee. For example, weight 700 and thickness 3 select
            // NATIONAL_WARENSENDUNG_MAXI_1000G. The weight must be present, and the thickness must
            // be present whenever the weight is not below 500.
            if (dimensions.getWeight().isBelow(Mass.of(Double.valueOf(500.0)))) {
                return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_MAXI);
            }
            if (dimensions.getThickness().isBelow(Length.of(Double.valueOf(5.0)))) {
                return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_MAXI_1000G);
            }
            return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_MAXI_1000G_AB_5_CM);
        case GROSS:
            return priceTable.getFee(ProductType.NATIONAL_WARENSENDUNG_GROSS);
        }
        return Money.EMPTY;
    }
    
    private Money domesticBookWare(ShipmentFormat format) {
        // Only MAXI and GROSS have a combined book and goods fee; other formats give EMPTY.
        switch (format) {
        case MAXI:
            return priceTable.getFee(ProductType.NATIONAL_BUECHER_WAREN_1000);
        case GROSS:
            return priceTable.getFee(ProductType.NATIONAL_BUECHER_WAREN_500);
        }
        return Money.EMPTY;
    }

    private Money domesticLetter(ShipmentFormat format) {
        // Starts as EMPTY, so a null format or a format without a case keeps that value instead of
        // null.
        Money price = Money.EMPTY;
        if (format != null) {
            switch (format) {
            case POSTKARTE:
                price = priceTable.getFee(ProductType.NATIONAL_POSTKARTE);
                break;
            case STANDARD:
                price = priceTable.getFee(ProductType.NATIONAL_BRIEF_STANDARD);
                break;
            case KOMPAKT:
                price = priceTable.getFee(ProductType.NATIONAL_BRIEF_KOMPAKT);
                break;
            case MAXI:
                price = priceTable.getFee(ProductType.NATIONAL_BRIEF_MAXI);
                break;
            case GROSS:
                price = priceTable.getFee(ProductType.NATIONAL_BRIEF_GROSS);
                break;
            }
        }
        return price;
    }
}
