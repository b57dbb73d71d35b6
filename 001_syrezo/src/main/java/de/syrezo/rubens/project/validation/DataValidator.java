/*
 * Reports an invalid project name when PROJEKTBEZEICHNUNG is requested, taking both the test and
 * the message text from ProjectNames so they stay consistent.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.core.names.ProjectNames;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.util.Set;

/**
 * Checks the project data (Projektdaten): the project needs a name (Bezeichnung) that is not
 * blank.
 */
public class DataValidator {

    private final AbstractAmOrder context;

    public DataValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Projektdaten");
        // The name is read from the order's description, so the project needs an order whenever
        // this section is requested.
        if (sections.contains(CheckSection.PROJEKTBEZEICHNUNG)
                && !ProjectNames.isValid(context.getOrder().getDescription())) {
            report.error("", ProjectNames.getInvalidNameMessage());
        }
        return report.build();
    }
}
