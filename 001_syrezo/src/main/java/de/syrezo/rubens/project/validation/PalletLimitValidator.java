/*
 * Warns when a mailing project hands in too many pallets itself, but only from AGB_2022 on and
 * only when the first part delivery's handover is EINLIEFERUNG. check first adds up the pallets of
 * all part deliveries. Only when that total stays within the limit does it look at each product
 * type's pallet quantity. Either way, at most one warning is written to the caller's report.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;

public class PalletLimitValidator {
    /**
     * The checks use a strict greater-than, so exactly 20 pallets pass without a warning.
     */
    private static final int MAX_PALLETS_SELF_DELIVERY = 20;
    
    private static final String PALLET_LIMIT_MESSAGE = "Wenn Sie mehr als 20 Paletten selber oder durch einen " +
            "Dienstleister bei der Deutschen Post einliefern möchten, dann müssen Sie dies sieben Werktage vor der " +
            "geplanten Einlieferung verbindlich mit der Deutschen Post abstimmen.";

    public void check(MailingProject context, ValidationReportBuilder report) {
        if (context.getAgbVersion().isBefore(AgbVersion.AGB_2022)) {
            return;
        }

        if (context.getFirstPartDelivery().getDelivery().getHandover() != TransitDirection.EINLIEFERUNG) {
            return;
        }
    
        // Example: three part deliveries with 8 pallets each give 24, which is above 20, so the
        // warning is raised and the per-product loop is skipped. Deliveries without a bundle list
        // add nothing.
        int selfDeliveryPallets = 0;
        for (PartialDelivery partialDelivery : context.getPartDeliveries()) {
            DestinationList containerGroups = partialDelivery.getBundleList();
            if (containerGroups == null) {
                continue;
            }            
            selfDeliveryPallets += containerGroups.itemsOfType(LoadCarrier.PALETTE).size();            
        }

        if (selfDeliveryPallets > MAX_PALLETS_SELF_DELIVERY) {
            report.warning(null, PALLET_LIMIT_MESSAGE);
        } else {
            // Reached only when the summed count is 20 or less. A single product type can still
            // exceed the limit through its own pallet quantity from getQuantity.
            for (ProductType type : context.getProducts().getProductTypes()) {
                int quantity = context.getQuantity(type, LoadCarrier.PALETTE);
                if (quantity > MAX_PALLETS_SELF_DELIVERY) {
                    report.warning(null, PALLET_LIMIT_MESSAGE);
                    break; // leave early after first problem found
                }
            }
        }
    }
}
