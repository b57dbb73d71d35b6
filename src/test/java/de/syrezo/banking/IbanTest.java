/*
 * Checks the static IBAN and BIC helpers and the form-field validators built on them. IBANs are
 * accepted only in normalized form, meaning upper case and without spaces, and then only if the
 * check digits fit. BICs must have 8 or 11 characters in upper case.
 */
package de.syrezo.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.validation.id.BicValidator;
import de.syrezo.validation.id.IbanValidator;

import org.junit.jupiter.api.Test;

class IbanTest {

    @Test
    void checkDigitsDecide() {
        // Each valid IBAN is followed by a copy with one digit changed, either in the check digits
        // or at the end, which must fail the check-digit test.
        assertTrue(Iban.isValidIban("DE89370400440532013000"));
        assertFalse(Iban.isValidIban("DE88370400440532013000"));
        assertTrue(Iban.isValidIban("GB82WEST12345698765432"));
        assertFalse(Iban.isValidIban("GB82WEST12345698765433"));
    }

    @Test
    void onlyNormalizedValuesPass() {
        // Spaces and lower case are rejected as given; normalize turns the same input into a form
        // that passes.
        assertFalse(Iban.isValidIban("DE89 3704 0044 0532 0130 00"));
        assertFalse(Iban.isValidIban("de89370400440532013000"));
        assertTrue(Iban.isValidIban(Iban.normalize("de89 3704 0044 0532 0130 00")));
        assertFalse(Iban.isValidIban("DE8937040044"));
        // A null value gives false instead of an exception.
        assertFalse(Iban.isValidIban(null));
    }

    @Test
    void germanIbanGivesBankCodeAndAccount() {
        // For a German IBAN the bank code is the 8 digits after the check digits, and the account
        // number is the remaining 10 digits "0532013000" with the leading zero dropped.
        assertEquals("37040044", Iban.getBankCode("DE89370400440532013000"));
        assertEquals("532013000", Iban.getAccountNumber("DE89370400440532013000"));
        // An IBAN from another country has no bank code here and gives null.
        assertNull(Iban.getBankCode("GB82WEST12345698765432"));
        // format splits the normalized IBAN into groups of four characters.
        assertEquals("DE89 3704 0044 0532 0130 00", Iban.format("DE89370400440532013000"));
    }

    @Test
    void bicHasEightOrElevenCharacters() {
        assertTrue(Bic.isValidBic("COBADEFF"));
        assertTrue(Bic.isValidBic("COBADEFFXXX"));
        // Seven and ten characters are rejected, since only 8 or 11 are allowed.
        assertFalse(Bic.isValidBic("COBADEF"));
        assertFalse(Bic.isValidBic("COBADEFFXX"));
        assertFalse(Bic.isValidBic("COBADE1F"));
        assertFalse(Bic.isValidBic("cobadeff"));
    }

    /** The form fields' validators let an empty value pass and leave the rest to the checks above. */
    @Test
    void fieldValidatorsLetEmptyValuesPass() {
        IbanValidator iban = new IbanValidator();
        assertTrue(iban.isValid(null, null));
        assertTrue(iban.isValid("", null));
        assertFalse(iban.isValid("DE88370400440532013000", null));
        BicValidator bic = new BicValidator();
        assertTrue(bic.isValid(null, null));
        assertTrue(bic.isValid("", null));
        // Nine characters fail, so a non-empty value still goes through the BIC check.
        assertFalse(bic.isValid("COBADEFF1", null));
    }
}
