/*
 * Checks StorageFeeCalculator, built from a count of free days and a start and end date, for its
 * day counts and money results. Several terms versions are covered, and the one that applies
 * follows the start date.
 */
package de.syrezo.storage.fee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.common.date.DateUtils;
import de.syrezo.quantity.Money;

import org.junit.jupiter.api.Test;

class StorageFeeCalculatorTest {

    @Test
    void storageFeeOfAPeriodWithStorageTerms() {
        // AGB 2024_2: 6.99 per started 30 days, 30 storage days, 19 % surcharge.
        StorageFeeCalculator fee = new StorageFeeCalculator(10,
                DateUtils.createDate(2024, 7, 1), DateUtils.createDate(2024, 7, 31));
        // With 10 free days, 20 days remain chargeable out of a total of 30.
        assertEquals(20, fee.getChargeableDays());
        assertEquals(30, fee.getTotalDays());
        // 1398 is two started periods of 6.99.
        assertEquals(Money.ofCents(1398L), fee.getPeriodFee());
        assertEquals(Money.ofCents(41940L), fee.getDailyFee());
        assertEquals(Money.ofCents(7969L), fee.getSurcharge());
        // The total is the daily fee plus the surcharge, 41940 + 7969 = 49909, where 41940 × 0.19
        // = 7968.6 rounds to 7969; the period fee is not part of it.
        assertEquals(Money.ofCents(49909L), fee.getTotalFee());
    }

    @Test
    void startedPeriodsCountFullAndTermsFollowTheStartDate() {
        // 30 days are one period, the 31st starts a second one.
        assertEquals(Money.ofCents(419L), new StorageFeeCalculator(0,
                DateUtils.createDate(2015, 3, 1), DateUtils.createDate(2015, 3, 30)).getPeriodFee());
        assertEquals(Money.ofCents(998L), new StorageFeeCalculator(0,
                DateUtils.createDate(2016, 3, 1), DateUtils.createDate(2016, 3, 31)).getPeriodFee());
        // The 2020_2 period has a tax rate of 16.
        StorageFeeCalculator taxed = new StorageFeeCalculator(0,
                DateUtils.createDate(2020, 8, 1), DateUtils.createDate(2020, 8, 10));
        assertEquals(Money.ofCents(20970L), taxed.getDailyFee());
        // 20970 × 0.16 = 3355.2, which rounds to 3355.
        assertEquals(Money.ofCents(3355L), taxed.getSurcharge());
        // More free days than storage days: nothing chargeable, the free days still count.
        StorageFeeCalculator free = new StorageFeeCalculator(40,
                DateUtils.createDate(2024, 7, 1), DateUtils.createDate(2024, 7, 2));
        assertEquals(0, free.getChargeableDays());
        // The total is 40, the number of free days, not the one-day span.
        assertEquals(40, free.getTotalDays());
    }

    @Test
    void noStorageFeeBeforeStorageTerms() {
        StorageFeeCalculator fee = new StorageFeeCalculator(5,
                DateUtils.createDate(2014, 3, 1), DateUtils.createDate(2014, 5, 1));
        // Before the first storage terms every result is zero, whatever the free days.
        assertEquals(0, fee.getChargeableDays());
        assertEquals(Money.ZERO, fee.getPeriodFee());
        assertEquals(Money.ZERO, fee.getTotalFee());
    }
}
