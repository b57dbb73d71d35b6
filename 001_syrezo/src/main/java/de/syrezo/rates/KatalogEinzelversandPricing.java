/*
 * Prices catalog single dispatch in Germany, with the method chosen by the project's terms
 * version. From AGB_2015 on, only GROSS items with a set weight get a price. The weight is raised
 * to the top of its band and priced through the dialog post GROSS bands of the parent class, and
 * then the catalog surcharge is added. Older projects use catalogPrice, a table of four weight
 * bands for GROSS or MAXI.
 */
package de.syrezo.rates;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;
import java.util.EnumSet;

import static de.syrezo.franking.fee.ShipmentFormat.GROSS;
import static de.syrezo.franking.fee.ShipmentFormat.MAXI;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_1000G_GROSS;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_1000G_MAXI;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_250G_GROSS;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_250G_MAXI;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_500G_GROSS;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_500G_MAXI;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_750G_GROSS;
import static de.syrezo.postage.ProductType.NATIONAL_KATALOGEINZELVERSAND_750G_MAXI;

public class KatalogEinzelversandPricing extends DialogPostPricing {

    /**
     * These are the upper limits of the bands used to round weights up before the parent's GROSS
     * lookup.
     */
    public static final Mass weightLimit100 = Mass.of(100);
    public static final Mass weightLimit250 = Mass.of(250);
    public static final Mass weightLimit500 = Mass.of(500);
    public static final Mass weightLimit1000 = Mass.of(1000);
    public static final Mass weightLimit1100 = Mass.of(1100);

    public KatalogEinzelversandPricing(ProductFeeTable feeTable) {
        super(feeTable);
    }

    @Override
    public Money calculate(ShipmentType packageType, ShipmentFormat format, Collection<ProductOption> options, Region region, ItemDimensions dimensions) {
        if (region == null) { region = Region.DEUTSCHLAND;}
        if (!Region.DEUTSCHLAND.equals(region)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " unterstützt nur Katalog Einzelversand");
        }
        Money price = Money.ZERO;
        if (!rateSource.getProject().isBefore(AgbVersion.AGB_2015)) {
            // An unset weight or any format other than GROSS leaves the price at Money.ZERO.
            if( dimensions.getWeight().isSet() && ShipmentFormat.GROSS == format ) {

                Mass limit;
                // The weight is raised to its band's top so that the parent picks the matching
                // band. For example, 180 g becomes 250 g and takes the parent's 250 g GROSS fee.
                // Between 1000 g and 1100 g the real weight is kept, so the parent adds its per-10
                // g surcharge.
                if (dimensions.getWeight().isAtMost(weightLimit100)) {
                    limit = weightLimit100;
                } else if (dimensions.getWeight().isAtMost(weightLimit250)) {
                    limit = weightLimit250;
                } else if (dimensions.getWeight().isAtMost(weightLimit500)) {
                    limit = weightLimit500;
                } else if (dimensions.getWeight().isAtMost(weightLimit1000)) {
                    limit = weightLimit1000;
                } else if( dimensions.getWeight().isAtMost( weightLimit1100 ) ) {
                    limit = dimensions.getWeight();
                } else { // schwerer als 1100 g
                    // Items heavier than 1100 g are passed on as zero weight, and the parent
                    // prices anything below 0.1 g at zero.
                    limit = Mass.ZERO;
                }

                // From these dimensions the parent reads only the weight. In this branch its
                // category pricing ignores the options.
                price = super.calculate(packageType, format, options, region, ItemDimensions.DEFAULT_LETTER.withWeight(limit));
                // The Katalog surcharge is marked withVat like the parent's fee; both amounts stay
                // net (Money.withVat keeps the amount), the fee step adds the VAT.
                if( null != price && (price != Money.ZERO) ) {
                    price = price.add(rateSource.getFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_ZUSCHLAG).withVat());
                }
            }
        } else {
            price = catalogPrice(format, dimensions.getWeight());
        }
        return price;
    }

    private Money heavyWeightSurcharge(Mass weight) {
            return rateSource.getFee(ProductType.NATIONAL_DIALOGPOST_GROSS_AUFPREIS_AB_1000G_PRO_10G)
                    .times(NumberUtils.roundToMultiple(weight.getValue().doubleValue() - 1000D, 10) / 10);
    }

    private Money catalogPrice(ShipmentFormat format, Mass weight) {
        // Only GROSS and MAXI have catalog prices; every other format, null included, is zero.
        if (!EnumSet.of(GROSS, MAXI).contains(format)) {
            return Money.ZERO;
        }
        if (ShipmentFormat.KOMPAKT.equals(format)) {
            format = GROSS;
        }
        // Each entry lines up by index with the weight limits below.
        ProductType[] productTypes = (format.equals(GROSS) ? //
                new ProductType[]{NATIONAL_KATALOGEINZELVERSAND_250G_GROSS, //
                        NATIONAL_KATALOGEINZELVERSAND_500G_GROSS, //
                        NATIONAL_KATALOGEINZELVERSAND_750G_GROSS, //
                        NATIONAL_KATALOGEINZELVERSAND_1000G_GROSS}
                : new ProductType[] {NATIONAL_KATALOGEINZELVERSAND_250G_MAXI, //
                NATIONAL_KATALOGEINZELVERSAND_500G_MAXI, //
                NATIONAL_KATALOGEINZELVERSAND_750G_MAXI, //
                NATIONAL_KATALOGEINZELVERSAND_1000G_MAXI});

        double[] limits = {250D, 500D, 750D, 1000D};
        // The first limit the weight fits wins, and each limit includes its value. For example,
        // 600 g GROSS falls at index 2, the 750 g fee, and exactly 500 g stays in the 500 g band.
        // Anything above 1000 g falls through to zero.
        for (int i = 0; i < limits.length; i++) {
            if (weight.getValue().doubleValue() <= limits[i]) {
                return rateSource.getFee(productTypes[i]).withVat();
            }
        }
        return Money.ZERO;
    }
}
