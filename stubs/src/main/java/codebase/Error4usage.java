package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Falsche Verwendung der Bibliothek.
 */
public class Error4usage extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4usage(String message) {
        super(message);
    }
}
