package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Indexeintrag fehlt oder ist veraltet.
 */
public class Error4entry extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4entry(String message) {
        super(message);
    }
}
