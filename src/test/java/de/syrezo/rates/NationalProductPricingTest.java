/*
 * Tests two product pricers on their own fee tables: InfobriefNationalPricing over AGB_2020 and
 * KatalogEinzelversandPricing over AGB_2014, both returning net amounts. Infobrief refuses a
 * foreign region with IllegalArgumentException instead of returning null as PriceCalculator does,
 * and Katalog returns Money.ZERO for items it does not price.
 */
package de.syrezo.rates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/**
 * Infobrief and Katalog postage: net fees from the fee table (the fee step adds the VAT), the
 * Kreativ surcharge and the catalogue weight bands.
 */
class NationalProductPricingTest {

    @Test
    void infobriefNationalNetWithCreativeSurcharge() {
        // A null region is priced like DEUTSCHLAND, giving the same 0.35 as the next call without
        // KREATIV.
        InfobriefNationalPricing pricing = new InfobriefNationalPricing(new ProductFeeTable(AgbVersion.AGB_2020));
        ItemDimensions letter = ItemDimensions.of(220, 110, 3, 15);
        // 0.35 net
        assertEquals(Money.ofCents(35), pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD,
                EnumSet.noneOf(ProductOption.class), null, letter));
        // 0.35 + 0.09
        assertEquals(Money.ofCents(44), pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD,
                EnumSet.of(ProductOption.KREATIV), Region.DEUTSCHLAND, letter));
        // A foreign region is an error for this national product, not a missing price.
        assertThrows(IllegalArgumentException.class, () -> pricing.calculate(ShipmentType.BRIEFSENDUNG,
                ShipmentFormat.STANDARD, EnumSet.noneOf(ProductOption.class), Region.EUROPA, letter));
    }

    @Test
    void katalogIsPricedByTheNextWeightBandUpToOneKilogram() {
        KatalogEinzelversandPricing pricing = new KatalogEinzelversandPricing(new ProductFeeTable(AgbVersion.AGB_2014));
        EnumSet<ProductOption> none = EnumSet.noneOf(ProductOption.class);
        // 600 g takes the 750 g fee 0.94
        assertEquals(Money.ofCents(94), pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, none,
                Region.DEUTSCHLAND, ItemDimensions.of(353, 250, 20, 600)));
        // A Maxi item of 250 costs 1.08 under this table.
        assertEquals(Money.ofCents(108), pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, none,
                Region.DEUTSCHLAND, ItemDimensions.of(353, 250, 20, 250)));
        // 1200 lies above the one-kilogram limit and KOMPAKT is not priced here; both give ZERO,
        // which MoneyTest shows is a priced amount, unlike NONE.
        assertEquals(Money.ZERO, pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, none,
                Region.DEUTSCHLAND, ItemDimensions.of(353, 250, 20, 1200)));
        assertEquals(Money.ZERO, pricing.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, none,
                Region.DEUTSCHLAND, ItemDimensions.of(235, 125, 10, 40)));
    }
}
