package de.syrezo.rubens.project.order;

import de.syrezo.domain.details.DeliveryDetails;
import de.syrezo.rubens.validation.MessageCollector;

/**
 * Stateless, only static checks.
 */
public class AdditionalServiceValidator {
    
    /**
     * Reports an error when additional services are combined with a prepaid franking.
     *
     * @param messages Collector receiving the error.
     * @param checkEnabled Whether the check is performed at all.
     * @param details The details to check.
     */
    public static void validateAdditionalServices(
        MessageCollector messages,
        boolean checkEnabled,
        DeliveryDetails details) {
        
        if (!checkEnabled) {
            return;
        }
        // An enabled prepayment option counts as cash payment. When the check is disabled, details
        // is not touched and may be null.
        boolean isCashPayment = details.getPrepaymentOption().isEnabled();
        if (isCashPayment && details.getAdditionalServiceOption().isEnabled()) {
            messages.addError(null,
                    "Zusatzleistungen können in Verbindung mit Vorkasse-Frankierungsarten nicht an AM übermittelt "
                    + "werden.");
        }
    }

    /**
     * The same check for callers that know the two states themselves: an error when additional
     * services are booked together with a prepaid (cash) franking.
     */
    public static void validateAdditionalServices(
        MessageCollector messages,
        boolean cashPayment,
        boolean additionalServices) {

        if (cashPayment && additionalServices) {
            messages.addError(null,
                    "Zusatzleistungen können in Verbindung mit Vorkasse-Frankierungsarten nicht an AM übermittelt "
                    + "werden.");
        }
    }
}
