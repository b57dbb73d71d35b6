package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Unerwartete Nachricht.
 */
public class Error4message extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4message(String message) {
        super(message);
    }
}
