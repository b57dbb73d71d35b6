/*
 * Checks how AgbPeriod maps dates to periods and what each period's form supplies. forDate picks a
 * period from a date, including the ends of each range and null. The constants, in declaration
 * order, have to join with no gap and end in one with no end date. Each period's form has to hand
 * out its rule objects, the same instance each time, and the international prices depend on the
 * period.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.terms.agb.InternationalPricingTier10;
import de.syrezo.terms.agb.InternationalPricingTier9;
import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.terms.agb.StandardPricing;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class AgbPeriodTest {

    private static Date lastMoment(int y, int m, int d) {
        // The end of the given day, e.g. the last moment of 31 December 2023, which still falls in
        // the older period.
        return DateUtils.endOfDay(DateUtils.createDate(y, m, d));
    }

    @Test
    void dateBeforeAndAfterTheSwitchPicksThePeriod() {
        assertEquals(AgbPeriod.AGB_2023_2, AgbPeriod.forDate(lastMoment(2023, 12, 31)));
        assertEquals(AgbPeriod.AGB_2024, AgbPeriod.forDate(DateUtils.createDate(2024, 1, 1)));
        assertEquals(AgbPeriod.AGB_2024, AgbPeriod.forDate(lastMoment(2024, 6, 30)));
        assertEquals(AgbPeriod.AGB_2024_2, AgbPeriod.forDate(DateUtils.createDate(2024, 7, 1)));
        // A date far ahead still falls in the last period, which has no end date.
        assertEquals(AgbPeriod.AGB_2024_2, AgbPeriod.forDate(DateUtils.createDate(2031, 3, 1)));
        assertEquals(AgbPeriod.AGB_2006, AgbPeriod.forDate(DateUtils.createDate(2001, 1, 1)));
        // A date before 2006 and a null date both give AGB_2006.
        assertEquals(AgbPeriod.AGB_2006, AgbPeriod.forDate(null));
    }

    @Test
    void periodsAreChronologicalAndGapFree() {
        // values() keeps declaration order, so neighbours in this list are neighbouring periods.
        List<AgbPeriod> all = List.of(AgbPeriod.values());
        for (int i = 0; i < all.size(); i++) {
            AgbPeriod p = all.get(i);
            // Start and end dates are both inside their own period's range.
            assertSame(p, AgbPeriod.forDate(p.getStartDate()), p.name());
            if (i + 1 < all.size()) {
                assertSame(p, AgbPeriod.forDate(p.getEndDate()), p.name());
                AgbPeriod next = all.get(i + 1);
                // The next period starts exactly one millisecond after this one ends, so there is
                // neither a gap nor an overlap.
                assertEquals(p.getEndDate().getTime() + 1, next.getStartDate().getTime(), next.name());
                assertEquals(true, p.isBefore(next));
            }
        }
        assertEquals(null, AgbPeriod.AGB_2024_2.getEndDate());
        // ProductKind.findForm puts the code into the provider's package name, agb2024_2.
        assertEquals("2024_2", AgbPeriod.AGB_2024_2.getCode());
    }

    @Test
    void everyPeriodLoadsItsRules() {
        for (AgbPeriod p : AgbPeriod.values()) {
            assertSame(p.getForm(), p.getForm(), p.name());
            // Fetching these rule objects without an exception is the check.
            p.getForm().get(StandardPricing.class);
            p.getForm().get(Tariff.class);
            p.getForm().get(ProductConfig.class).priceRules();
        }
        // A class the form has no rules for throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AgbPeriod.AGB_2024.getForm().get(Object.class));
    }

    @Test
    void internationalPricesFollowThePeriod() {
        StandardPricing p2006 = AgbPeriod.AGB_2006.getForm().get(StandardPricing.class);
        assertEquals(Money.ofCents(400L), p2006.basePrice(Region.EUROPA_LAND));
        // The 2006 rules have no price for the INTERNATIONAL_PRIORITY_EU region and throw instead.
        assertThrows(IllegalArgumentException.class, () -> p2006.basePrice(Region.INTERNATIONAL_PRIORITY_EU));

        StandardPricing p2010 = AgbPeriod.AGB_2010.getForm().get(StandardPricing.class);
        assertEquals(Money.ofCents(450L), p2010.basePrice(Region.EUROPA_LAND));

        StandardPricing p2023 = AgbPeriod.AGB_2023_2.getForm().get(StandardPricing.class);
        assertInstanceOf(InternationalPricingTier9.class, p2023);
        assertEquals(Money.ofCents(780L), p2023.basePrice(Region.INTERNATIONAL_ECONOMY_EU));
        assertEquals(EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN),
                p2023.availableExtras());

        // Both 2024 periods use tier 10 pricing with the same prices.
        for (AgbPeriod p : List.of(AgbPeriod.AGB_2024, AgbPeriod.AGB_2024_2)) {
            StandardPricing pricing = p.getForm().get(StandardPricing.class);
            assertInstanceOf(InternationalPricingTier10.class, pricing);
            assertEquals(Money.ofCents(920L), pricing.basePrice(Region.INTERNATIONAL_PRIORITY_NON_EU));
            // With an empty set of extras, priceWithExtras gives the plain price for the region,
            // 105 cents.
            assertEquals(Money.ofCents(105L), pricing.priceWithExtras(Region.INTERNATIONAL_ECONOMY_EU, EnumSet.noneOf(ProductOption.class)));
        }
    }
}
