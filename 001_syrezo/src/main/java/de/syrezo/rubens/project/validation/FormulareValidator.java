/*
 * Checks an order's form-related settings and collects the findings into a report titled
 * "Formulare". validate stores the requested sections in a field and runs checkAll only when the
 * selection changes after the two form sections are filtered out. checkAll then runs three checks
 * in a fixed order: the inquiry phone, form availability, then the large-order notice. Each check
 * reads the stored sections again to decide whether it applies, so validate must set the field
 * before checkAll runs.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

public class FormulareValidator {

    protected final AbstractAmOrder project;

    /**
     * Set on every validate call and read by all three checks; a later call on the same instance
     * replaces it.
     */
    private EnumSet<CheckSection> selectedForms;

    public FormulareValidator(AbstractAmOrder project) {
        this.project = project;
    }

    public ValidationResult validate(EnumSet<CheckSection> selectedForms) {
        this.selectedForms = selectedForms;
        final ValidationReportBuilder report = new ValidationReportBuilder(
                "Formulare");

        // checkAll runs only if CollectionFilters.without for FORMULARE_AGB and
        // FORMULARE_RUECKFRAGE_KONTAKT returns a set that is not equal to the selection; otherwise
        // the report is built empty.
        if(!CollectionFilters.without(selectedForms,EnumSet.of(CheckSection.FORMULARE_AGB, CheckSection.FORMULARE_RUECKFRAGE_KONTAKT)).equals(selectedForms)){
            checkAll(report);

        }

        return report.build();
    }

    /**
     * Protected entry point for the checks; it relies on validate having set selectedForms first,
     * because each check calls contains on it.
     */
    protected void checkAll(ValidationReportBuilder report) {
        checkContactPhone(report);
        checkAgbVersion(report);
        checkLargeOrder(report);
    }

    private void checkAgbVersion(ValidationReportBuilder report) {
        // The provider is created from the order's area and rate configuration before the section
        // test, so createForm runs even when FORMULARE_AGB is not selected.
        final FormularProvider provider = project.getOrder().getArea().createForm(project.getRateConfig());
        if (selectedForms.contains(CheckSection.FORMULARE_AGB) && (provider == null)) {
            report.addError(null,
                    "Die Formulare f\u00fcr das angegebene \u00dcbergabedatum werden in dieser Version nicht unterst\u00fctzt.");
        }
    }

    private void checkContactPhone(ValidationReportBuilder report) {
        // Applies only from AGB_2010 onward; orders with older AGB versions skip the phone check
        // entirely.
        if (selectedForms.contains(CheckSection.FORMULARE_RUECKFRAGE_KONTAKT) && project.getOrder().getAgbVersion().isAtLeast(AgbVersion.AGB_2010)) {
            if (project.getOrder().getCustomers().getInquiryContact() == null || StringUtils.isEmpty(project.getOrder().getCustomers().getInquiryContact().getPhone())) {
                report.addError(null, "Es ist keine Telefonnummer f\u00fcr R\u00fcckfragen angegeben.");
            } else if (project.getOrder().getCustomers().getInquiryContact().getPhone().length() < 5) {
                report.addError(null, "Die Telefonnummer f\u00fcr R\u00fcckfragen ist ung\u00fcltig.");
            }
        }
    }

    private void checkLargeOrder(ValidationReportBuilder report) {
        if (selectedForms.contains(CheckSection.FORMULARE_AGB) && !project.hasOrderEntry()) {
            int quantity = 0;
            // Quantity stays 0 unless the order's area equals ProcessType.INFOPOST, so other areas
            // never get the warning.
            if (ProcessType.INFOPOST.equals(project.getOrder().getArea())) {
                quantity = project.getOrder().getQuantities()
                        .findMenge(ProductType.INFOPOST_NATIONAL)
                        .getGesamt();
            }

            // The threshold is inclusive: 5000 items warn and 4999 do not. This is added as a
            // warning, not an error.
            if (quantity >= 5000) {
                report.addWarning(
                        null,
                        "Auftr\u00e4ge ab 5.000 Sendungen erfordern mindestens 2 Tage vor der Einlieferung eine verbindliche elektronische Anmeldung. Nutzen Sie f\u00fcr die Vorank\u00fcndigung die Schnittstelle von Deutsche Post Einlieferungslisten zum Auftragsmanagement der Deutschen Post, um die Auftragsnummer zu generieren.");
            }
        }
    }
}
