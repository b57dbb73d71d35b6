package de.syrezo.basis.core.util.post;

import de.syrezo.validation.id.IdValidator;

/**
 * Checks the numbers a customer holds with the post: the ten-digit customer number, the card
 * number that follows it, and the payment number of the "Postcard" procedure (25).
 */
public class PostNumbers {

    /** Procedure of the payment card; its card number has seven characters. */
    private static final String POSTCARD_PROCEDURE = "25";

    private PostNumbers() {
    }

    public static boolean isValidCustomerNumber(String customerNumber) {
        return IdValidator.isValidId(customerNumber);
    }

    public static boolean isValidCardNumber(String cardNumber, boolean allowBlank) {
        return IdValidator.isValidShortCode(cardNumber, allowBlank);
    }

    /**
     * A customer number followed by a card number of the "Postcard" procedure.
     */
    public static boolean isValidPostcardNumber(String postcardNumber) {
        return IdValidator.isValidExtendedId(postcardNumber)
                && POSTCARD_PROCEDURE.equals(IdValidator.extractGroupOne(postcardNumber));
    }
}
