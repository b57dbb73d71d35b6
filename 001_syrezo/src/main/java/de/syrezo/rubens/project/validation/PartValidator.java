package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProductType;

import java.util.Set;

/**
 * Checks the additional services booked with Infopost National: Sachet, TRACK &amp; MATCH and
 * GOGREEN, each of which decides by the requested sections itself. Projects without Infopost
 * National get an empty "Sendung" report.
 */
public class PartValidator {

    private final AbstractAmOrder context;

    public PartValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Sendung");
        if (context.getTypes().contains(ProductType.INFOPOST_NATIONAL)) {
            ServiceAddOnValidator services = new ServiceAddOnValidator(context);
            services.checkSachet(sections, report, ProductType.INFOPOST_NATIONAL);
            services.checkTrackAndMatch(sections, report, ProductType.INFOPOST_NATIONAL);
            services.checkGoGreen(sections, report, ProductType.INFOPOST_NATIONAL);
        }
        return report.build();
    }
}
