package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Datensatz oder Datei gesperrt.
 */
public class Error4locked extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4locked(String message) {
        super(message);
    }
}
