package de.syrezo.rubens.project.validation;

import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.booking.Order;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;

/**
 * Diese Klasse prueft die Auswahl der Zahlungsart.
 */
public class PaymentValidator {

    private static final String paymentTypeLabel = "Zahlungsart";

    private final Order context;

    /**
     *
     * @param order Auftragsdaten
     */
    public PaymentValidator(final Order order) {
        this.context = order;
    }

    public MessageList validate(EnumSet<CheckSection> sectionsToCheck) {
        MessageCollector messages = new MessageCollector("Zahlung");

        // Every check in this class hangs on ZAHLUNGSART. Without it, an empty list is returned.
        if (!sectionsToCheck.contains(CheckSection.ZAHLUNGSART)) {
            return messages.getMessages();
        }

        // - Zahlung
        PaymentMethod paymentMethod = this.context.getPayment().getPaymentMethod();
        // Runs before the franking check. A null method still reaches that check and differs from
        // ABBUCHUNG. For example, DV_FREIMACHUNG with no method selected yields two errors.
        checkPaymentDate(messages, paymentMethod);

        // - Freimachung
        if (this.context.getFirstPartDeliveryDetails().getFranking() == Franking.DV_FREIMACHUNG
            && paymentMethod != PaymentMethod.ABBUCHUNG) {
            messages.addError(paymentTypeLabel,
                    MessageFormat.format("Die Frankierungsart \"{0}\" ist nur in Verbindung mit der Zahlungsart \"{1}\" möglich.",
                    this.context.getFirstPartDeliveryDetails().getFranking(),
                    PaymentMethod.ABBUCHUNG));
        }
        

        return messages.getMessages();
    }

    /**
     * Prueft, ob eine Zahlungsart gewaehlt ist und ob sie bis zum Einlieferungstermin verwendet werden darf.
     *
     * @param messages Nachrichten
     * @param paymentMethod Zahlungsart
     */
    private void checkPaymentDate(final MessageCollector messages, final PaymentMethod paymentMethod) {
        
        if(paymentMethod == null) {
            messages.addError("", "Es ist keine Zahlungsart ausgewählt.");
            return;
        }
        
        Date lastPaymentDate = paymentMethod.getValidFrom();

        if (lastPaymentDate == null) {
            // wenn es kein Enddatum eingestellt ist,
            // kann die Zahlungsart ohne weiteres verwendet werden
            this.checkPostcardNumber(messages, paymentMethod);
            return;
        }

        // stellt sicher, dass das Einlieferungsdatum nicht nach der letzten Zahlungsdatum liegt
        Date compareDate = this.context.getFirstPartDelivery().getPostOrder().getActualDate();
        // Compares full timestamps. A submission exactly at the end date is allowed; anything
        // later is an error.
        if (compareDate.compareTo(lastPaymentDate) > 0) {
            messages.addError(paymentTypeLabel,
                    MessageFormat.format("Die Zahlungsart \"{0}\" kann nur bis zum {1} verwendet werden.",
                    paymentMethod, DateUtils.formatDate(lastPaymentDate)));
            // An expired method skips the postcard check, so at most one of these two errors
            // appears.
            return;
        }

        this.checkPostcardNumber(messages, paymentMethod);
    }

    /**
     * Prueft, ob die Zahlungsart zur Postcard-Nummer des Zahlungspflichtigen passt.
     *
     * @param messages Nachrichten
     * @param paymentMethod Zahlungsart
     */
    protected void checkPostcardNumber(final MessageCollector messages, final PaymentMethod paymentMethod) {
        // Only Verrechnungsscheck and Abbuchung need a valid postcard number of the payer.
        if (!EnumSet.of(PaymentMethod.VERRECHNUNGSSCHECK, PaymentMethod.ABBUCHUNG).contains(paymentMethod)) {
            return;
        }
        // Without a payer there is nothing to check against, so no error is added.
        if (this.context.getDiscountParty() == null) {
            return;
        }

        // Auftraege ohne Postcard-Nummer koennen nicht per Verrechnungsscheck oder Abbuchung bezahlt werden
        if (!PostNumbers.isValidPostcardNumber(this.context.getDiscountParty().getPostIdentifierCompact())) {
            messages.addError(
                    paymentTypeLabel,
                    MessageFormat.format(
                    "Die Zahlungsart \"{0}\" ist nur möglich, wenn beim Zahlungspflichtigen eine gültige Postcard-Nummer angegeben ist.",
                    paymentMethod));
        }
    }

}
