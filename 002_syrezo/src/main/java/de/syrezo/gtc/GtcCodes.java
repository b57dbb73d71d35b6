package de.syrezo.gtc;

import de.syrezo.common.strings.StringUtils;

/**
 * Utility class to parse and validate GT&C version codes.
 */
public class GtcCodes
{
    /** Placeholder code used as default value. */
    public static final String UNKNOWN_CODE = "99999999";

    /**
     * Hide utility class constructor.
     */
    private GtcCodes()
    {
        // Nothing to do here
    }

    /**
     * Returns whether the given code is a year GT&C version code. Year version codes have a length of 4 or 5 characters.
     *
     * @param code the GT&C code to be tested
     * @return whether the given code is a year GT&C code
     */
    public static boolean isYearCode(String code)
    {
        // Four or five digits are accepted, so every five-digit code such as "20232" is also a
        // year code.
        return code != null && code.length() >= 4 && code.length() <= 5 && StringUtils.isDigits(code);
    }

    /**
     * Returns whether the given code is a 2-digit GT&C version code. 2-digit codes have a length of 2 characters.
     *
     * @param code the GT&C code to be tested
     * @return whether the given code is a 2-digit GT&C code
     */
    public static boolean isTwoDigitCode(String code)
    {
        // Null, non-digits and any other length give false.
        return code != null && code.length() == 2 && StringUtils.isDigits(code);
    }

    /**
     * Returns whether the given code is a 1-digit GT&C version code. 1-digit codes have a length of 1 character.
     *
     * @param code the GT&C code to be tested
     * @return whether the given code is a 1-digit GT&C code
     */
    public static boolean isOneDigitCode(String code)
    {
        return code != null && code.length() == 1 && StringUtils.isDigits(code);
    }

    /**
     * Returns whether the given code is a full GT&C version code. Full codes have a length of 5 characters.
     *
     * @param code the GT&C code to be tested
     * @return whether the given code is a full GT&C code
     */
    public static boolean isFullCode(String code)
    {
        // Only the length is checked, not the digits. The placeholder is excluded explicitly,
        // although its eight characters would already fail the length test.
        return code != null && !UNKNOWN_CODE.equals(code) && code.length() == 5;
    }

    /**
     * Returns the group of the given GT&C code. The group consists of the first two characters of the given code. For two-digits codes the code
     * is returned as is.
     * <p>
     * <em>Note:</em> If a code is invalid or has another length, the {@link #UNKNOWN_CODE placeholder code} is returned.
     *
     * @param code the GT&C code to be translated
     * @return the group of the given code
     */
    public static String getGroup(String code)
    {
        // Examples: "20232" gives "20" and "20" gives "20". Null, the placeholder and every other
        // length give UNKNOWN_CODE.
        if (code != null && !code.equals(UNKNOWN_CODE))
        {
            if (code.length() == 5 )
            {
                return code.substring(0, 2);
            }

            if (code.length() == 2 )
            {
                return code;
            }
        }

        return UNKNOWN_CODE;
    }

    /**
     * Returns the subgroup of the given GT&C code. The subgroup consists of the first character of the given code. For two-digits and one-digit
     * codes that first character is returned as is.
     * <p>
     * <em>Note:</em> If a code is invalid, the {@link #UNKNOWN_CODE placeholder code} is returned.
     *
     * @param code the GT&C code to be translated
     * @return the subgroup of the given code
     */
    public static String getSubgroup(String code)
    {
        if (code != null && !code.equals(UNKNOWN_CODE))
        {
            // Examples: "20232" gives "2", "20" gives "2" and "7" gives "7". Lengths 3, 4 and more
            // than 5 give UNKNOWN_CODE.
            if (code.length() == 5 || code.length() == 2)
            {
                return code.substring(0, 1);
            }
            else
            {
                if (code.length() == 1)
                {
                    return code;
                }
            }

        }

        return UNKNOWN_CODE;
    }
}
