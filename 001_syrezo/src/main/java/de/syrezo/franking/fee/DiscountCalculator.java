/*
 * Works out, for one Infopost quantity record, the postage amounts and the rebates and charges
 * that derive from a per-item fee. The owner calls configure with that fee, the quantity record
 * and the rates, and then reads the getters. Each getter computes on demand from those fields, so
 * none can run before configure. Excluded-product fees come from the PriceBreakdown given at
 * construction and are weighted by the record's total. The AGB version decides whether those fees
 * enter the DV charge.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;

public class DiscountCalculator {

    private InfopostNationalMenge rules;
    private Money vat;
    private Percentage zlFreimachungRate;
    private Percentage dvFreimachungRate;
    private Percentage gebindeLrRate;
    private Percentage gebindePlzRate;
    private Percentage paletteLzRate;
    private Percentage paletteLrRate;
    private Percentage aufzahlungRate;
    private PriceBreakdown calculator;
    private AgbVersion agb;

    public DiscountCalculator(PriceBreakdown calculator, AgbVersion agb) {
        this.calculator = calculator;
        this.agb = agb;
    }

    /**
     * Overwrites every setting on each call, so one instance can be reused across inserts; the
     * getters reflect only the latest call.
     */
    public void configure(Money vat, InfopostNationalMenge rules, Percentage gebindeLrRate, Percentage gebindePlzRate, Percentage paletteLzRate, Percentage paletteLrRate, Percentage aufzahlungRate, Percentage zlFreimachungRate, Percentage dvFreimachungRate) {
        this.vat = vat;
        this.rules = rules;
        this.gebindeLrRate = gebindeLrRate;
        this.gebindePlzRate = gebindePlzRate;
        this.paletteLzRate = paletteLzRate;
        this.paletteLrRate = paletteLrRate;
        this.aufzahlungRate = aufzahlungRate;
        this.zlFreimachungRate = zlFreimachungRate;
        this.dvFreimachungRate = dvFreimachungRate;
    }

    public Money getCount() {
        return vat.multiply(rules.getSendungen());
    }

    public Money getVatCount() {
        return vat.multiply(rules.getVatCount());
    }

    /**
     * Sum of the per-item fee times the regular count and times the getVatCount count.
     */
    protected Money getCountTotal() {
        return getCount().add(getVatCount());
    }

    /**
     * Adds productFee times the record's total for each excluded product; with none excluded the
     * result is zero.
     */
    private Money computeRabatt() {
        Money res = Money.ZERO;
        for (ProductOption excluded : calculator.excludedProducts()) {
            res = res.add(calculator.productFee(excluded).multiply(rules.getGesamt()));
        }
        return res;
    }

    public Money getRabattTotal() {
        Money res = Money.ZERO;
        RabattType[] types = RabattType.values();
        for (RabattType type : types) {
            res = res.add(getRabattFor(type));
        }
        return res;
    }

    /**
     * Types not handled in the switch keep count 0 and a zero rate, so they yield zero. Example: a
     * fee of 0.50, four containers and a rate whose value is 0.02 give 0.50 × 4 × 0.02 = 0.04
     * before rounding.
     */
    public Money getRabattFor(RabattType type) {
        int count = 0;
        Percentage rate = Percentage.ZERO;
        switch (type) {
            case RABATT_GEBINDE_LR:
                count = rules.getBehLr();
                rate = gebindeLrRate;
                break;
            case RABATT_GEBINDE_PLZ:
                count = rules.getBehPlz();
                rate = gebindePlzRate;
                break;
            case RABATT_PALETTE_LZ:
                count = rules.getPalLz();
                rate = paletteLzRate;
                break;
            case RABATT_PALETTE_LR:
                count = rules.getPalLr();
                rate = paletteLrRate;
                break;
            default:
                break;
        }
        return vat.multiply(count).multiply(rate.getValue()).rounded();
    }

    public Money getAufzahlungen() {
        return vat.multiply(rules.getVatCount()).multiply(aufzahlungRate.getValue()).rounded();
    }

    /**
     * The base is the fee for all items plus the excluded-product fees, which is then scaled by
     * the ZL rate and rounded.
     */
    public Money getZlFreimachung() {
        return getCountTotal().add(computeRabatt()).multiply(zlFreimachungRate.getValue()).rounded();
    }

    /**
     * When agb.isAfter(AGB_2024) is true the excluded-product fees are left out of the base;
     * otherwise the base is the same as in getZlFreimachung.
     */
    public Money getDvFreimachung() {
        if (agb.isAfter(AgbVersion.AGB_2024)) {
            return getCountTotal().multiply(dvFreimachungRate.getValue()).rounded();
        } else {
            return getCountTotal().add(computeRabatt()).multiply(dvFreimachungRate.getValue()).rounded();
        }
    }
}
