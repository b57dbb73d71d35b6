/*
 * Gives PriceBreakdown a base in which most figures default to zero or an empty set, and the final
 * methods build totals from those hooks, so a subclass overrides only the figures it has. Sums
 * loop over includedProducts() or allProducts() and call productCount, productSurcharge or
 * productValue for each option. The excluded, bundled and registered-mail subsets are filters of
 * includedProducts(). The fee chain runs from plainTotal() through discountTotal(), which is
 * scaled by the subclass's surchargeRate(), and fee() into rebateTotal() and unitFee().
 * calculateShippingFee feeds these totals into PostageMath.calculateDiscount.
 */
package de.syrezo.postage;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;

import java.util.Collections;
import java.util.Set;

public abstract class AbstractRateCalculator implements PriceBreakdown {

    protected AbstractRateCalculator() { }

    @Override
    public Money weightedShare(Region region) {
        // The fixed total shared out over the totalValue() items. A non-positive count yields
        // zero, and region is never read.
        if(totalValue() > 0)
            return fixedTotal().divide(totalValue());
        // With fixedTotal() 12.00 and totalValue() 4 the share is 3.00. The guard also keeps
        // divide from ever receiving a zero count.
        return Money.ZERO;
    }

    @Override
    public Money grossTotal() {
        return totalBase();
    }

    @Override
    public int freeQuantity() {
        return 0;
    }

    @Override
    public final int maxQuantity() {
        // Final, so subclasses change it only through totalValue() and freeQuantity(). With the
        // default free quantity of 0 it equals totalValue().
        return totalValue() + freeQuantity();
    }

    @Override
    public Money flatFee() {
        return Money.ZERO;
    }

    @Override
    public Money extrasTotal() {
        // grossTotal() defaults to totalBase() and flatFee() defaults to zero, so without
        // overrides this equals totalBase().
        return grossTotal().add(flatFee());
    }

    @Override
    public Percentage ruleOf(ProductOption option) {
        return Percentage.ZERO;
    }

    @Override
    public int productQuantity(ProductOption option) {
        return 0;
    }

    @Override
    public Set<ProductOption> allProducts() {
        return Collections.emptySet();
    }

    @Override
    public Money productValue(ProductOption option) {
        return Money.ZERO;
    }

    @Override
    public final Money netTotal() {
        // Adds productValue for each option in allProducts(). The default empty set gives zero.
        Money sum = Money.ZERO;
        for (ProductOption option : allProducts())
            sum = sum.add(productValue(option));
        return sum;
    }

    @Override
    public final Money unitFee() {
        // Expands to plainTotal() + discountTotal() − minimumFee() + serviceTotal(). A plain total
        // of 10.00, a discount of 1.90, a minimum fee of 0.50 and services of 2.00 give 13.40.
        return rebateTotal().add(serviceTotal());
    }

    @Override
    public final Money extraFee() {
        // Subtracts both fixedTotal() and maximumFee(). A unit fee of 13.40 and a base price of
        // 5.00 leave an extra fee of 8.40.
        return unitFee().subtract(basePriceTotal());
    }

    @Override
    public Money fixedTotal() {
        return Money.ZERO;
    }
    @Override
    public Money maximumFee() {
        return Money.ZERO;
    }

    @Override
    public final Money basePriceTotal() {
        return fixedTotal().add(maximumFee());
    }

    @Override
    public Money serviceTotal() {
        return Money.ZERO;
    }
    @Override
    public Money plainTotal() {
        return Money.ZERO;
    }
    @Override
    public Money discountTotal() {
        // Rounds after multiplying. With plainTotal() 10.00 and a surchargeRate() whose getValue()
        // is 0.19, this is 1.90. With the default zero plainTotal() it stays zero whatever the
        // rate is.
        return plainTotal().multiply(surchargeRate().getValue()).rounded();
    }

    @Override
    public Money fee() {
        return discountTotal().subtract(minimumFee());
    }

    /**
     * The only hook this class leaves abstract. discountTotal(), and through it fee(),
     * rebateTotal(), unitFee() and weightTotal(), all depend on it.
     */
    protected abstract Percentage surchargeRate();

    protected Money calculateShippingFee(ShippingRules rules, Percentage taxRate, Franking postageType) {
        Money result;
        // Either inactive flag returns zero before any total is computed.
        if (!rules.isActive() || !postageType.isActive())
            return Money.ZERO;
        // Adds the surcharges of the excluded and bundled subsets to extrasTotal(). An option that
        // falls in both subsets is counted in both sums.
        Money extras = extrasTotal().add(setTotal(excludedProducts())).add(setTotal(bundledProducts()));
        Money basePrice = basePriceTotal();
        // The smaller of the base price and the extras becomes the base. Its share at
        // Percentage.ofHundredths(1) is taken off plainTotal() before the tax rate applies.
        // PostageMath returns zero if plainTotal() or that minimum is zero.
        result = PostageMath.calculateDiscount(plainTotal(), discountTotal(), taxRate, Money.minOf(basePrice, extras), Percentage.ofHundredths(1));
        return result;
    }

    @Override
    public final Money rebateTotal() {
        return plainTotal().add(fee());
    }

    @Override
    public final Money promotionTotal() {
        return plainTotal().add(serviceTotal());
    }

    @Override
    public final Money weightTotal() {
        // Equals plainTotal() + serviceTotal() + discountTotal(). Unlike rebateTotal(),
        // minimumFee() is not subtracted here.
        return promotionTotal().add(discountTotal());
    }

    @Override
    public Money minimumFee() {
        return Money.ZERO;
    }

    /**
     * The top-up to the minimum quantity; the subclasses with a minimum quantity give it. It is
     * not the tax correction minimumFee, which fee() takes off the tax.
     */
    public Money getMinimumTopUp() {
        return Money.ZERO;
    }

    @Override
    public int productCount(ProductOption option) {
        return 0;
    }

    @Override
    public int itemCount() {
        int i = 0;
        // Only included options are counted, so with the default empty set the count is 0.
        for (ProductOption productOption : includedProducts()) {
            i += productCount(productOption);
        }
        return i;
    }

    @Override
    public Money productSurcharge(ProductOption option) {
        return Money.ZERO;
    }

    @Override
    public Money setTotal(Set<ProductOption> products) {
        Money sum = Money.ZERO;
        // Works on any given set, whereas sumAll() does the same sum fixed to includedProducts().
        for (ProductOption option : products)
            sum = sum.add(productSurcharge(option));
        return sum;
    }

    @Override
    public final Money sumAll() {
        Money sum = Money.ZERO;
        for (ProductOption productOption : includedProducts()) {
            sum = sum.add(productSurcharge(productOption));
        }
        return sum;
    }

    @Override
    public Money productFee(ProductOption option) {
        return Money.ZERO;
    }

    @Override
    public Set<ProductOption> includedProducts() {
        return Collections.emptySet();
    }

    @Override
    public final Set<ProductOption> excludedProducts() {
        // Each call filters includedProducts() afresh, so overriding that one method changes all
        // three subsets.
        return CollectionUtils.filter(includedProducts(), ProductOption.getAutomationBlockers());
    }

    @Override
    public final Set<ProductOption> bundledProducts() {
        return CollectionUtils.filter(includedProducts(), ProductOption.getFastOptions());
    }

    @Override
    public final Set<ProductOption> emptyProducts() {
        return CollectionUtils.filter(includedProducts(), ProductOption.getRegisteredMailOptions());
    }

    @Override
    public Money priceWithFlat(Region region) {
        return Money.ZERO;
    }
}
