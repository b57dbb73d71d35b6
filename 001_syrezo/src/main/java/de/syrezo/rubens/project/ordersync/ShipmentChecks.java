package de.syrezo.rubens.project.ordersync;

import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.ProductOption;

/**
 * Checks of the additional services of a shipment whose order is kept in order management.
 */
public final class ShipmentChecks {

    private ShipmentChecks() {
    }

    /**
     * With an order entry, the order management system holds the booked additional services: a
     * project that counts any of them gets one reminder to keep both the same. Without an order
     * entry nothing is reported.
     */
    public static void check(ValidationReportBuilder report, boolean hasOrderEntry, KilotarifCharges charges) {
        if (!hasOrderEntry) {
            return;
        }
        for (ProductOption option : charges.includedProducts()) {
            if (charges.productCount(option) > 0) {
                report.addNote("", "Bitte achten Sie darauf, dass die angegebenen Zusatzleistungen den im AM-System hinterlegten entsprechen.");
                return;
            }
        }
    }
}
