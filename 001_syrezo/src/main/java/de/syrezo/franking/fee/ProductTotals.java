/*
 * Totals the extra-service options of one product type across all destinations its shipping rules
 * allow. The constructor computes everything once. For each option and region, the item count
 * times the service price adds to the overall cost and to a per-option cost and count. For
 * supported services it also adds to a vat amount at the AGB rules rate. The getters only read
 * those results.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingRules;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class ProductTotals {

    private final MailingProject project;
    private final ExtraServicePricing extraServices;
    private int totalShipments;
    private Money totalCost;
    private Money vatCost;
    private final ProductType product;
    /**
     * These maps hold an entry only for options with items and a price; other options have no key.
     */
    private final Map<ProductOption, Integer> shipmentsByOption = new EnumMap<>(ProductOption.class);
    private final Map<ProductOption, Money> costByOption = new EnumMap<>(ProductOption.class);
    private final EnumSet<ProductOption> optionsSet = EnumSet.of(ProductOption.PRIO_NATIONAL,
            ProductOption.EINSCHREIBEN, ProductOption.EINSCHREIBEN_EIGENHAENDIG,
            ProductOption.EINSCHREIBEN_RUECKSCHEIN, ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN,
            ProductOption.EINSCHREIBEN_EINWURF, ProductOption.ZUSATZ_MAXI_PLUS,
            ProductOption.ZUSATZ_WARENSENDUNG_1000);

    public ProductTotals(MailingProject project, ProductType product) {
        this.project = project;
        this.product = product;
        this.extraServices = project.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
        computeTotals();
    }

    /**
     * Regions with no items or no price for the option are skipped. Entries add up across regions:
     * a price of 2.00 with 3 items in one region and 2 in another gives a cost of 10.00 and a
     * count of 5 for that option.
     */
    private void computeTotals() {
        totalShipments = 0;
        totalCost = Money.ZERO;
        vatCost = Money.ZERO;
        shipmentsByOption.clear();
        costByOption.clear();
        Percentage vatRate = project.getAgbVersion().getRules();
        for (ProductOption option : optionsSet) {
            ShippingRules rules = project.getAgbVersion().getInfo().findService(product.getProductClass());
            ExtraServicePricing extras = project.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
            for (Region region : rules.getAllowedDestinations()) {
            Menge q = project.getQuantities().findServiceOffer(product, option, region);
                if (q.getSendungen() <= 0) {
                    continue;
                }
                int count = q.getSendungen();
                Money price = extraServices.getServicePrice(product, option);
                if (price == null) {
                    continue;
                }
                Money cost = price.multiply(count);
                totalCost = totalCost.add(cost);
                if (extras.supportsService(option)) {
                    // The vat part is the cost times the rate's value, not rounded here, and is
                    // added only for services that ExtraServicePricing supports.
                    vatCost = vatCost.add(cost.multiply(vatRate.getValue()));
                }
                if (costByOption.get(option) != null) {
                    cost = cost.add(costByOption.get(option));
                }
                costByOption.put(option, cost);
                totalShipments += q.getSendungen();
                if (shipmentsByOption.get(option) != null) {
                    count += shipmentsByOption.get(option);
                }
                shipmentsByOption.put(option, count);
            }
        }
    }

    /**
     * Returns null for an option with no booked cost, unlike getShipmentsFor, which returns 0.
     */
    public Money getCostFor(ProductOption option) {
        return costByOption.get(option);
    }

    public int getShipmentsFor(ProductOption option) {
        Integer count = shipmentsByOption.get(option);
        if (count != null) {
            return count;
        }
        return 0;
    }

    /**
     * The fixed option set, including options with no items, as a view that callers cannot change.
     */
    public Set<ProductOption> getOptions() {
        return Collections.unmodifiableSet(optionsSet);
    }

    public int getShipmentCount() {
        return totalShipments;
    }

    public Money getTotalCost() {
        return totalCost;
    }

    public Money getVatCost() {
        return vatCost;
    }

    /**
     * The net cost plus the vat part from supported services.
     */
    public Money getGrossCost() {
        return getTotalCost().add(getVatCost());
    }

}
