/*
 * Checked exception for failed reading or writing, optionally wrapping the underlying cause.
 */
package de.syrezo.rubens.storage.xml;

public class ReadException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
