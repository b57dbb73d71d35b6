/*
 * Narrows the postcard-number rule of the inherited payment checks. The parent is built from the
 * order, while this class keeps the project to read the party role and the submitter. A card
 * number is required only when the role is SUBMITTER and the payment method is ABBUCHUNG.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.PartyRole2;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PaymentMethod;

import java.text.MessageFormat;

/**
 * Prüfungen für die Bezahlart von Gebühren.
 *
 */
public class PaymentMethodValidator extends ZahlungValidator {

    private AbstractAmOrder context;

    public PaymentMethodValidator(AbstractAmOrder context) {
        super(context.getOrder());
        this.context = context;
    }

    @Override
    protected void checkPostcardNumber(ValidationReportBuilder validation, PaymentMethod paymentMethod) {
        // Any other role or payment method skips the rule without a message.
        if (!allowsPaymentType(paymentMethod)) {
            return;
        }

        if (!StringChecks.isPresent(context.getSubmitter().getCardNumber())) {
            validation.add("Bezahlart", MessageFormat.format("Die Bezahlart \"{0}\" ist bei Zahlung durch den Einlieferer nur möglich, wenn eine Postcard-Nummer angegeben ist.", paymentMethod));
        }
    }

    /**
     * Returns true only for SUBMITTER with ABBUCHUNG; ORIGINATOR, any other role or a null role
     * gives false.
     */
    private boolean allowsPaymentType(PaymentMethod paymentMethod) {
        if (PartyRole2.ORIGINATOR.equals(context.getPartyRole())) {
            return false;
        } else if (PartyRole2.SUBMITTER.equals(context.getPartyRole())) {
            return PaymentMethod.ABBUCHUNG.equals(paymentMethod);
        } else {
            return false;
        }
    }
}
