/*
 * Read-only view of a price breakdown: counts and quantities as int, amounts as Money, rules as
 * Percentage, and groups of products as sets. Region-level methods price single regions within it,
 * and getTotal is the only method with a body.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

public interface PriceBreakdown {

    public int totalValue();

    public Money totalBase();

    public Money grossTotal();

    public Money extrasTotal();

    public Set<ProductOption> includedProducts();

    public Set<ProductOption> excludedProducts();

    public Set<ProductOption> bundledProducts();

    public Set<ProductOption> emptyProducts();

    public int productCount(ProductOption product);

    public int itemCount();

    public Money productFee(ProductOption product);

    public Money productSurcharge(ProductOption product);

    /**
     * Summiert über alle Items, bei denen nur ein bestimmes Set an Produkten versendet wird
     */
    public Money setTotal(Set<ProductOption> products);

    /**
     * Summiert ALLE Items unabhängig von den enthaltenen Produkten
     */
    public Money sumAll();

    public Set<ProductOption> allProducts();

    public Percentage ruleOf(ProductOption product);

    public Money productValue(ProductOption product);

    public int productQuantity(ProductOption product);

    public Money netTotal();

    /**
     * Other quantity methods are measured against this, along with maxQuantity.
     */
    public int freeQuantity();

    public Money flatFee();

    public int maxQuantity();

    public Money weightTotal();

    public Money unitFee();

    public Money promotionTotal();

    public Money fixedTotal();

    public Money maximumFee();

    /**
     * Works per region, like priceWithFlat, while most other methods give totals.
     */
    public Money weightedShare(Region item);

    public Money priceWithFlat(Region item);

    public Money basePriceTotal();

    public Money extraFee();

    public Money plainTotal();

    public Money discountTotal();

    public Money rebateTotal();

    public Money serviceTotal();

    public Money minimumFee();

    public Money fee();

    /**
     * The amount to pay: the plain total with its fee, plus the service total.
     */
    default Money getTotal() {
        // Delegates wholly to unitFee, so an implementation changes the total by overriding
        // unitFee.
        return unitFee();
    }

}
