/*
 * Abstract price calculator that builds postage totals from the regions a subclass returns in
 * getItems, together with the fee calculator found for the product's class. The constructor
 * resolves that fee calculator once, and every later method reads it. Per-region hooks for value,
 * base, surcharge and discount return zero by default, and the matching totals sum them over
 * getItems, so a subclass only supplies its items and overrides the hooks. The bundled and
 * non-bundled splits sort regions by whether the fee calculator allows the destination, and the
 * allowance of AUFZAHLUNGEN decides which side also takes the flat fee and the free quantity. fee,
 * minimumFee and maximumFee combine these with totals inherited from BaseFeeCalculation.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.fee.BaseFeeCalculation;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.FeeCalculator;
import de.syrezo.tariff.ShippingRules;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

public abstract class BasePriceCalculator extends BaseFeeCalculation implements PriceCalculator {

    protected final AgbVersion session;

    /**
     * Assigned only in the constructor, so it is never null once an instance exists; it decides
     * destination allowance and gives the per-region tariff prices.
     */
    protected final FeeCalculator internationalAgb;

    /**
     * Read only in the constructor, where its product class selects the service.
     */
    private final de.syrezo.rubens.project.ProductType agbKey;

    protected BasePriceCalculator(MailingProject shipment, PrepaidFee prepaidFeeConfig) {
        super(shipment, prepaidFeeConfig);
        this.session = shipment.getAgbVersion();
        this.agbKey = prepaidFeeConfig.getProduct();
        final ShippingRules rules = session.getInfo().findService(agbKey.getProductClass());
        // instanceof is false for null as well, so a missing service also ends in the
        // IllegalArgumentException.
        if (rules instanceof FeeCalculator) {
            internationalAgb = (FeeCalculator) rules;
        } else {
            throw new IllegalArgumentException("agb is no InternationalAgb");
        }

    }

    /**
     * Every sum calls this again, so each total iterates over the current items once.
     */
    public abstract Collection<Region> getItems();

    @Override
    public int itemValue(Region region) {
        return 0;
    }

    public int sumFlaggedValue() {
        int total = 0;
        for (Region item : getItems()) {
            if (item.isFlagged()) {
                total += itemValue(item);
            }
        }
        return total;
    }

    /**
     * Iterates the items twice, once for the total and once for the flagged part; for example,
     * flagged 3 and unflagged 5 give 8 - 3 = 5.
     */
    public int sumUnflaggedValue() {
        return totalValue() - sumFlaggedValue();
    }

    @Override
    public int totalValue() {
        int total = 0;
        for (Region item : getItems()) {
            total += itemValue(item);
        }
        return total;
    }

    @Override
    public Money itemBase(Region item) {
        return Money.ZERO;
    }

    @Override
    public Money totalBase() {
        Money total = Money.ZERO;
        for (Region item : getItems()) {
            total = total.add(itemBase(item));
        }
        return total;
    }

    @Override
    public Mass itemSurcharge(Region item) {
        return Mass.NONE;
    }

    @Override
    public Mass totalSurcharge() {
        Mass total = Mass.NONE;
        for (Region item : getItems()) {
            total = total.add(itemSurcharge(item));
        }
        return total;
    }

    @Override
    public Money itemDiscount(Region item) {
        return Money.ZERO;
    }

    @Override
    public Money totalDiscount() {
        Money total = Money.ZERO;
        for (Region item : getItems()) {
            total = total.add(itemDiscount(item));
        }
        return total;
    }

    /**
     * The discount is added rather than subtracted, so its sign decides whether net ends up below
     * base.
     */
    @Override
    public Money itemNet(Region item) {
        return itemBase(item).add(itemDiscount(item));
    }

    @Override
    public Money grossTotal() {
        return totalBase().add(totalDiscount());
    }

    /**
     * Sums the values of all products supported by the extra-service pricing.
     */
    public Money includedTotal() {
        Money total = Money.ZERO;
        // The service is looked up again on each call and used without a null check.
        final ExtraServicePricing servicePricing = session.getInfo().findService(ExtraServicePricing.class);
        // This and excludedTotal split allProducts by the same test, so together they add up to
        // the value of all products.
        for (ProductOption product : allProducts()) {
            if (servicePricing.supportsService(product)) {
                total = total.add(productValue(product));
            }
        }
        return total;
    }

    /**
     * Sums the values of all products not supported by the extra-service pricing.
     */
    public Money excludedTotal() {
        Money total = Money.ZERO;
        final ExtraServicePricing servicePricing = session.getInfo().findService(ExtraServicePricing.class);
        for (ProductOption product : allProducts()) {
            if (!servicePricing.supportsService(product)) {
                total = total.add(productValue(product));
            }
        }
        return total;
    }

    /**
     * Sums net amounts (base plus discount) of the regions whose destination is not allowed;
     * bundledTotal takes the rest.
     */
    @Override
    public Money nonBundledTotal() {
        Money total = Money.ZERO;
        for (Region item : getItems()) {
            if (!internationalAgb.isDestinationAllowed(item)) {
                total = total.add(itemNet(item));
            }
        }
        return total;
    }

    @Override
    public Money bundledTotal() {
        Money total = Money.ZERO;
        for (Region item : getItems()) {
            if (internationalAgb.isDestinationAllowed(item)) {
                total = total.add(itemNet(item));
            }
        }
        return total;
    }

    @Override
    public Money nonBundledTotalWithFee() {
        Money total = nonBundledTotal();
        // When isDestinationAllowed gives the same answer each time, exactly one of
        // nonBundledTotalWithFee and bundledTotalWithFee adds the flat fee, so the two sum to the
        // total net plus flatFee.
        if (!internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
            total = total.add(flatFee());
        }
        return total;
    }

    @Override
    public Money bundledTotalWithFee() {
        Money total = bundledTotal();
        if (internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
            total = total.add(flatFee());
        }
        return total;
    }

    @Override
    public int nonBundledValue() {
        int total = 0;
        for (Region item : getItems()) {
            if (!internationalAgb.isDestinationAllowed(item)) {
                total += itemValue(item);
            }
        }
        // Example: region A allowed with value 4, region B not allowed with value 6, free quantity
        // 2 and AUFZAHLUNGEN allowed give nonBundledValue 6 and bundledValue 4 + 2 = 6.
        if (!internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
            total += freeQuantity();
        }
        return total;
    }

    @Override
    public int bundledValue() {
        int total = 0;
        for (Region item : getItems()) {
            if (internationalAgb.isDestinationAllowed(item)) {
                total += itemValue(item);
            }
        }
        if (internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
            total += freeQuantity();
        }
        return total;
    }

    /**
     * Hook that subclasses may override to change the base used by minimumFee and fee.
     */
    protected Money fallbackTotal() {
        return plainTotal();
    }

    @Override
    public Money minimumFee() {
        boolean enabled = internationalAgb.isActive() && shipment.getFirstPartDeliveryDetails().getPostageType().isActive();
        if (enabled) {
            Money total = fallbackTotal();
            // Takes the smaller of basePriceTotal and the fallback, then one percent of it times
            // the rules value, and rounds only at the end; for example, base 200 and fallback 150
            // give 150 × 0.01 = 1.5, which is then multiplied by the rules value.
            return Money.min(basePriceTotal(), total).multiply(0.01).multiply(shipment.getAgbVersion().getRules().getValue()).rounded();
        } else {
            return Money.ZERO;
        }
    }

    @Override
    public Money fee() {
        // Unlike minimumFee, a positive maximumFee also enables the fee when the first part's
        // postage type is inactive.
        boolean enabled = internationalAgb.isActive()
                && (shipment.getFirstPartDeliveryDetails().getPostageType().isActive() || maximumFee().isPositive());
        if (enabled) {
            Money total = fallbackTotal();
            // Rounded here and again after the multiplication; for example, plain total 300, base
            // 200 and fallback 300 give a fixed base of 2, so the fee is 298 times the rules
            // value.
            Money fixedBase = Money.min(basePriceTotal(), total).multiply(0.01).rounded();
            return plainTotal().subtract(fixedBase)
                    .multiply(shipment.getAgbVersion().getRules().getValue()).rounded();
        } else {
            // When the fee is disabled, the discount total stands in for it.
            return discountTotal();
        }
    }

    @Override
    protected Percentage surchargeRate() {
        return session.getRules();
    }

    /**
     * Price of an item while a fixed total is set.
     *
     * @param item - the item to calculate
     * @return the tariff price if the fixed total matches the tariff allocation, otherwise the inherited price
     */
    @Override
    public Money priceWithFlat(Region item) {
        // With no positive fixed total, every item is priced at zero.
        if (fixedTotal().isPositive()) {
            // allocationMatches recomputes the whole allocation for each item that is priced.
            if (allocationMatches()) {
                return internationalAgb.calculatePrice(item, shipment.getShipmentDefinition().getProducts());
            } else {
                return super.priceWithFlat(item);
            }
        } else {
            return Money.ZERO;
        }
    }

    @Override
    public Money maximumFee() {
        if (shipment.getFirstPartDeliveryDetails().getPostageType().isActive()
                && prepaidFeeConfig.isCalculatePrepaidOnList()) {
            Money total = promotionTotal();
            // ignore Abholgebühr as an extra product
            if (includedProducts().contains(ProductOption.ABHOLUNG)) {
                total = total.subtract(productSurcharge(ProductOption.ABHOLUNG));
            }
            // Clamped at zero; for example, a promotion total of 100 and a fixed total of 120 give
            // 0, not -20.
            return Money.max(total.subtract(fixedTotal()), Money.ZERO);
        } else {
            return Money.ZERO;
        }
    }

    @Override
    public Money weightedShare(Region item) {
        // maximumFee is recomputed here, so this zero case follows the same postage-type and
        // prepaid-list conditions.
        if (maximumFee().isZero()) {
            return Money.ZERO;
        }
        Money result = itemDiscount(item);
        double share = 0;
        // the selected item also carries the flat fee and the free quantity
        if (item.equals(largestItem())) {
            result = result.add(flatFee());
            // The cast to double prevents integer division; for example, item value 30, free
            // quantity 10 and max quantity 100 give a share of 0.4, so the result is discount +
            // flatFee - netTotal × 0.4.
            share = (((double) (itemValue(item) + freeQuantity())) / maxQuantity());
        } else {
            share = (((double) this.itemValue(item)) / maxQuantity());
        }
        return result.subtract(netTotal().multiply(share));
    }

    @Override
    public Money discountedPrice(Region item) {
        // Same tariff price as the matching branch of priceWithFlat, but without checking the
        // fixed total.
        return internationalAgb.calculatePrice(item, shipment.getShipmentDefinition().getProducts());
    }

    @Override
    public Money rebateOf(Region item) {
        return internationalAgb.calculateFlatPrice(item);
    }

    private Region largestItem() {
        // The comparator never returns 0, so no region is merged away as a duplicate; it puts a
        // standard or flagged first argument ahead of the second and every other region behind.
        TreeSet<Region> items = new TreeSet<Region>(new Comparator<Region>() {
            @Override
            public int compare(Region o1, Region o2) {
                if ((o1.isStandard() || o1.isFlagged())) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        // Only allowed destinations with a positive value are candidates; with none, null is
        // returned and no item in weightedShare equals it.
        for (Region region : internationalAgb.getAllowedDestinations()) {
            if (itemValue(region) > 0) {
                items.add(region);
            }
        }
        return items.size() > 0 ? items.first() : null;
    }

    private boolean allocationMatches() {
        Money total = Money.ZERO;
        for (Region item : internationalAgb.getAllowedDestinations()) {
            Money itemPrice = internationalAgb.calculatePrice(item,
                    shipment.getShipmentDefinition().getProducts());
            // Example: prices 0.80 × 10 and 1.20 × 5 give 14.00, and the allocation matches only
            // if the fixed total equals that amount exactly.
            total = total.add(itemPrice.multiply(itemValue(item)));
        }
        return total.equals(fixedTotal());
    }

}
