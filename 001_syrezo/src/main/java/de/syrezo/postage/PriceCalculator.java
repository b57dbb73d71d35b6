/*
 * Adds per-region price lookups to PriceBreakdown: base, surcharge, discount and net per Region,
 * plus totals split into bundled and non-bundled items, with and without the fee.
 */
package de.syrezo.postage;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

/**
 * Price breakdown per destination region, with the totals split into bundled and non-bundled
 * items.
 */
public interface PriceCalculator extends PriceBreakdown {

    public int itemValue(Region item);

    public Money itemBase(Region item);

    /**
     * Surcharges come back as Mass, unlike the Money of the other amounts.
     */
    public Mass itemSurcharge(Region item);

    public Mass totalSurcharge();

    public Money itemDiscount(Region item);

    public Money totalDiscount();

    public Money itemNet(Region item);

    public Money nonBundledTotal();

    public Money bundledTotal();

    public Money nonBundledTotalWithFee();

    public Money bundledTotalWithFee();

    public int nonBundledValue();

    public int bundledValue();

    public Money discountedPrice(Region item);

    public Money rebateOf(Region item);
}
