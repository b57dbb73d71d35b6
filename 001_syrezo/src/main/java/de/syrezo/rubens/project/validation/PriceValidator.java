package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbResolver;
import de.syrezo.rubens.project.AgbVersion;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Checks that the project's terms (AGB), and so its prices, are the ones in force on its handover
 * date.
 */
public class PriceValidator {

    private final AbstractAmOrder context;

    public PriceValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("AGB");
        if (sections.contains(CheckSection.AGB) && context.getOrder() != null) {
            // Without a date the resolver gives null and the project keeps its terms.
            AgbVersion due = AgbResolver.resolveVersion(context.getOrder());
            if (due != null && due != context.getRateConfig()) {
                report.error("", MessageFormat.format(
                        "Das Projekt verwendet die AGB {0}, zum Übergabedatum gelten die AGB {1}.",
                        context.getRateConfig().getLabel(), due.getLabel()));
            }
        }
        return report.build();
    }
}
