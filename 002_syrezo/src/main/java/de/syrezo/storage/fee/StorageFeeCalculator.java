/*
 * Computes a storage fee from the days between two dates and from tariff terms chosen by the start
 * date. The number of counted days sets how many 30-day periods are charged. That period fee is
 * multiplied by the free plus chargeable days, and a rounded surcharge from the rate table is
 * added to give the total.
 */
package de.syrezo.storage.fee;

import de.syrezo.common.date.DateUtils;
import de.syrezo.domain.tax.TaxRate;
import de.syrezo.postal.terms.DefaultTariff;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;

import java.util.Date;

/**
 * Berechnet die Lagergebühr.
 */
public class StorageFeeCalculator implements StorageFeeInfo {
    private final int freeDays;
    protected final Date startDate;
    protected final Date endDate;
    private Tariff tariff;
    private TaxRate rateTable;

    public StorageFeeCalculator(final int freeDays, final Date startDate, final Date endDate) {
        this.freeDays = freeDays;
        this.startDate = startDate;
        this.endDate = endDate;

        // Needs startDate assigned first, as loadTariff looks up the terms for it.
        loadTariff();
    }

    private void loadTariff() {
        tariff = new DefaultTariff();
        rateTable = TaxRate.DEFAULT;

        // Falls back to DefaultTariff and TaxRate.DEFAULT when no AgbPeriod is found for the start
        // date.
        final AgbPeriod period = AgbPeriod.forDate(startDate);
        if (period != null) {
            tariff = period.getForm().get(Tariff.class);
            rateTable = period.getTariff();
        }
    }

    @Override
    public int getFreeDays() {
        return freeDays;
    }

    @Override
    public int getChargeableDays() {
        // Clamped at zero: with 10 storage days and 14 free days the result is 0, not -4.
        return Math.max(tariff.getStorageDays() - getFreeDays(), 0);
    }

    @Override
    public int getTotalDays() {
        return getFreeDays() + getChargeableDays();
    }

    @Override
    public Money getPeriodFee() {
        final int days = countDays();
        // angefangene 30-Tage-Zeiträume zählen voll
        final int fullPeriods = days / 30;
        // A remainder starts another period: 45 days give 1 + 1 = 2 periods, 60 days give 2 + 0 =
        // 2.
        final int partialPeriod = (days % 30) > 0 ? 1 : 0;
        return tariff.getPeriodPrice().multiply(fullPeriods + partialPeriod);
    }

    int countDays() {
        return DateUtils.daysBetween(startDate, endDate) + 1;
    }

    @Override
    public Money getDailyFee() {
        return getPeriodFee().multiply(getTotalDays());
    }

    /**
     * The daily fee times the table's surcharge rate, rounded; getTotalFee adds it to the
     * unrounded daily fee.
     */
    @Override
    public Money getSurcharge() {
        return getDailyFee().multiply(rateTable.getSurchargeRate()).rounded();
    }

    @Override
    public Money getTotalFee() {
        return getDailyFee().add(getSurcharge());
    }
}
