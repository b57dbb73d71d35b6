/*
 * PriceCalculator that calculates nothing: each money method returns Money.NONE, the surcharge
 * methods Mass.NONE, the rule methods Percentage.NONE and the product-set methods an empty set,
 * whatever the arguments are. The integer methods differ: itemValue, productCount, itemCount and
 * totalValue return 0, while freeQuantity, productQuantity, maxQuantity, nonBundledValue and
 * bundledValue return -1. No state is held, so one instance can serve any number of callers.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collections;
import java.util.Set;

public class NullPriceCalculator implements PriceCalculator {

    @Override
    public Money flatFee() {
        return Money.NONE;
    }

    @Override
    public Money extraFee() {
        return Money.NONE;
    }

    @Override
    public Money netTotal() {
        return Money.NONE;
    }

    public Percentage defaultRules() {
        return Percentage.NONE;
    }

    public Money itemsTotal() {
        return Money.NONE;
    }

    @Override
    public Money itemBase(Region item) {
        return Money.NONE;
    }

    @Override
    public Money totalBase() {
        return Money.NONE;
    }

    @Override
    public Money itemNet(Region item) {
        return Money.NONE;
    }

    @Override
    public Money extrasTotal() {
        return Money.NONE;
    }

    /**
     * Returns 0 rather than -1, so a sum over regions stays at zero.
     */
    @Override
    public int itemValue(Region item) {
        return 0;
    }

    @Override
    public int productCount(ProductOption product) {
        return 0;
    }

    @Override
    public int itemCount() {
        return 0;
    }

    @Override
    public int totalValue() {
        return 0;
    }

    public Money flaggedTotal() {
        return Money.NONE;
    }

    @Override
    public Money productSurcharge(ProductOption product) {
        return Money.NONE;
    }

    @Override
    public Money setTotal(Set<ProductOption> products) {
        return Money.NONE;
    }

    @Override
    public Money sumAll() {
        return Money.NONE;
    }

    @Override
    public Money productFee(ProductOption product) {
        return Money.NONE;
    }

    @Override
    public Money fixedTotal() {
        return Money.NONE;
    }

    @Override
    public Money maximumFee() {
        return Money.NONE;
    }

    @Override
    public Money weightedShare(Region item) {
        return Money.NONE;
    }

    @Override
    public Money unitFee() {
        return Money.NONE;
    }

    @Override
    public Money grossTotal() {
        return Money.NONE;
    }

    @Override
    public Mass itemSurcharge(Region region) {
        return Mass.NONE;
    }

    @Override
    public Money itemDiscount(Region region) {
        return Money.NONE;
    }

    @Override
    public Money totalDiscount() {
        return Money.NONE;
    }

    @Override
    public Mass totalSurcharge() {
        return Mass.NONE;
    }

    @Override
    public Money basePriceTotal() {
        return Money.NONE;
    }

    @Override
    public Money discountTotal() {
        return Money.NONE;
    }

    @Override
    public Money plainTotal() {
        return Money.NONE;
    }

    @Override
    public int freeQuantity() {
        // Returns -1, unlike the 0 of totalValue, so a caller that adds it to a count lowers the
        // result.
        return -1;
    }

    @Override
    public Money serviceTotal() {
        return Money.NONE;
    }

    @Override
    public Set<ProductOption> includedProducts() {
        return Collections.emptySet();
    }

    @Override
    public Set<ProductOption> excludedProducts() {
        return Collections.emptySet();
    }

    @Override
    public Set<ProductOption> bundledProducts() {
        return Collections.emptySet();
    }

    /**
     * Declared final, so a subclass cannot replace this empty set.
     */
    @Override
    public final Set<ProductOption> emptyProducts() {
        return Collections.emptySet();
    }

    @Override
    public Money rebateTotal() {
        return Money.NONE;
    }

    @Override
    public Money promotionTotal() {
        return Money.NONE;
    }

    @Override
    public Percentage ruleOf(ProductOption product) {
        return Percentage.NONE;
    }

    @Override
    public int productQuantity(ProductOption product) {
        return -1;
    }

    @Override
    public Money productValue(ProductOption product) {
        return Money.NONE;
    }

    @Override
    public Set<ProductOption> allProducts() {
        return Collections.emptySet();
    }

    @Override
    public int maxQuantity() {
        return -1;
    }

    @Override
    public Money fee() {
        return Money.NONE;
    }

    @Override
    public Money minimumFee() {
        return Money.NONE;
    }

    @Override
    public Money nonBundledTotalWithFee() {
        return Money.NONE;
    }

    @Override
    public Money bundledTotalWithFee() {
        return Money.NONE;
    }

    @Override
    public int nonBundledValue() {
        // Returns -1 here and in bundledValue, while the money totals return Money.NONE.
        return -1;
    }

    @Override
    public int bundledValue() {
        return -1;
    }

    @Override
    public Money priceWithFlat(Region item) {
        return Money.NONE;
    }

    @Override
    public Money nonBundledTotal() {
        return Money.NONE;
    }

    @Override
    public Money bundledTotal() {
        return Money.NONE;
    }

    @Override
    public Money weightTotal() {
        return Money.NONE;
    }

    @Override
    public Money discountedPrice(Region item) {
        return Money.NONE;
    }

    @Override
    public Money rebateOf(Region item) {
        return Money.NONE;
    }

}
