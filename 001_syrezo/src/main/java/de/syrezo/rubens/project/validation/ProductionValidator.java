/*
 * Checks production data of an order: the self-delivery pallet limit and, per product type,
 * whether container and pallet counts were entered. validate does this only for SIMPLE_GEBINDE,
 * and only when the order has no order entry, is submitted or is not locked; otherwise nothing is
 * checked. All findings go into one "Fertigung" report, with the pallet limit in its "Paletten"
 * section.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.production.ShipmentEligibility;
import de.syrezo.tariff.ProductSet;

import java.util.Set;

public class ProductionValidator {

    private final AbstractAmOrder order;

    public ProductionValidator(AbstractAmOrder order) {
        this.order = order;
    }

    public ValidationResult validate(Set<CheckSection> set) {
        ValidationReportBuilder report = new ValidationReportBuilder("Fertigung");
        
        if (set.contains(CheckSection.SIMPLE_GEBINDE)
                && (!order.hasOrderEntry() || order.isSubmitted() || !order.getOrder().isLocked())) {
            new PalletLimitValidator().check(order.getOrder(), report.section("Paletten"));
            // Only types present both in the rate configuration's ProductSet and in the order are
            // checked, and of those only the allowed ones.
            for (ProductType type : CollectionFilters.intersect(order.getRateConfig().getInfo().findService(ProductSet.class).getProducts(), order.getTypes())) {
                if (order.isAllowed(type)) {
                    if (type.equals(ProductType.BRIEF_INTERNATIONAL)) {
                        // BRIEF_INTERNATIONAL is checked as BRIEF_NATIONAL, so its counts are read
                        // for the national type and its messages appear under "Frankierservice".
                        type = ProductType.BRIEF_NATIONAL;
                    }
                    checkContainers(report, type);
                }
            }
        }

        return(report.build());
    }

    private void checkContainers(ValidationReportBuilder report, ProductType type) {
        int containerCount = order.getCount(type, LoadCarrier.BEHAELTER);
        int palletCount = order.getCount(type, LoadCarrier.PALETTE);
        // The type name starts the message keys, giving for example "Frankierservice.Behälter".
        String typeName = (ProductType.BRIEF_NATIONAL.equals(type) ? "Frankierservice" : type.localizedName(order.getRateConfig()));
        
        // Built per call from the order and used for both conditions below.
        ShipmentEligibility eligibility = new ShipmentEligibility(order);

        // A missing container count is a warning. A missing pallet count is an error, raised only
        // for eligible types when the first part delivery is handed in on pallets.
        if ((containerCount == 0) && (eligibility.isNotAdvertising())) {
            report.warning(typeName + ".Behälter", "Es wurde keine Behälteranzahl eingegeben.");
        }
        
        if ((palletCount == 0) && (eligibility.isEligible(type)) && order.getOrder().getFirstPartDelivery().getDelivery().isPalletized()) {
            report.error(typeName + ".Paletten", "Es wurde keine Palettenanzahl eingegeben.");
        }
    }
}
