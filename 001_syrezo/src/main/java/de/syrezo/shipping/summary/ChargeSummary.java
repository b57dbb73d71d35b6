/*
 * Per-region postage and weight-based fees are computed in two steps: callers first put counts and
 * weights into a Builder, then call build with a FeeCalculator and the product options. build
 * keeps the Builder as totals and fills entries, one Entry per region the Builder holds. Count and
 * weight getters read from totals, while postage and fee getters read from entries, so build must
 * run before any getter. Before that, totals is null and the getters throw a NullPointerException.
 */
package de.syrezo.shipping.summary;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.tariff.FeeCalculator;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Postage and weight based fee per region, computed from the
 * counts and weights collected in a Builder.
 */
public class ChargeSummary {

    public static class Entry {

        private final Money postage;
        private final Money fee;

        /**
         * Both amounts are rounded once, here. Every total below adds these rounded values, not
         * the raw calculator results.
         */
        private Entry(final Money postage, final Money fee) {
            this.postage = postage.rounded();
            this.fee = fee.rounded();
        }

        Money getPostage() {
            return postage;
        }

        Money getFee() {
            return fee;
        }
    }

    private static class Accumulator {

        private int count = 0;
        private Mass weight = Mass.ZERO;

        /**
         * Repeated calls for one region add up. For example, add(3, 1 kg) then add(2, 0.5 kg)
         * gives count 5 and weight 1.5 kg.
         */
        private void add(int n, Mass w) {
            count += n;
            weight = weight.add(w);
        }

        private int getCount() {
            return count;
        }

        private Mass getWeight() {
            return weight;
        }

        /**
         * Replaces only the summed weight. The count stays as it is.
         */
        private void setWeight(Mass w) {
            weight = w;
        }
    }

    /**
     * Collects shipment counts and weights per region.
     */
    public static class Builder {

        /**
         * An EnumMap iterates regions in enum declaration order, so build and the totals visit
         * regions in that order.
         */
        private final Map<Region, Accumulator> entries = new EnumMap<>(Region.class);

        public Builder add(final Region rte, final int n, final Mass w) {
            Accumulator accumulator = getOrCreate(rte);
            accumulator.add(n, w);
            return this;
        }

        /**
         * The getters call this too, so reading a region that was never added inserts an empty
         * accumulator (count 0, zero weight). A later build then makes a zero Entry for that
         * region.
         */
        private Accumulator getOrCreate(Region rte) {
            if (!entries.containsKey(rte)) {
                entries.put(rte, new Accumulator());
            }
            return entries.get(rte);
        }

        public int getCount(final Region rte) {
            return getOrCreate(rte).getCount();
        }

        public Mass getWeight(final Region rte) {
            return getOrCreate(rte).getWeight();
        }

        public void setWeight(final Region rte, Mass w) {
            getOrCreate(rte).setWeight(w);
        }
    }

    /**
     * Postage and fee per region.
     */
    protected Map<Region, Entry> entries = new EnumMap<>(Region.class);

    /**
     * The counts and weights the entries were built from.
     */
    protected Builder totals;

    public ChargeSummary() {
    }

    /**
     * totals keeps a reference to chain, not a copy. Later changes to chain show up in the count
     * and weight getters, but not in postage or fee until build runs again.
     */
    public void build(final FeeCalculator fees, final Builder chain, final EnumSet<ProductOption> options) {
        this.entries.clear();
        this.totals = chain;
        for (Iterator i = chain.entries.keySet().iterator(); i.hasNext();) {
            final Region currentSize = (Region) i.next();
            final Accumulator currentSummary = chain.entries.get(currentSize);
            final int currentCount = currentSummary.count;
            final Mass totalWeight = currentSummary.weight;
            final Money postage;
            final Money fee;
            // Postage is the per-item price times the count. For example, 0.85 for each of 3 items
            // gives 2.55. With a zero count, the calculator is not called.
            if (currentCount > 0) {
                postage = fees.calculatePrice(currentSize, options).multiply(Integer.valueOf(currentCount));                
            } else {
                postage = Money.ZERO;
            }
            // The fee is the flat price per kilogram scaled by the total weight in kilograms, for
            // example 12.36 × 2.5 = 30.90. It is only charged when there are both items and weight.
            if (currentCount > 0 && totalWeight.isGreaterThan(Mass.ZERO)) {
                final Money basePrice = fees.calculateFlatPrice(currentSize);
                fee = basePrice.scale(Double.valueOf(totalWeight.kilograms().doubleValue()));
            } else {
                fee = Money.ZERO;
            }
            entries.put(currentSize, new Entry(postage, fee));
        }
    }

    // basic methods
    public int getCount(final Region rte) {
        return totals.getCount(rte);
    }

    public Money getPostage(final Region rte) {
        // Only regions the Builder held at build time have an Entry. For any other region, get
        // returns null and the call throws.
        return entries.get(rte).getPostage();
    }

    public Mass getWeight(final Region rte) {
        return totals.getWeight(rte);
    }

    public Mass getAverageWeight(final Region rte) {
        final int cnt = getCount(rte);
        // A zero count returns zero instead of dividing. For example, 5 kg over 4 items gives 1.25
        // kg.
        if (cnt == 0) {
            return Mass.ZERO;
        } else {
            return getWeight(rte).divide(Integer.valueOf(cnt));
        }
    }

    public Mass getAverageWeightTotal()
    {
        final int cnt = getTotalCount();
        if (cnt == 0) {
            return Mass.ZERO;
        } else {
            // Unlike getAverageWeight, the average is cut down through getWholeValue().intValue(),
            // so its fractional part is dropped before a new Mass is made.
            return Mass.valueOf(Integer.valueOf(getTotalWeight().divide(Integer.valueOf(cnt)).getWholeValue().intValue()));
        }
    }

    public Money getFee(final Region rte)
    {
        return entries.get(rte).getFee();
    }

    // grand totals
    /**
     * Sum of the counts over all regions.
     */
    public int getTotalCount()
    {
        int cnt = 0;
        // This loop runs over the Builder's keys, so it includes regions that were only inserted
        // by a getter after build.
        for (final Iterator i = totals.entries.keySet().iterator(); i.hasNext();)
        {
            cnt = cnt + totals.getCount((Region) i.next());
        }
        return cnt;
    }

    public Money getTotalPostage()
    {
        Money totalPostage = Money.ZERO;
        // The sum uses the rounded Entry values.
        for (final Iterator i = entries.values().iterator(); i.hasNext();)
        {
            totalPostage = totalPostage.add(((Entry) i.next()).getPostage());
        }
        return totalPostage;
    }

    public Mass getTotalWeight()
    {
        Mass totalWeight = Mass.ZERO;
        for (final Iterator i = totals.entries.keySet().iterator(); i.hasNext();)
        {
            totalWeight = totalWeight.add(totals.getWeight((Region) i.next()));
        }
        return totalWeight;
    }

    public Money getTotalFee()
    {
        Money totalFee = Money.ZERO;
        for (final Iterator i = entries.values().iterator(); i.hasNext();)
        {
            totalFee = totalFee.add(((Entry) i.next()).getFee());
        }
        return totalFee;
    }

    public Money getGrandTotal()
    {
        Money grandTotal = Money.ZERO;
        for (final Iterator i = entries.values().iterator(); i.hasNext();)
        {
            final Entry current = (Entry) i.next();
            // The sum per entry is postage plus fee, so the result equals getTotalPostage plus
            // getTotalFee.
            grandTotal = grandTotal.add(current.getPostage()).add(current.getFee()); 
        }
        return grandTotal;
    }
}
