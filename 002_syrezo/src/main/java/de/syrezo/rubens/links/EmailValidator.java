package de.syrezo.rubens.links;

import de.syrezo.common.strings.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validiert E-Mail-Adressen.
 * 
 */
public class EmailValidator {

    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[a-zA-Z0-9_!#$&*+/=^.-]+@[a-zA-Z0-9.-]+$");

    /**
     * Prüft, ob eine E-Mail-Adresse syntaktisch gültig ist.
     * 
     * @param email
     *            E-Mail-Adresse
     * @return true, wenn die E-Mail-Adresse gültig ist
     */
    public static boolean isValid(String email) {
        if (StringUtils.isBlank(email)) {
            return false;
        }
        if (email.endsWith(".")) {
            return false;
        }
        Matcher matcher = EMAIL_PATTERN.matcher(email);
        return matcher.matches();
    }

}
