package de.syrezo.validation.id;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IbanValidatorTest {

    @Test
    void ibanFieldAcceptsEmptyAndValidValues() {
        IbanValidator validator = new IbanValidator();
        assertTrue(validator.isValid(null, null));
        assertTrue(validator.isValid("", null));
        assertTrue(validator.isValid("DE89370400440532013000", null));
        assertFalse(validator.isValid("DE88370400440532013000", null));
    }

    @Test
    void bicFieldAcceptsEmptyAndValidValues() {
        BicValidator validator = new BicValidator();
        assertTrue(validator.isValid(null, null));
        assertTrue(validator.isValid("", null));
        assertTrue(validator.isValid("COBADEFFXXX", null));
        assertFalse(validator.isValid("COBADEFF1", null));
    }
}
