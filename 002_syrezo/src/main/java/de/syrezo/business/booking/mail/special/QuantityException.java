package de.syrezo.business.booking.mail.special;

/**
 * A change of the region quantities of a special mailing was refused, for instance a region that
 * is added twice or removed though it is not part of the dispatch. The message says why.
 */
public class QuantityException extends Exception {

    private static final long serialVersionUID = 1L;

    public QuantityException(String message) {
        super(message);
    }
}
