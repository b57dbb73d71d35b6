/*
 * Reports one error when the PRODUKT section is requested and the project has no product types;
 * AverageValidator reuses this unchanged.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.util.Set;

/**
 * Checks that the project has at least one product selected (section PRODUKT).
 */
public class ContextValidator {

    private final AbstractAmOrder context;

    public ContextValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Produkte");
        // When PRODUKT is not requested, the built report carries no entries, whatever the product
        // types hold.
        if (sections.contains(CheckSection.PRODUKT) && context.getTypes().isEmpty()) {
            report.error(null, "Es ist kein Produkt ausgewählt.");
        }
        return report.build();
    }
}
