package de.syrezo.rubens.project.validation;

import de.syrezo.banking.Iban;
import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PaymentMethod;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * Base checks of the payer (Zahlungspflichtiger): a payer must be given and complete, and must
 * have a valid Postcard number or, unless the payment type requires one, a bank account. The
 * address is checked only after the account check passed.
 */
public class ValidatorBase {

    private static final String REQUIRED_FIELD = "{0} ist ein Pflichtfeld.";

    private static final String PAYER_LABEL = "Zahlungspflichtiger";

    protected final AbstractAmOrder context;

    /** The same project as {@link #context}; subclasses use either name. */
    protected final AbstractAmOrder order;

    public ValidatorBase(AbstractAmOrder context) {
        this.context = context;
        this.order = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder(PAYER_LABEL);
        if (sections.contains(CheckSection.ZAHLUNGSPFLICHTIGER)) {
            Party payer = context.getSubmitter();
            if (payer == null) {
                report.error("", MessageFormat.format(REQUIRED_FIELD, PAYER_LABEL));
            } else if (checkAccount(payer, report) && !payer.isComplete()) {
                report.error(PAYER_LABEL, MessageFormat.format(REQUIRED_FIELD, "Anschrift"));
            }
        }
        return report.build();
    }

    /**
     * @return false when the account data are missing, so the address is not checked
     */
    private boolean checkAccount(Party payer, ValidationReportBuilder report) {
        // A valid Postcard number is enough; the bank account is then not looked at.
        if (PostNumbers.isValidPostcardNumber(payer.getPostCardId())) {
            return true;
        }
        // Direct debit and cheque need the Postcard number; a bank account cannot replace it.
        if (EnumSet.of(PaymentMethod.VERRECHNUNGSSCHECK, PaymentMethod.ABBUCHUNG).contains(context.getPaymentType())) {
            report.error("", "Es muss eine Postcard-Nummer angegeben sein.");
            return false;
        }
        if (StringUtils.isEmpty(payer.getCardNumber()) && StringUtils.isEmpty(payer.getIban())
                && StringUtils.isEmpty(payer.getBic())) {
            report.error("", "Es muss eine Postcard-Nummer oder eine Bankverbindung angegeben sein.");
            return false;
        }
        // The IBAN errors do not stop the address check.
        if (StringUtils.isEmpty(payer.getIban())) {
            report.error("", MessageFormat.format(REQUIRED_FIELD, "IBAN"));
        } else if (!Iban.isValidIban(payer.getIban())) {
            report.error("", MessageFormat.format("Die IBAN \"{0}\" ist ungültig.", payer.getIban()));
        }
        return true;
    }
}
