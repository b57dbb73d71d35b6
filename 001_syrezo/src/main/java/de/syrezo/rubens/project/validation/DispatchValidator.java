/*
 * Flags containers given without shipments: when GEBINDE is requested and the product's total
 * quantity is zero, it scans the order's part deliveries for a bundle list holding items and
 * reports one error.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.validation.Message;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Checks the containers (Gebinde) a project dispatches: containers need shipments to carry.
 */
public class DispatchValidator {

    private final AbstractProductItem product;

    public DispatchValidator(AbstractProductItem product) {
        this.product = product;
    }

    public Collection<Message> validate(EnumSet<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Gebinde");
        // A nonzero total quantity skips the scan, so containers that come with shipments are
        // never reported here.
        if (sections.contains(CheckSection.GEBINDE) && product.getTotalQuantity() == 0) {
            for (PartialDelivery part : product.getOrder().getPartDeliveries()) {
                // Part deliveries without a bundle list are skipped, and the break stops at the
                // first match, so three deliveries with containers still give one message.
                if (part.getBundleList() != null && part.getBundleList().countItems() > 0) {
                    report.error("", "Es sind Gebinde angegeben, aber keine Sendungen.");
                    break;
                }
            }
        }
        return report.build();
    }
}
