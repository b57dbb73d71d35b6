package codebase;

/**
 * Stand-in for the native dBase library (see Data4): Feld nicht gefunden.
 */
public class Error4field extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4field(String message) {
        super(message);
    }
}
