package de.syrezo.rubens.core;

/**
 * Successfully run or not, any details/information in the case of error
 */
public class Status {
    private final boolean success;
    private final String message;
    private final String details;

    public static final Status SUCCESS = new Status(true, "");

    /**
     * The second argument is the message. Details stay null.
     */
    public Status(boolean success, String errorMessage) {
        this(success, null, errorMessage);
    }

    /**
     * Details come before message in this parameter order.
     */
    public Status(boolean success, String details, String message) {
        this.success = success;
        this.details = details;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDetails() {
        return details;
    }

    /**
     * If the status is erroneous, there should be an error message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns null for a successful status, even if a message was set.
     */
    public String getErrorMessage() {
        return !success ? message : null;
    }
}
