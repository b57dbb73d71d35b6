/*
 * Prices the letter products handled by the franking service and exposes their counts, totals and
 * per-option contract fees. The constructor runs the whole calculation once. countShipments sorts
 * item counts into a standard bucket and a large-format bucket, updateTotals prices each bucket
 * through the tariff provider, and the PriceSummary is rebuilt for the letter products. Per-option
 * counts and fees come from two ContractFeeCalculators, one national and one international. The
 * franking total goes to plainTotal when the tariff provider is active and to serviceTotal
 * otherwise.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.rates.PriceSummary;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.ContractFeeCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.tariff.PriceByProductRule;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffEntry;
import de.syrezo.tariff.TariffProvider;

import java.util.EnumSet;
import java.util.Set;

public class LetterPricing extends AbstractRateCalculator {

    /**
     * EnumSet iteration follows enum declaration order, so every loop over this set visits the
     * products in that order.
     */
    private static final Set<ProductType> letterProducts = EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.ZUSTELLUNGSAUFTRAG, ProductType.BRIEF_INTERNATIONAL);

    private final MailingProject project;
    private final TariffProvider ruleSet;
    private final ContractFeeCalculator nationalCalculator;
    private final ContractFeeCalculator internationalCalculator;
    private final PriceSummary discounts;

    /**
     * nationalTotal prices the standard bucket, grossTotal the large bucket, and total is their
     * sum.
     */
    private Money nationalTotal;
    private Money grossTotal;
    private Money total;
    /**
     * Filled by countShipments; totalCount is their sum, which updateTotals sets.
     */
    private int standardCount;
    private int grossCount;
    private int totalCount;

    public LetterPricing(MailingProject project) {
        this.project = project;
        this.ruleSet = project.getAgbVersion().getInfo().findService(TariffProvider.class);
        this.nationalTotal = Money.ZERO;
        this.grossTotal = Money.ZERO;
        this.total = Money.ZERO;

        this.nationalCalculator = new ContractFeeCalculator(ProductType.BRIEF_NATIONAL, project);
        this.internationalCalculator = new ContractFeeCalculator(ProductType.BRIEF_INTERNATIONAL, project);
        this.discounts = new PriceSummary(project);
        recalculate();
    }

    /**
     * The order matters: updateTotals prices the counts that countShipments has just set.
     */
    private void recalculate() {
        countShipments();
        updateTotals();
        discounts.rebuild(letterProducts);
    }

    private boolean matchesRule(TariffProvider rules, ProductType productType, Insert shipment) {
        // true if the catalog has an entry for the shipment's product in its format for this product type
        boolean found = false;
        for (TariffEntry rule : rules.getCatalog()) {
            if (rule.getProduct().equals(shipment.getShipmentType().getBaseType())
                    && rule.getFormat().equals(shipment.getFormat(productType))) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Both counts restart at zero on each call. Part deliveries not franked by the franking service
     * contribute nothing.
     */
    private void countShipments() {
        standardCount = 0;
        grossCount = 0;
        for (PartialDelivery pd : project.getPartDeliveries()) {
            if (!pd.getFranking().isFrankierservice()) {
                continue;
            }
            for (ProductType productType : letterProducts) {
                for (Insert shipment : project.getShipmentList()) {
                    // Delivery orders are counted only for inserts flagged as such, always go to
                    // the standard bucket, and skip the region and catalog checks.
                    if (productType == ProductType.ZUSTELLUNGSAUFTRAG) {
                        if (shipment.isDeliveryOrder()) {
                            Menge q = project.getQuantities().findMengeWith(productType, shipment, pd);
                            if (q.getSendungen() > 0) {
                                standardCount += q.getSendungen();
                            }
                        }
                        continue;
                    }
                    // The cast below requires the service for a letter product class to be a
                    // TariffProvider; otherwise a ClassCastException ends the count.
                    ShippingRules rules = project.getAgbVersion().getInfo().findService(productType.getProductClass());
                    // The format does not depend on the region, but the quantity is looked up per
                    // allowed destination, so each region adds its own items.
                    for (Region region : rules.getAllowedDestinations()) {
                        ShipmentFormat format = shipment.getFormat(productType);
                        Menge q = project.getQuantities().findMengeIn(productType, shipment, pd, region);
                        if (q.getSendungen() > 0 && format != null
                                && matchesRule((TariffProvider) rules, productType, shipment)) {
                            // Example: 300 STANDARD and 50 MAXI items give a standardCount of 300
                            // and a grossCount of 50; any other format throws.
                            switch (format) {
                                case STANDARD:
                                case KOMPAKT:
                                case POSTKARTE:
                                    standardCount += q.getSendungen();
                                    break;
                                case GROSS:
                                case MAXI:
                                    grossCount += q.getSendungen();
                                    break;
                                default:
                                    throw new IllegalStateException("invalid format");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A bucket with no items is set to zero without asking the tariff provider; large formats are
     * priced as GROSS whatever their exact format.
     */
    private void updateTotals() {
        this.totalCount = standardCount + grossCount;
        if (standardCount > 0) {
            nationalTotal = ruleSet.calculatePrice(standardCount, ShipmentFormat.STANDARD);
        } else {
            nationalTotal = Money.ZERO;
        }
        if (grossCount > 0) {
            grossTotal = ruleSet.calculatePrice(grossCount, ShipmentFormat.GROSS);
        } else {
            grossTotal = Money.ZERO;
        }
        this.total = nationalTotal.add(grossTotal);
    }

    public Money getNationalTotal() {
        return nationalTotal;
    }

    public Money getGrossTotal() {
        return grossTotal;
    }

    public int getStandardCount() {
        return standardCount;
    }

    public int getGrossCount() {
        return grossCount;
    }

    /**
     * Both totals come from the PriceSummary rebuilt in the constructor.
     */
    @Override
    public Money totalBase() {
        return discounts.totalBase();
    }

    @Override
    public Money extrasTotal() {
        return discounts.extrasTotal();
    }

    /**
     * The weight of the project's letters, summed over the letter products as its quantities
     * give it.
     */
    public Mass getTotalWeight() {
        Mass weight = Mass.ZERO;
        for (ProductType productType : letterProducts) {
            weight = weight.add(project.getQuantities().getTotalQuantity(productType).getGewicht());
        }
        return weight;
    }

    /**
     * Same as totalValue: the number of standard plus large items counted.
     */
    public int getTotalCount() {
        return totalValue();
    }

    public Money getTotal() {
        return total;
    }

    public int nationalCount(ProductOption product) {
        return nationalCalculator.countOf(product);
    }

    public int internationalCount(ProductOption product) {
        return internationalCalculator.countOf(product);
    }

    @Override
    public int productCount(ProductOption product) {
        return nationalCount(product) + internationalCount(product);
    }

    public Money nationalFee(ProductOption product) {
        return nationalCalculator.priceOf(product);
    }

    public Money internationalFee(ProductOption product) {
        return internationalCalculator.priceOf(product);
    }

    /**
     * A product allowed in both the national and the international set gets both fees added.
     */
    @Override
    public Money productSurcharge(ProductOption product) {
        Money res = Money.ZERO;
        if (nationalProducts().contains(product)) {
            res = res.add(nationalFee(product));
        }
        if (internationalProducts().contains(product)) {
            res = res.add(internationalFee(product));
        }
        return res;
    }

    /**
     * Both sets come from the calculators; allProducts unites them and is what includedProducts
     * reports.
     */
    public EnumSet<ProductOption> nationalProducts() {
        return nationalCalculator.getAllowedProducts();
    }

    public EnumSet<ProductOption> internationalProducts() {
        return internationalCalculator.getAllowedProducts();
    }

    public EnumSet<ProductOption> allProducts() {
        return CollectionFilters.union(nationalProducts(), internationalProducts());
    }

    @Override
    public int totalValue() {
        return totalCount;
    }

    /**
     * Sums the summary's service total, the inherited sumAll, the franking total when the tariff
     * provider is inactive, and the delivery-order cost.
     */
    @Override
    public Money serviceTotal() {
        Money res = discounts.serviceTotal().add(sumAll());
        if (!ruleSet.isActive()) {
            res = res.add(total);
        }
        return res.add(computeZustellungsauftragCost());
    }

    @Override
    public Money plainTotal() {
        if (ruleSet.isActive()) {
            return total;
        } else {
            return Money.ZERO;
        }
    }

    @Override
    public Set includedProducts() {
        return allProducts();
    }

    public PriceSummary getDiscounts() {
        return discounts;
    }

    /**
     * Returns zero unless the project has area type E, includes ZUSTELLUNGSAUFTRAG, and has a
     * delivery-order insert and a PriceByProductRule with a non-zero PZA price and positive items.
     * Example: a price of 2.50 and 10 items give 25.00 after rounding.
     */
    public Money computeZustellungsauftragCost() {
        if (!project.isAreaTypeE()) {
            return Money.ZERO;
        }
        if (!project.getProducts().contains(ProductType.ZUSTELLUNGSAUFTRAG)) {
            return Money.ZERO;
        }
        // Only one delivery-order insert is used, whichever findAny returns.
        Insert shipment = project.getShipmentList().stream().filter(s -> s.isDeliveryOrder()).findAny().orElse(null);
        if (shipment == null) {
            return Money.ZERO;
        }
        Menge quantity = project.getQuantities().findMengesFor(ProductType.ZUSTELLUNGSAUFTRAG, shipment);
        PriceByProductRule pbd = project.getAgbVersion().getInfo().findService(PriceByProductRule.class);
        if (pbd == null) {
            return Money.ZERO;
        }
        Money price = pbd.priceOf(ProductVariant.PZA);
        if (price.isZero() || quantity.getSendungen() <= 0) {
            return Money.ZERO;
        }
        return price.multiply(quantity.getSendungen()).rounded();
    }

    /**
     * Applies the same first three checks as computeZustellungsauftragCost but none on the price,
     * so it can report items while that cost is zero.
     */
    public int countZustellungsauftrag() {
        if (!project.isAreaTypeE()) {
            return 0;
        }
        if (!project.getProducts().contains(ProductType.ZUSTELLUNGSAUFTRAG)) {
            return 0;
        }
        Insert shipment = project.getShipmentList().stream().filter(s -> s.isDeliveryOrder()).findAny().orElse(null);
        if (shipment == null) {
            return 0;
        }
        Menge quantity = project.getQuantities().findMengesFor(ProductType.ZUSTELLUNGSAUFTRAG, shipment);

        return quantity.getSendungen();
    }

    @Override
    protected Percentage surchargeRate() {
        return project.getAgbVersion().getRules();
    }

}
