/*
 * Checks the IBAN and BIC of a BankDetails and returns every problem found as a MessageList,
 * without throwing; fields left empty are skipped by the format checks.
 */
package de.syrezo.rubens.model;

import de.syrezo.banking.Bic;
import de.syrezo.banking.Iban;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

public class BankValidator {
    
    public static MessageList validate(BankDetails bankDetails) {
        return validateIbanBic(bankDetails.getIban(), bankDetails.getBic());
    }
    
    private static MessageList validateIbanBic(String iban, String bic) {
        MessageCollector errorCollector = new MessageCollector("Bankverbindung");
        // The checks are independent, so messages add up: both empty gives none, an IBAN alone is
        // checked only for format, and an invalid BIC without an IBAN gives two messages, one for
        // the BIC and one for the missing IBAN.
        if (!TextUtil.isEmpty(iban) && !Iban.isValidIban(iban)) {
            errorCollector.addError("", "Die IBAN ist ungültig.");
        }
        if (!TextUtil.isEmpty(bic) && !Bic.isValidBic(bic)) {
            errorCollector.addError("", "Der BIC ist ungültig.");
        }
        if (TextUtil.isEmpty(iban) && !TextUtil.isEmpty(bic)) {
            errorCollector.addError("", "Neben dem BIC ist die IBAN erforderlich.");
        }
        return errorCollector.getMessages();
    }
}
