package de.syrezo.rubens.swing;

/**
 * Exception for ui errors
 *
 */
public class UiException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     * @param cause the cause
     */
    public UiException(String message, Throwable cause) {
        // Keeps the cause, so the underlying stack trace stays attached to this exception.
        super(message, cause);
    }

    /**
     * @param message the message
     */
    public UiException(String message) {
        super(message);
    }
}
