/*
 * Checks the customer and card numbers that validatePostNumbers finds on an Address. The results
 * are flattened into one string, and PostNumbers.isValidPostcardNumber is checked on the combined
 * payment number.
 */
package de.syrezo.rubens.project.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.Severity;

/** The post numbers of sender and payer are checked like the customer dialog checks them. */
class BaseValidatorTest {

    /**
     * An empty anonymous subclass is enough to reach validatePostNumbers.
     */
    private final BaseValidator validator = new BaseValidator() {
    };

    /**
     * Each message becomes "SEVERITY:text", and the messages are joined with "|". An empty result
     * therefore means no message at all, and the asserts compare both severity and wording.
     */
    private String check(String customerNumber, String cardNumber) {
        Address address = new Address();
        address.setPostCustomerNumber(customerNumber);
        address.setPostCardNumber(cardNumber);
        MessageCollector messages = new MessageCollector("Absender");
        validator.validatePostNumbers(address, "Absender", messages);
        return messages.getMessages().stream().map(m -> m.getSeverity() + ":" + m.getMessage())
                .collect(Collectors.joining("|"));
    }

    @Test
    void customerAndCardNumbersAreChecked() {
        assertEquals("", check("1234567846", "39AB"));
        // The customer number differs from the accepted 1234567846 only in its last digit and is
        // rejected as an error. A missing number is only a warning.
        assertEquals(Severity.ERROR + ":Die Postkundennummer ist ungültig.", check("1234567847", ""));
        assertEquals(Severity.WARNING + ":Es ist keine Postkundennummer angegeben.", check("", ""));
        // procedure 25 needs a seven-character card number
        assertEquals(Severity.ERROR + ":Die Postkartennummer ist ungültig.", check("1234567846", "25AB"));
        // The same procedure 25 is accepted with the full seven characters.
        assertEquals("", check("1234567846", "2512345"));
    }

    @Test
    void paymentNumberMustBeOfThePostcardProcedure() {
        // This is customer number 1234567846 followed by card number 2512345, both accepted above.
        // Changing the procedure to 39 or the customer number to …847 makes it invalid, and so
        // does an empty string.
        assertTrue(PostNumbers.isValidPostcardNumber("12345678462512345"));
        assertFalse(PostNumbers.isValidPostcardNumber("12345678463912345"));
        assertFalse(PostNumbers.isValidPostcardNumber("12345678472512345"));
        assertFalse(PostNumbers.isValidPostcardNumber(""));
    }
}
