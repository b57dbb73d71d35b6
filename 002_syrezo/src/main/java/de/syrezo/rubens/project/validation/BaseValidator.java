/*
 * Shared address checks for subclasses. Each protected method reads fields of an Address and adds
 * errors or warnings under the given xpath to a collector owned by the caller, so nothing is
 * returned. validatePostNumbers combines two private predicates, and an empty customer number
 * counts as valid but still raises a warning. The address must be non-null, because every check
 * calls a getter on it straight away.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.customer.Address;

import java.text.MessageFormat;

public abstract class BaseValidator {

    /**
     * Prueft, ob eine Anschrift angegeben ist.
     * @param address Adresse
     * @param xpath Pfad
     * @param messages Nachrichten
    */
    protected void validateAddress(final Address address, final String xpath, final MessageCollector messages) {
        // Anschrift
        if (StringUtils.isEmpty(address.getMailingLine())) {
            // Only the mailing line is checked here. The formatted text becomes "Anschrift ist ein
            // Pflichtfeld.".
            messages.addError(xpath, MessageFormat.format("{0} ist ein Pflichtfeld.", "Anschrift"));
        }
    }

    protected void validatePostNumbers(final Address address, final String xpath, final MessageCollector messages) {
        // Postkundennummer
        if (!this.isValidPostCustomerNumber(address.getPostCustomerNumber())) {
            // A non-empty, invalid customer number produces only this error, because the else-if
            // below is skipped.
            messages.addError(xpath, "Die Postkundennummer ist ungültig.");
        } else if (StringUtils.isEmpty(address.getPostCustomerNumber())) {
            // This is reached only when the number is valid or empty, so an empty number gives a
            // warning and never an error.
            messages.addWarning(xpath, "Es ist keine Postkundennummer angegeben.");
        }

        // Postkartennummer
        if (!this.isValidPostcardNumber(address.getPostCardNumber())) {
            // There is no empty shortcut here, unlike the customer number. Whether an empty card
            // number passes is left entirely to PostNumbers.isValidCardNumber.
            messages.addError(xpath, "Die Postkartennummer ist ungültig.");
        }
    }

    /**
     *
     * @param postcustomerNumber Postkundennummer
     * @return true bei gueltiger oder leerer Postkundennummer
     */
    private boolean isValidPostCustomerNumber(final String postcustomerNumber) {
        // The empty case short-circuits, so PostNumbers only ever receives non-empty values.
        return StringUtils.isEmpty(postcustomerNumber)
                || PostNumbers.isValidCustomerNumber(postcustomerNumber);
    }

    /**
     *
     * @param postCard Postkarte
     * @return true bei gueltiger Postkartennummer
     */
    private boolean isValidPostcardNumber(final String postCard) {
        return PostNumbers.isValidCardNumber(postCard, true);
    }

}
