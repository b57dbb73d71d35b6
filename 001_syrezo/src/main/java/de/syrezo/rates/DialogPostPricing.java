/*
 * Prices national dialog post items from a fee table. calculate treats a null region as Germany
 * and rejects any other region. priceForFormat then picks a scheme by the project's terms version:
 * from AGB_2015 on, it uses format categories and weight bands; before that, it uses the infopost
 * scheme, with per-gram factors above fixed weights and a KREATIV surcharge. calculateItem prices
 * single options, partly through the surchargeMap entries made in the constructor.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.SurchargeTable;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;

/**
 * A price table according to the Deutsche Post DIALOGPOST Preistabelle.
 *
 * It contains the postage prices per format and additional chargeable service
 * options.
 */
public class DialogPostPricing extends SurchargeTable {

    /**
     * These are the band limits of the infopost scheme: per-gram pricing starts above 20 g, and
     * above 100 g the second tier applies.
     */
    private static final Mass weightThreshold20 = Mass.of(20d);
    private static final Mass weightThreshold100 = Mass.of(100d);

    public DialogPostPricing(ProductFeeTable feeTable) {
        super(feeTable);
        // calculateItem reads these two entries for SCHNELL_GROBSORTIERT and TERMIN.
        surchargeMap.put(ProductOption.SCHNELL_GROBSORTIERT, ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_GROBSORTIERUNG);
        surchargeMap.put(ProductOption.TERMIN, ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_TERMIN);
    }

    @Override
    public Money calculate(ShipmentType packageType, ShipmentFormat format, Collection<ProductOption> options, Region region, ItemDimensions dimensions) {
        // dimensions must not be null, because its weight is read in any case.
        if (region == null) { region = Region.DEUTSCHLAND;}
        if (!Region.DEUTSCHLAND.equals(region)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " unterstützt nur " + de.syrezo.rubens.project.ProductType.INFOPOST_NATIONAL.localizedName(rateSource.getProject()));
        }
        return priceForFormat(format, dimensions.getWeight(), options);
    }

    private Money priceForFormat(ShipmentFormat format, Mass weight, Collection<ProductOption> options) {
        Money price = Money.ZERO;
        if (format != null) {
            Money fee;
            // Projects on AGB_2015 or later use category pricing, and older ones use the infopost
            // scheme.
            if (!rateSource.getProject().isBefore(AgbVersion.AGB_2015)) {
                fee = dialogPriceByCategory(format, weight);
            } else {
                fee = infopostPrice(format, weight, options);
            }
            // Either tariff's fee stays net; the fee step adds the VAT.
            price = fee.withVat();
        }
        return price;
    }

    private Money dialogPriceByCategory(ShipmentFormat format, Mass weight) {
        Money price = Money.ZERO;
        // Weights below 0.1 g are priced at zero.
        if (weight.isBelow(Mass.of(0.1D))) {
            return price;
        }

        // Only POSTKARTE, STANDARD and GROSS have a category price; KOMPAKT, MAXI and any other
        // format stay at zero.
        if (ShipmentFormat.POSTKARTE.equals(format)) {
            price = rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_KARTE);
        } else if (ShipmentFormat.STANDARD.equals(format)) {
            price = dialogStandardPrice(weight);
        } else if (ShipmentFormat.GROSS.equals(format)) {
            price = dialogGrossPrice(weight);
        }

        return price;
    }
    private Money dialogStandardPrice(Mass weight) {
        // Band limits include their upper value: 20 g exactly uses the 20 g fee, 21 g to 50 g use
        // the 50 g fee, and anything heavier is zero.
        if (weight.isAtMost(Mass.of(20D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_STANDARD_20G);
        } else if (weight.isAtMost(Mass.of(50D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_STANDARD_50G);
        } else {
            return Money.ZERO;
        }
    }
    private Money dialogGrossPrice(Mass weight) {
        // The bands are inclusive at each upper limit. Above 1100 g the result is zero.
        if (weight.isAtMost(Mass.of(50D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_50G);
        } else if (weight.isAtMost(Mass.of(100D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_100G);
        } else if (weight.isAtMost(Mass.of(250D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_250G);
        } else if (weight.isAtMost(Mass.of(500D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_500G);
        } else if (weight.isAtMost(Mass.of(1000D))) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_1000G);
        } else if (weight.isAtMost(Mass.of(1100D))) {
            // Items between 1000 g and 1100 g pay the 1000 g fee plus a surcharge per 10 g.
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_1000G).add(heavySurcharge(weight));
        } else {
            return Money.ZERO;
        }
    }
    private Money heavySurcharge(Mass weight) {
        // The weight over 1000 g is rounded to a multiple of 10 and divided by 10. For example,
        // 1050 g gives 50 g, which is 5 units of the per-10 g fee.
        return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_AUFPREIS_AB_1000G_PRO_10G)
                .times(NumberUtils.roundToMultiple(weight.getValue().doubleValue() - 1000D, 10) / 10);
    }
    private Money infopostPrice(ShipmentFormat format, Mass weight, Collection<ProductOption> options) {
        Money price;
        // The switch throws NullPointerException on a null format, but priceForFormat has already
        // ruled that out.
        switch (format) {
            // The STANDARD fee is flat and does not depend on weight.
            case STANDARD:
                price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_STANDARD);
                break;
            case KOMPAKT:
                price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_KOMPAKT);
                // Each gram above 20 g adds the factor-1 fee. For example, 35 g pays the base fee
                // plus 15 times the factor.
                if (weight.isAbove(weightThreshold20)) {
                    Mass gramsAbove = weight.minus(weightThreshold20);
                    price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_FAKTOR_1).times(gramsAbove.getValue().doubleValue()));
                }
                break;
            case GROSS:
                price = infopostGrossPrice(weight);
                break;
            case MAXI:
                price = infopostMaxiPrice(weight);
                break;
            default:
                price = Money.ZERO;
                break;
        }

        // KREATIV is added only to a base that is priced and not free. A null options collection
        // simply skips it.
        if (price.isPriced() && !price.isFree() && options != null && options.contains(ProductOption.KREATIV)) {
            price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_AUFZAHLUNG_KREATIV));
        }
        return price;
    }
    private Money infopostMaxiPrice(Mass weight) {
        Money price;
        // Up to 100 g, the fee is the MAXI base plus the factor-1 fee per gram above 20 g. Above
        // that, it is MAXI_2 plus the factor-2 fee per gram above 100 g, so 150 g pays MAXI_2 plus
        // 50 times factor 2.
        if (weight.isAtMost(weightThreshold100)) {
            price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_MAXI);
            if (weight.isAbove( weightThreshold20)) {
                Mass gramsAbove = weight.minus(weightThreshold20);
                price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_FAKTOR_1).times(gramsAbove.getValue().doubleValue()));
            }

        } else {
            price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_MAXI_2);
            Mass gramsAbove = weight.minus(weightThreshold100);
            price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_FAKTOR_2).times(gramsAbove.getValue().doubleValue()));
        }
        return price;
    }
    private Money infopostGrossPrice(Mass weight) {
        Money price;
        // Same two-tier scheme as the maxi price: GROSS plus factor 1 up to 100 g, then GROSS_2
        // plus factor 2 for each gram above 100 g.
        if (weight.isAtMost(weightThreshold100)) {
            price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_GROSS);
            if (weight.isAbove(weightThreshold20)) {
                Mass gramsAbove = weight.minus(weightThreshold20); // gramsAbove ist immer positiv, da schon geprüft
                price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_FAKTOR_1).times(gramsAbove.getValue().doubleValue()));
            }

        } else {
            price = rateSource.getFee(ProductType.NATIONAL_INFOPOST_GROSS_2);
            Mass gramsAbove = weight.minus(weightThreshold100);
            price = price.add(rateSource.getFee(ProductType.NATIONAL_INFOPOST_FAKTOR_2).times(gramsAbove.getValue().doubleValue()));
        }
        return price;
    }
    @Override
    public Money calculateItem(ProductOption option, ShipmentFormat format) {
        // option must not be null, since a switch on a null enum throws NullPointerException.
        switch (option) {
            // SCHNELL is priced depending on the format
            case SCHNELL:
                // Only STANDARD gets the standard fee; every other format, null included, gets the
                // GROSS fee.
                return rateSource.getFee(ShipmentFormat.STANDARD.equals(format) ? ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_STANDARD : ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_GROSS);
            case SCHNELL_GROBSORTIERT:
            case TERMIN:
                return rateSource.getFee(surchargeMap.get(option));
            default:
                // All other options are priced by SurchargeTable.
                return super.calculateItem(option, format);
        }
    }
}
