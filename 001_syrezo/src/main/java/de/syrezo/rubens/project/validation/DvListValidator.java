/*
 * Extends the inherited form checks with reminders about documents needed besides the delivery
 * lists. Each reminder is tied to the first part delivery's postage type and is added only while
 * the project is not finalized.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.Franking;

public class DvListValidator extends FormulareValidator {

    public DvListValidator(final AbstractAmOrder x) {
        super(x);
    }

    @Override
    protected void checkAll(final ValidationReportBuilder report) {
        // The base form checks run first, so these info notes follow its entries in the same
        // report.
        super.checkAll(report);
        if (Franking.DV_FREIMACHUNG.equals(project.getOrder().getFirstPartDeliveryDetails().getPostageType()) && !project.isFinalized()) {
            report.addInfo(null, "Bitte beachten Sie, dass neben den Einlieferungslisten auch die DV-Listen für die Einlieferung benötigt werden.");
        }
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(project.getOrder().getFirstPartDeliveryDetails().getPostageType()) && !project.isFinalized()) {
            report.addInfo(null, "Bitte beachten Sie, dass neben den Einlieferungslisten auch der Versandplan ZL für die Einlieferung benötigt wird.");
        }
    }
}
