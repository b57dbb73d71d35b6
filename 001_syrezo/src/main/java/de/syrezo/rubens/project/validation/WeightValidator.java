/*
 * Checks the party that hands the mail in (from getOfferer) when the EINLIEFERER section is
 * requested, writing into one report titled with the project's alternate party label. A missing
 * party gives a single error. A party equal to the originator is skipped. Otherwise address
 * completeness, customer number and card number are checked independently, so one party can yield
 * several messages.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Checks the party that hands the mail in (Einlieferer): it must be given, with a complete
 * address and valid post numbers. A party that is also the sender was checked as such.
 */
public class WeightValidator {

    protected final AbstractAmOrder context;

    public WeightValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        String label = context.getPartyLabelAlt();
        ValidationReportBuilder report = new ValidationReportBuilder(label);
        if (sections.contains(CheckSection.EINLIEFERER)) {
            Party party = context.getOfferer();
            if (party == null) {
                report.error("", MessageFormat.format("{0} ist ein Pflichtfeld.", label));
            } else if (!party.equals(context.getOriginator())) {
                if (!party.isComplete()) {
                    report.error(label, MessageFormat.format("{0} ist ein Pflichtfeld.", "Anschrift"));
                }
                String customerNumber = party.getCustomerNumber();
                // An empty customer number is only a warning, but a non-empty invalid one is an
                // error.
                if (StringUtils.isEmpty(customerNumber)) {
                    report.warning(label, "Es ist keine Postkundennummer angegeben.");
                } else if (!PostNumbers.isValidCustomerNumber(customerNumber)) {
                    report.error(label, "Die Postkundennummer ist ungültig.");
                }
                if (!PostNumbers.isValidCardNumber(party.getCardNumber(), true)) {
                    report.error(label, "Die Postkartennummer ist ungültig.");
                }
            }
        }
        return report.build();
    }
}
