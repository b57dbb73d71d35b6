/*
 * Runs BankAccountChecker.validate on IBAN, BIC and bank name. It expects null when there is
 * nothing to report, and a MessageList of errors or warnings otherwise.
 */
package de.syrezo.rubens.core.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.validation.MessageList;

import org.junit.jupiter.api.Test;

/**
 * The check the customer dialog runs before it stores bank details.
 */
class BankAccountCheckerTest {

    /**
     * Copies the three strings into a BankAccountCheck and returns what validate reports for it.
     */
    private static MessageList check(String iban, String bic, String bankName) {
        BankAccountCheck check = new BankAccountCheck();
        check.setIban(iban);
        check.setBic(bic);
        check.setBankName(bankName);
        return BankAccountChecker.validate(check);
    }

    @Test
    void mistypedBankCodeIsAnError() {
        // DE89 3704 0044 ... with one digit of the bank code changed.
        MessageList result = check("DE89 3704 0045 0532 0130 00", "", "Musterbank");
        // Exactly one error is expected, and its text names the Bankleitzahl.
        assertEquals(1, result.getErrors().size());
        assertTrue(result.getErrors().get(0).getMessage().contains("Bankleitzahl"));
    }

    @Test
    void validOrEmptyDetailsPassAndGapsWarn() {
        assertNull(check("DE89 3704 0044 0532 0130 00", "COBADEFFXXX", "Musterbank"));
        // Entirely empty bank details produce no messages at all.
        assertNull(check("", "", ""));
        // An IBAN without spaces, with no BIC or bank name, yields one warning and no error.
        assertEquals(1, check("DE89370400440532013000", "", "").getWarnings().size());
        // A BIC given alone, nine characters long here, yields one error.
        assertEquals(1, check("", "COBADEFF1", "").getErrors().size());
    }
}
