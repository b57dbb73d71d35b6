package de.syrezo.rubens.customer;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.crypto.CipherUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * Encrypts and decrypts single data fields.
 */
public class FieldCipher {
    /**
     * Marks an encrypted value. decrypt returns values without it unchanged, so plain and
     * encrypted values can be read side by side.
     */
    private static final String ENCRYPTED_PREFIX = "#####";
    /**
     * Character set die auf Windows Systemen verwendet wird.
     */
    private static final String CHARSET_NAME = "Cp1252";

    /**
     * Encrypts the value and prepends the {@link #ENCRYPTED_PREFIX} prefix. In shared mode,
     * characters not mappable to {@link #CHARSET_NAME} are replaced by '?' first.
     */
    public static String encrypt(String value) throws DatabaseException {
        try {
            // null is encrypted as an empty string and does not come back as null.
            String s = value == null ? "" : value;
            // Only in shared mode is the text reduced to Cp1252 before encrypting, so characters
            // outside that set come back from decrypt as '?'.
            if (Application.getComponent(CustomerSettings.class).getConfig().equals(AccessMode.GEMEINSAM)) {
                CharsetEncoder encoder = Charset.forName(CHARSET_NAME).newEncoder();
                encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
                encoder.replaceWith(new byte[]{'?'});
                ByteBuffer bb = encoder.encode(CharBuffer.wrap(s));
                s = new String(bb.array(), CHARSET_NAME);
            }
            // encrypt the string
            String encrypted = CipherUtils.encryptString(s);
            s = ENCRYPTED_PREFIX + encrypted;
            return s;
        } catch (Exception e) {
            // Any failure, including the settings lookup, surfaces as a DatabaseException that
            // keeps the cause.
            DatabaseException de = new DatabaseException(
                    "Fehler beim Verschlüsseln eines Datenfeldes:\n" + e.getMessage());
            de.initCause(e);
            throw de;
        }
    }

    /**
     * Decrypts the passed-in field if it starts with the prefix set by {@link #encrypt(String)};
     * otherwise the field is returned unchanged.
     */
    public static String decrypt(String value) throws DatabaseException {
        // null and unprefixed values pass through unchanged.
        if (value != null && value.startsWith(ENCRYPTED_PREFIX)) {
            String v;
            try {
                v = CipherUtils.decryptString(value.substring(ENCRYPTED_PREFIX.length()));
            } catch (Exception e) {
                DatabaseException de = new DatabaseException(
                        "Fehler beim Entschlüsseln eines Datenfeldes:\n"
                                + e.getMessage());
                de.initCause(e);
                throw de;
            }
            return v;
        } else
            return value;
    }
}
