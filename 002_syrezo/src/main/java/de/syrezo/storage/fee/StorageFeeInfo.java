/*
 * Read access to a storage fee's day counts and money amounts, implemented by
 * StorageFeeCalculator.
 */
package de.syrezo.storage.fee;

import de.syrezo.quantity.Money;

public interface StorageFeeInfo {

    int getFreeDays();

    int getChargeableDays();

    int getTotalDays();

    Money getPeriodFee();

    Money getDailyFee();

    Money getSurcharge();

    Money getTotalFee();
}
