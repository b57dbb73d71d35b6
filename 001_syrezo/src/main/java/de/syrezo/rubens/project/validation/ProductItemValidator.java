/*
 * Builds a "Mengen" report for one product item whose only possible finding is a single error,
 * raised when the MENGEN section is requested and the item's total quantity equals zero.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.validation.Message;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Checks the quantities of a project of one product: a project without shipments is an error.
 */
public class ProductItemValidator {

    protected final AbstractProductItem order;

    public ProductItemValidator(AbstractProductItem order) {
        this.order = order;
    }

    public Collection<Message> validate(EnumSet<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Mengen");
        // Both conditions must hold, so without MENGEN the report stays empty whatever the
        // quantity.
        if (sections.contains(CheckSection.MENGEN) && order.getTotalQuantity() == 0) {
            report.error("", "Es sind keine Sendungen angegeben.");
        }
        // The built report is returned directly as the message collection, empty when nothing was
        // found.
        return report.build();
    }
}
