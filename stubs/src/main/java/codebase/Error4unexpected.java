package codebase;

/**
 * Stand-in for the native dBase library (see Data4): an unexpected error, with its error code.
 */
public class Error4unexpected extends Exception {
    private static final long serialVersionUID = 1L;

    /** Error code of a failed read or write of the file. */
    public static final int FILE_ERROR = -10;

    private final int code;

    public Error4unexpected(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
