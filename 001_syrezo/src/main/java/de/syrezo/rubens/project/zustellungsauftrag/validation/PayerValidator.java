/*
 * Adds a payment-method rule for the payer section on top of the base checks. When the project's
 * submitter has procedure code 28, the payment type must be direct debit (ABBUCHUNG); otherwise
 * one error is reported in the Zahlungspflichtiger report.
 */
package de.syrezo.rubens.project.zustellungsauftrag.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.ValidatorBase;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Validates the payer; the procedure {@value #PROCEDURE_CODE} requires direct debit.
 */
public class PayerValidator extends ValidatorBase {


    /**
     * Procedure code that requires payment by direct debit.
     */
    private static final String PROCEDURE_CODE = "28";

    public PayerValidator(AbstractAmOrder product) {
        super(product);
    }

    @Override
    public ValidationResult validate(Set<CheckSection> contentTypes) {
        final ValidationReportBuilder report = new ValidationReportBuilder("Zahlungspflichtiger");
        report.addResults(super.validate(contentTypes));

        if (contentTypes.contains(CheckSection.ZAHLUNGSPFLICHTIGER)) {
            // Builds the report so far only to inspect it. The procedure rule runs only if the
            // base checks found no errors, so this error never piles onto earlier ones.
            if (!report.build().hasErrors()) {

                final Party payer = order.getSubmitter();
                if (payer != null) {
                    // Because equals is called on the constant first, a null procedure code simply
                    // does not match and raises no error.
                    if (PROCEDURE_CODE.equals(payer.getProcedureCode())) {
                        if (!PaymentMethod.ABBUCHUNG.equals(order.getPaymentType())) {
                         report.addError("", MessageFormat.format("Beim Verfahren {0} muss die Bezahlart \"{1}\" gew\u00e4hlt werden.", PROCEDURE_CODE, PaymentMethod.ABBUCHUNG.getLabel()));
                        }
                    }
                }
            }
        }

        return report.build();

    }
}
