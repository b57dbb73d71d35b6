package de.syrezo.gtc;

/**
 * Exception thrown by the GT&C handling.
 */
public class GtcException extends BaseGtcException
{
    private static final long serialVersionUID = -8048285504762165826L;
    /**
     * These types are added to ORIGIN_NONE, which is zero, so getCode equals the type itself. For
     * example, TYPE_XML gives 3.
     */
    public static final int TYPE_VALIDATION = 1;
    public static final int TYPE_INVALID_ARGUMENT = 2;
    public static final int TYPE_XML = 3;
    public static final int TYPE_REFLECTION = 4;

    /**
     * Creates a new instance with the given specifier and message.
     *
     * @param type the exception type
     * @param message the detail message or {@code null} for a generic message
     */
    public GtcException(int type, String message)
    {
        // All constructors of this class use ORIGIN_NONE.
        super(ORIGIN_NONE, type, message);
    }

    /**
     * Creates a new instance with the given specifier and cause.
     *
     * @param type the exception type
     * @param cause the cause of this exception
     */
    public GtcException(int type, Throwable cause)
    {
        super(ORIGIN_NONE, type, cause);
    }

    /**
     * Creates a new instance with the given specifier, message and cause.
     *
     * @param type the exception type
     * @param message the detail message or {@code null} for a generic message
     * @param cause the cause of this exception
     */
    public GtcException(int type, String message, Throwable cause)
    {
        super(ORIGIN_NONE, type, message, cause);
    }
}
