package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Index-Tag nicht gefunden.
 */
public class Error4tagName extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4tagName(String message) {
        super(message);
    }
}
