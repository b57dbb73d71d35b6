package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Datei nicht gefunden.
 */
public class Error4file extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4file(String message) {
        super(message);
    }
}
