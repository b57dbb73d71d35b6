/*
 * Works out storage cost figures for one interval from a count of free days and a start and end
 * date. The constructor calls init, which takes the fee rule and percentage from the terms version
 * in force at the start date. Chargeable days come from the fee rule's day limit, while the
 * per-period fee comes from the day count between the two dates. The total adds the surcharge to
 * the fee for days.
 */
package de.syrezo.rates;

import de.syrezo.common.date.DateUtils;
import de.syrezo.quantity.Money;
import de.syrezo.tariff.ExemptPriceSource;
import de.syrezo.tariff.FeeRule;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.AgbVersion;

import java.util.Date;

public class DefaultStorageCharge implements StorageCharge {

    private final int freeDays;
    protected final Date startDate;
    protected final Date endDate;

    private FeeRule calendar;
    private Percentage rateTable;

    public DefaultStorageCharge(int freeDays, Date startDate, Date endDate) {
        this.freeDays = freeDays;
        this.startDate = startDate;
        this.endDate = endDate;
        init();
    }

    /**
     * Defaults are set first, so a start date with no matching version leaves an exempt fee source
     * and a zero percentage. The constructor must call this, because it reads startDate.
     */
    private void init() {
        calendar = new ExemptPriceSource();
        rateTable = Percentage.ZERO;
        AgbVersion version = AgbVersion.forDate(startDate);
        if(version != null) {
            calendar = version.getInfo().findService(FeeRule.class);
            rateTable = version.getRules();
        }
    }

    @Override
    public int getFreeDays() {
        return freeDays;
    }

    @Override
    public int getChargeableDays() {
        // The result is clamped at zero, so a limit of 10 days with 14 free days gives 0, not -4.
        // It depends only on the fee rule, not on the dates.
        return Math.max(calendar.getMaxDays() - getFreeDays(), 0);
    }

    @Override
    public int getTotalDays() {
        return getFreeDays() + getChargeableDays();
    }

    @Override
    public Money getStorageFee() {
        int days = countDays();
        // one fee unit per started 30-day period
        int periods = days / 30 + (days % 30 > 0 ? 1 : 0);
        return calendar.getFee().times(periods);
    }

    int countDays() {
        // Both ends of the interval count, so equal dates give 1 day. For example, 31 days become
        // 2 periods in getStorageFee.
        return DateUtils.daysBetween(startDate, endDate)+1;
    }

    @Override
    public Money getFeeForDays() {
        return getStorageFee().times(getTotalDays());
    }

    @Override
    public Money getSurcharge() {
        // The surcharge is a percentage of the fee for days; VAT falls on the surcharge only.
        return getFeeForDays().times(rateTable.getValue()).withVat();
    }

    @Override
    public Money getTotal() {
        return getFeeForDays().add(getSurcharge());
    }
}
