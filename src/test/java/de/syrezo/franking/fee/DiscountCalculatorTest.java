/*
 * Works through one Infopost national quantity and checks each amount DiscountCalculator derives
 * from it. configure takes the per-item fee, the quantity and seven rates, and the getters then
 * read the results. Each rate given with ofHundredths is a percentage, so ofHundredths(3) is 3 %.
 */
package de.syrezo.franking.fee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.postage.NullPriceCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;

import org.junit.jupiter.api.Test;

/**
 * Infopost national discounts: each sorting discount is the per-item fee times the sorted pieces
 * times its rate; extra payments and franking fees build on the same fee.
 */
class DiscountCalculatorTest {

    @Test
    void sortingDiscountsExtraPaymentsAndFrankingFees() {
        InfopostNationalMenge menge = new InfopostNationalMenge();
        menge.setShipments(1000);
        menge.setVatCount(200);
        menge.setLetterCount(400);
        menge.setZoneCount(100);

        // NullPriceCalculator is passed in, so only the configured fee and rates shape the amounts
        // checked here.
        DiscountCalculator discounts = new DiscountCalculator(new NullPriceCalculator(), AgbVersion.AGB_2024);
        discounts.configure(Money.ofCents(30), menge, Percentage.ofHundredths(3), Percentage.ofHundredths(2),
                Percentage.ofHundredths(5), Percentage.ofHundredths(4), Percentage.ofHundredths(10),
                Percentage.ofHundredths(2), Percentage.ofHundredths(1));

        // The total number of pieces is 1200.
        assertEquals(1200, menge.getGesamt());
        // The base amount is the fee times the shipments: 30 cents × 1000 = 30000 cents.
        assertEquals(Money.ofCents(30000), discounts.getCount());
        // Fee × letter count × 3 %: 30 × 400 × 0.03 = 360 cents.
        assertEquals(Money.ofCents(360), discounts.getRabattFor(RabattType.RABATT_GEBINDE_LR));
        // Fee × zone count × 5 %: 30 × 100 × 0.05 = 150 cents.
        assertEquals(Money.ofCents(150), discounts.getRabattFor(RabattType.RABATT_PALETTE_LZ));
        assertEquals(Money.ZERO, discounts.getRabattFor(RabattType.RABATT_PALETTE_LR));
        // The discount total is the sum of the non-zero discounts: 360 + 150 = 510 cents.
        assertEquals(Money.ofCents(510), discounts.getRabattTotal());
        assertEquals(Money.ofCents(600), discounts.getAufzahlungen());
        assertEquals(Money.ofCents(720), discounts.getZlFreimachung());
    }
}
