/*
 * Calls the StringChecks predicates and the string field validators directly, passing null for the
 * validator context. Pairs of values that differ in one or two characters show which format or
 * check-digit rule each check applies.
 */
package de.syrezo.mailopt.validation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringChecksTest {

    @Test
    void customerNumberNeedsCheckDigitsAndZeroIdIsAmbiguous() {
        // "1234567846" and "1234567847" differ only in the last digit, so isValid tests that digit
        // against the rest; eight digits are too short for isValidCustomerNumber.
        assertTrue(StringChecks.isValid("1234567846"));
        assertFalse(StringChecks.isValid("1234567847"));
        assertFalse(StringChecks.isValidCustomerNumber("12345678"));
        // All zeros passes the check digits, so only isAmbiguous tells this id apart.
        assertTrue(StringChecks.isValid("0000000000"));
        assertTrue(StringChecks.isAmbiguous("0000000000"));
        assertFalse(StringChecks.isAmbiguous("1234567846"));
    }

    @Test
    void frankingIdsDecideTheStampType() {
        // A capital letter and six digits make a Freistempelung code; the same with a lowercase
        // letter does not, and Frankit codes likewise need capitals.
        assertTrue(StringChecks.isFreistempelungCode("A123456"));
        assertFalse(StringChecks.isFreistempelungCode("a123456"));
        assertTrue(StringChecks.isFrankitCode("0123ABCDEF"));
        assertFalse(StringChecks.isFrankitCode("0123abcdef"));
        // A value accepted as a Frankit code is still not an AFM id.
        assertFalse(StringChecks.isValidAfmId("0123ABCDEF"));
    }

    @Test
    void frankingServiceNumbers() {
        // A participation number needs more than the letter; supplement numbers accept three
        // digits but not four.
        assertTrue(StringChecks.isValidParticipationNumber("A1"));
        assertFalse(StringChecks.isValidParticipationNumber("A"));
        assertTrue(StringChecks.isValidSupplementNumber("123"));
        assertFalse(StringChecks.isValidSupplementNumber("1234"));
    }

    @Test
    void postcardNumberAndPresence() {
        // The postcard number starts with the valid customer number "1234567846"; changing its
        // eleventh and twelfth characters from 25 to 39 makes it invalid.
        assertTrue(StringChecks.isValidPostcardNumber("12345678462512345"));
        assertFalse(StringChecks.isValidPostcardNumber("12345678463912345"));
        // Whitespace alone does not count as present, and null counts as blank.
        assertFalse(StringChecks.isPresent("  "));
        assertTrue(StringChecks.isPresent("x"));
        assertTrue(StringChecks.isBlank(null));
    }

    @Test
    void constraintValidatorsOfTheStringFields() {
        // An empty string passes; otherwise the same check-digit rule as isValid applies.
        assertTrue(new PlainStringValidator().isValid("", null));
        assertTrue(new PlainStringValidator().isValid("1234567846", null));
        assertFalse(new PlainStringValidator().isValid("1234567847", null));
        // Accepts a full postcard number but not a customer number on its own.
        assertTrue(new OptionalStringValidator().isValid("12345678462512345", null));
        assertFalse(new OptionalStringValidator().isValid("1234567846", null));
        // null passes, while a value one character shorter than "25AB123" fails.
        assertTrue(new StrictStringValidator().isValid(null, null));
        assertTrue(new StrictStringValidator().isValid("25AB123", null));
        assertFalse(new StrictStringValidator().isValid("25AB12", null));
        // Unlike PlainStringValidator, this one refuses an empty string.
        assertTrue(new FieldCheckValidator().isValid("113", null));
        assertFalse(new FieldCheckValidator().isValid("114", null));
        assertFalse(new FieldCheckValidator().isValid("", null));
        // One changed check digit makes the account code fail.
        assertTrue(new CheckedStringValidator().isValid("DE89370400440532013000", null));
        assertFalse(new CheckedStringValidator().isValid("DE88370400440532013000", null));
        // An 11-character code passes, a 9-character one fails.
        assertTrue(new CodeFormatValidator().isValid("COBADEFFXXX", null));
        assertFalse(new CodeFormatValidator().isValid("COBADEFF1", null));
    }
}
