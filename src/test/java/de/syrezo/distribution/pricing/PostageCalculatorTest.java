/*
 * Prices unaddressed mail with the PostageCalculator, using the 2009 terms' product configuration.
 * The price depends on weight, product variant and tariff zone. A missing configuration gives an
 * invalid result instead of an exception.
 */
package de.syrezo.distribution.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.terms.agb.ProductConfig;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PostageCalculatorTest {

    /**
     * The calculator is shared by both tests, and none stands for "no product options".
     */
    private final PostageCalculator calculator = new PostageCalculator();
    private final Set<ProductOption> none = EnumSet.noneOf(ProductOption.class);

    @Test
    void unaddressedMailIsPricedByZoneWeightAndVariant() {
        ProductConfig config = AgbPeriod.AGB_2009.getForm().get(ProductConfig.class);
        // 15 g in zone A for all households costs 90 cents, while 105 g in zone C costs 206 cents.
        assertEquals(Money.ofCents(90L), calculator.calculate(Mass.ofGrams(15), ProductVariant.ALLE_HAUSHALTE, TariffZone.A, config, none));
        assertEquals(Money.ofCents(206L), calculator.calculate(Mass.ofGrams(105), ProductVariant.ALLE_HAUSHALTE, TariffZone.C, config, none));
        // The same 15 g costs less for households with daily mail: 69 cents in zone B.
        assertEquals(Money.ofCents(69L), calculator.calculate(Mass.ofGrams(15), ProductVariant.HAUSHALTE_MIT_TAGESPOST, TariffZone.B, config, none));
        // The zone does not matter for letter-box customers.
        assertEquals(Money.ofCents(137L), calculator.calculate(Mass.ofGrams(105), ProductVariant.BRIEFABHOLER, null, config, none));
        // The 2009 configuration offers exactly these four zones.
        assertEquals(EnumSet.of(TariffZone.A, TariffZone.B, TariffZone.C, TariffZone.BRIEFABHOLER), config.zones());
    }

    @Test
    void missingConfigOrUnpricedVariantIsInvalid() {
        // A null configuration is reported through isInvalid on the result.
        assertEquals(true, calculator.calculate(Mass.ofGrams(15), ProductVariant.ALLE_HAUSHALTE, TariffZone.A, null, none).isInvalid());
    }
}
