package de.syrezo.rubens.clone;

/**
 * Exceptionklasse des MagicClonerFrameworks, die jedwede Ausnahme beim Klonen verpackt.
 * 
 * 
 */
public class CloneException extends Exception {

    /**
     * UID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Konstruktor mit Fehlermeldung
     * 
     * @param message
     *            Fehlermeldung
     */
    public CloneException(String message) {
        super(message);
    }

    /**
     * Konstruktor mit Fehlermeldung und Ursache
     * 
     * @param message
     *            Fehlermeldung
     * @param cause
     *            Ursache
     */
    public CloneException(String message, Throwable cause) {
        // Cloner wraps reflection failures with this constructor so the cause is kept; the message
        // names the class or field.
        super(message, cause);
    }
}
