package de.syrezo.banking;

/**
 * Utility class for SWIFT/BIC bank identifiers.
 */
public class Bic {

    /**
     * Checks if a value is a valid 8 or 11 character SWIFT/BIC code.
     */
    public static boolean isValidBic(String value) {

        // The length is checked first, so null never reaches normalize or the pattern.
        if ((value == null) || ((value.length() != 8) && (value.length() != 11))) {
            return false;
        }
        // uppercase and no whitespace
        if (!value.equals(normalize(value))) {
            return false;
        }
        // Six letters, then a letter or a digit 2-9, then a letter or digit; the optional
        // three-character tail allows the 11-character form.
        return value.matches("[A-Z]{6}[A-Z2-9][A-Z0-9]([A-Z0-9]{3})?");
    }

    /**
     * Normalize the value by uppercasing and stripping whitespace.
     */
    public static String normalize(String value) {
        return value != null ? value.replaceAll("\\s+", "").toUpperCase() : "";
    }
}
