package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Eindeutigkeit verletzt.
 */
public class Error4unique extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4unique(String message) {
        super(message);
    }
}
