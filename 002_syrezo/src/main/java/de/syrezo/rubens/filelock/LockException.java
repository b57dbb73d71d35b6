package de.syrezo.rubens.filelock;

/**
 * Diese Exception zeigt an, dass ein Fehler bei der Erstellung, Freigabe oder
 * dem Lesen der Dateisperre aufgetreten ist.
 * 
 */
public class LockException extends Exception {

    private static final long serialVersionUID = 1L;

    public LockException(String message, Throwable cause) {
        super(message, cause);
    }

    public LockException(String message) {
        super(message);
    }

    public LockException(Throwable cause) {
        super(cause);
    }

    public LockException() {
        super();
    }
}
