package de.syrezo.gtc;

/**
 * Base class of exceptions carrying a numeric code made of origin and type.
 */
public abstract class BaseGtcException extends Exception
{
    /** Serial version UID */
    private static final long serialVersionUID = -4030700987273200466L;
    /**
     * Origins are multiples of 10000, so origin + type keeps both parts readable as long as type
     * stays below 10000. Example: ORIGIN_DATA with type 2 gives 30002.
     */
    public static final int ORIGIN_NONE = 0;
    public static final int ORIGIN_CLIENT = 10000;
    public static final int ORIGIN_SERVICE = 20000;
    public static final int ORIGIN_DATA = 30000;
    public static final int ORIGIN_INTERNAL = 90000;

    // Exception code consisting of origin and type
    private final int code;

    /**
     * Creates a new instance with the given specifier and message.
     *
     * @param origin the exception origin
     * @param type the exception type
     * @param message the detail message or {@code null} for a generic message
     */
    public BaseGtcException(int origin, int type, String message)
    {
        super(message);
        // Only the sum is kept. Origin and type are not stored separately.
        this.code = origin + type;
    }

    /**
     * Creates a new instance with the given specifier and cause.
     *
     * @param origin the exception origin
     * @param type the exception type
     * @param cause the cause of this exception
     */
    public BaseGtcException(int origin, int type, Throwable cause)
    {
        super(cause);
        this.code = origin + type;
    }

    /**
     * Creates a new instance with the given specifier, message and cause.
     *
     * @param origin the exception origin
     * @param type the exception type
     * @param message the detail message or {@code null} for a generic message
     * @param cause the cause of this exception
     */
    public BaseGtcException(int origin, int type, String message, Throwable cause)
    {
        super(message, cause);
        this.code = origin + type;
    }

    /**
     * Returns this exception's numeric code.
     *
     * @return this exception's numeric code, i.e., the sum of origin and type
     */
    public int getCode()
    {
        return code;
    }
}
