/*
 * Checks that a project has a sender and that the sender's address is complete, reporting at most
 * one error under the project's own label for that party; BasicChecks and ExtrasValidator reuse
 * this check unchanged.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Checks the sender (Absender) of a project; the messages carry the project's label for that
 * party.
 */
public class AddressValidator {

    protected final AbstractAmOrder context;

    public AddressValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        String label = context.getPartyLabel();
        ValidationReportBuilder report = new ValidationReportBuilder(label);
        if (sections.contains(CheckSection.ABSENDER)) {
            Party sender = context.getOriginator();
            // A missing sender names the label as the required field, while a sender that exists
            // but is incomplete names Anschrift instead, so the two errors never both appear.
            if (sender == null) {
                report.error("", MessageFormat.format("{0} ist ein Pflichtfeld.", label));
            } else if (!sender.isComplete()) {
                report.error("", MessageFormat.format("{0} ist ein Pflichtfeld.", "Anschrift"));
            }
        }
        return report.build();
    }
}
