/*
 * Validates the payment method of a mailing project under the report title "Zahlung". validate
 * returns an empty report unless ZAHLUNGSART is selected. Otherwise checkPaymentType tests
 * presence, then the date, then the postcard requirement, and validate afterwards adds the rule
 * that DV postage needs ABBUCHUNG.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;

public class ZahlungValidator {

    /**
     * Field name used for most payment errors; the missing-selection error uses an empty field
     * instead.
     */
    private static final String PAYMENT_FIELD = "Bezahlart";

    private final MailingProject order;

    public ZahlungValidator(MailingProject order) {
        this.order = order;
    }

    public ValidationResult validate(EnumSet<CheckSection> selectedForms) {
        final ValidationReportBuilder report = new ValidationReportBuilder("Zahlung");

        if (!selectedForms.contains(CheckSection.ZAHLUNGSART)) {
            return report.build();
        }

        final PaymentMethod selection = order.getPayment().getPaymentMethod();
        checkPaymentType(report, selection);

        // Runs even when checkPaymentType reported a missing method: a null selection differs from
        // ABBUCHUNG, so DV postage then yields both errors.
        if (order.getFirstPartDeliveryDetails().getPostageType() == Franking.DV_FREIMACHUNG && selection != PaymentMethod.ABBUCHUNG) {
            report.addError(PAYMENT_FIELD, MessageFormat.format("Die Frankierungsart \"{0}\" ist " +
                            "nur in Verbindung mit der Bezahlart \"{1}\" m\u00f6glich.",
                    order.getFirstPartDeliveryDetails().getPostageType(), PaymentMethod.ABBUCHUNG));
        }
        return report.build();
    }

    private void checkPaymentType(ValidationReportBuilder report, PaymentMethod selection) {
        if (selection == null) {
            report.addError("", "Es ist keine Bezahlart ausgew\u00e4hlt.");
            // Returning here means the date and postcard checks never receive a null method.
            return;
        }

        final Date endOfValidity = selection.getValidFrom();
        if (endOfValidity != null) {
            // The delivery date is compared with the date from getValidFrom. A later delivery date
            // fails and skips the postcard check, while an equal date passes.
            if (order.getFirstPartDelivery().getDelivery().getDate().compareTo(endOfValidity) > 0) {
                report.addError(PAYMENT_FIELD, MessageFormat
                        .format("Die Bezahlart \"{0}\" kann nur bis zum {1} verwendet werden.",
                                selection, DateUtils.format(endOfValidity)));
                return;
            }
        }

        checkPostcardNumber(report, selection);
    }

    protected void checkPostcardNumber(ValidationReportBuilder report, PaymentMethod selection) {
        // Only VERRECHNUNGSSCHECK and ABBUCHUNG need a postcard number; any other method returns
        // without a check.
        if (!EnumSet.of(PaymentMethod.VERRECHNUNGSSCHECK, PaymentMethod.ABBUCHUNG).contains(selection)) {
            return;
        }
        // Without an invoice address nothing is reported, so the postcard rule applies only when
        // an address exists.
        if (order.getCustomerInvoiceAddress() != null) {
            if (!StringChecks.isValidPostcardNumber(order.getCustomerInvoiceAddress().getPostCardId())) {
                report.addError(PAYMENT_FIELD, MessageFormat.format("Die Bezahlart \"{0}\" ist nur m\u00f6glich, " +
                        "wenn beim Zahlungspflichtigen eine g\u00fcltige Postcard-Nummer " +
                        "angegeben ist.", selection));
            }
        }
    }
}
