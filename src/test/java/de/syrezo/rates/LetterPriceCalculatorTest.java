/*
 * Prices letters and merchandise through PriceCalculator over the AGB_2006 fee table. Each call
 * takes shipment type, format, options, region and an ItemDimensions, and a combination without a
 * fee yields null rather than an exception.
 */
package de.syrezo.rates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
 * Letter and merchandise postage: domestic fees from the fee table, foreign fees by region and
 * weight band.
 */
class LetterPriceCalculatorTest {

    /**
     * Shared by all tests of the class and built over the 2006 fee table.
     */
    private final PriceCalculator calculator = new PriceCalculator(new ProductFeeTable(AgbVersion.AGB_2006));
    /**
     * No product options, so the base fees are compared.
     */
    private final EnumSet<ProductOption> none = EnumSet.noneOf(ProductOption.class);

    @Test
    void domesticLetterAndEuropeanMaxiLetter() {
        assertEquals(Money.ofCents(55), calculator.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, none,
                Region.DEUTSCHLAND, ItemDimensions.of(220, 110, 3, 15)));
        // A missing region counts as Germany.
        assertEquals(Money.ofCents(55), calculator.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, none,
                null, ItemDimensions.of(220, 110, 3, 15)));
        // The Maxi letter to Europe is priced by a different Money factory than the domestic 55
        // cents.
        assertEquals(Money.eurocents(450), calculator.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, none,
                Region.EUROPA, ItemDimensions.of(353, 250, 30, 250)));
        // The same Maxi item with 2500 in place of 250 as the fourth value gets no price, so null.
        assertNull(calculator.calculate(ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, none,
                Region.EUROPA, ItemDimensions.of(353, 250, 30, 2500)));
    }

    @Test
    void merchandiseGoesAbroadOnlyInternationally() {
        // Merchandise in Germany costs 1.65, but a standard item to Europe gets null.
        assertEquals(Money.ofCents(165), calculator.calculate(ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, none,
                Region.DEUTSCHLAND, ItemDimensions.of(353, 250, 30, 400)));
        assertNull(calculator.calculate(ShipmentType.WARENSENDUNG, ShipmentFormat.STANDARD, none,
                Region.EUROPA, ItemDimensions.of(220, 110, 3, 15)));
    }
}
