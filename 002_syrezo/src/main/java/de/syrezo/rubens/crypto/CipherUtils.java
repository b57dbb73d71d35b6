package de.syrezo.rubens.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import de.syrezo.common.crypto.Base64Utils;

/**
 * Utility functions for encrypting/decrypting streams, String or File objects.
 * 
 */
public class CipherUtils {

    /**
     * Initialization Vector which is used for all ciphers.
     */
    static private final byte[] IV = new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, };

    /**
     * The algorithm used by the cipher. It is part of the String that is
     * necessary to create a specific transformation. I.e. a string used to
     * create an instance of <code>javax.crypto.Cipher</code>.
     */
    static final private String ALGORITHM = "AES"; // Advanced Encryption
                                                    // Standard
    private static final String transformSuffix = "/CFB8/NoPadding";

    static private final String DIGEST_ALGORITHM = "MD5";
    static private final String LATIN1_CHARSET = "ISO-8859-1"; // 8:Latin1

    private static Cipher createCipher(boolean forEncrypting, final String password)
            throws GeneralSecurityException, IOException {
        final Cipher cipher = Cipher.getInstance(ALGORITHM + transformSuffix);
        final byte[] keyData = deriveKey(password);

        final SecretKeySpec ks = new SecretKeySpec(keyData, ALGORITHM);
        final AlgorithmParameters param = AlgorithmParameters.getInstance(ALGORITHM);
        param.init(new IvParameterSpec(IV));

        if (forEncrypting)
            cipher.init(Cipher.ENCRYPT_MODE, ks, param);
        else
            cipher.init(Cipher.DECRYPT_MODE, ks, param);

        return cipher;
    }

    static void hexDump(byte[] bytes) {
        if (bytes == null) {
            System.out.println();
            return;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (i % 16 == 0) {
                System.out.print(Integer.toHexString((i & 0xffff) | 0x10000).substring(1, 5) + " - ");
            }

            System.out.print(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1, 3) + " ");
            if (i % 16 == 15 || i == bytes.length - 1) {
                // fill next up to a new line
                for (int j = 16 - (i % 16); j > 1; j--)
                    System.out.print("   ");
                System.out.print(" - ");

                // print the human readable end
                int startPos = (i / 16) * 16;
                int endPos = (bytes.length < (i + 1)) ? bytes.length : i + 1;
                for (int j = startPos; j < endPos; j++) {
                    if (bytes[j] >= ' ' && bytes[j] <= '~')
                        System.out.print((char) bytes[j]);
                    else
                        System.out.print(".");
                }
                // finish the line
                System.out.println("");
            }
        }
        System.out.println();
    }

    private static byte[] deriveKey(final String password) throws GeneralSecurityException, IOException {
        // key source by using MD5 digest algorithm
        final byte[] pw = password != null ? password.getBytes(LATIN1_CHARSET) : new byte[0];
        return md5Digest(pw);
    }

    private static byte[] md5Digest(final byte[] input) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(DIGEST_ALGORITHM).digest(input);
    }

    /**
     * Opens a new encrypted OutputStream which the application can write
     * cleartext to.
     * 
     * @param output
     *            The stream to write to
     * @return An OutputStream which writes encrypted data to the underlying
     *         OutputStream
     * @param key
     *            The key used for encrypting the stream
     */
    public static OutputStream encryptingStream(final OutputStream output, final String key)
            throws GeneralSecurityException, IOException {
        return new CipherOutputStream(output, createCipher(true, key));
    }

    /**
     * Encrypts the contents of the given InputStream and writes the encrypted
     * data to the given OutputStream. Closes the InputStream and OutputStream
     * after finishing.
     * 
     * @param input
     *            The stream to read from
     * @param output
     *            The stream to write to
     * @param key
     *            The key used for encrypting the stream
     */
    public static void encryptStreamTo(final InputStream input, final OutputStream output, final String key)
            throws GeneralSecurityException, IOException {
        copyStream(input, encryptingStream(output, key));
    }

    /**
     * Opens a new decrypting InputStream which the application can read
     * cleartext from.
     * 
     * @param input
     *            The stream to read from
     * @param key
     *            The key used for decrypting the stream
     */
    public static InputStream decryptingStream(final InputStream input, final String key)
            throws GeneralSecurityException, IOException {
        return new CipherInputStream(input, createCipher(false, key));
    }

    /**
     * Decrypts the contents of the given InputStream and writes the decrypted
     * data to the given OutputStream. Closes both of the given streams after
     * finishing.
     */
    public static void decryptStreamTo(final InputStream input, final OutputStream output, final String key)
            throws GeneralSecurityException, IOException {
        copyStream(decryptingStream(input, key), output);
    }

    /** Encrypts the given File with null as key. */
    public static void encryptFile(final File input, final File output) throws GeneralSecurityException, IOException {
        encryptFileWithKey(input, output, null);
    }

    /** Encrypts the given File using the supplied key. */
    public static void encryptFileWithKey(final File input, final File output, final String key)
            throws GeneralSecurityException, IOException {
        try (final FileInputStream in = new FileInputStream(input);
                final FileOutputStream out = new FileOutputStream(output)) {
            encryptStreamTo(in, out, key);
        }
    }

    /** Encrypts the given File using the supplied password */
    public static void encryptFileWithPassword(File input, File output, String password)
            throws GeneralSecurityException, IOException {
        try (FileInputStream in = new FileInputStream(input); FileOutputStream out = new FileOutputStream(output)) {
            encryptStreamTo(in, out, password);
        }
    }

    /** Encrypts the given File with null as password. */
    public static void encryptFileDefault(File input, File output) throws GeneralSecurityException, IOException {
        encryptFileWithPassword(input, output, null);
    }

    /** The obfuscated data from which the internal password is decoded (this project's own random key). */
    private final static byte[] obfuscatedKeyBytes = {
            '2', 'c', '4', '_', 'p', 'g', ']', '~', '#', 'o', 'R', '~', '/', 'n', 'G', '{', ';', 'E', 'O',
            'd', 'I', 'Y', '/', '{', 'F', '1', 'd', 'O', 'P', 'H', 'F', 'M', 'G' };

    private static boolean swapPending = true;

    public static byte[] decryptBytes(final byte[] input) throws GeneralSecurityException, IOException {
        if (CipherUtils.swapPending) {
            byte first = CipherUtils.obfuscatedKeyBytes[0];
            CipherUtils.obfuscatedKeyBytes[0] = CipherUtils.obfuscatedKeyBytes[1];
            CipherUtils.obfuscatedKeyBytes[1] = first;
            CipherUtils.swapPending = false;
        }

        final StringBuilder sb = new StringBuilder();
        final String key = new String(CipherUtils.obfuscatedKeyBytes, "Cp1252");

        int step1 = toCp1252Codes(key.substring(0, 1))[0] - 'a';
        int step2 = Integer.parseInt(key.substring(1, 1 + step1));
        int[] part1 = toCp1252Codes(key.substring(1 + step1, 1 + step1 + step2));
        int[] part2 = toCp1252Codes(key.substring(1 + step1 + step2));

        final boolean[] modifierBits = new boolean[part2.length * 4];
        // unpack part2 into 4 decoding bits per code, lowest order bit first
        for (int i = 0; i < part2.length; i++) {
            final int bitCode = part2[i] - 65;
            modifierBits[i * 4] = (bitCode & 1) > 0;
            modifierBits[i * 4 + 1] = (bitCode & 2) > 0;
            modifierBits[i * 4 + 2] = (bitCode & 4) > 0;
            modifierBits[i * 4 + 3] = (bitCode & 8) > 0;
        }

        char[] baseKey = LiteralKey.deriveKey().toCharArray();

        for (int i = step2; i > 0; i--) {
            int c = part1[step2 - i];
            if (c > 126) {
                c -= 65;
            }
            c -= 33;
            if (modifierBits[i - 1]) {
                c += 158;
            }
            c -= 7;
            c = c ^ xorKeyTable[(i + 3) % xorKeyTable.length] ^ baseKey[(i + 5) % baseKey.length];

            sb.append(byteToChar(c));
        }

        return decryptBytesWithKey(input, sb.toString());
    }

    public static byte[] decryptBytesWithKey(final byte[] input, final String key)
            throws GeneralSecurityException, IOException {
        if (input == null)
            return null;

        return createCipher(false, key).doFinal(input);
    }

    public static byte[] encryptBytes(final byte[] input) throws GeneralSecurityException, IOException {
        if (CipherUtils.swapPending) {
            byte first = CipherUtils.obfuscatedKeyBytes[0];
            CipherUtils.obfuscatedKeyBytes[0] = CipherUtils.obfuscatedKeyBytes[1];
            CipherUtils.obfuscatedKeyBytes[1] = first;
            CipherUtils.swapPending = false;
        }

        final StringBuilder sb = new StringBuilder();
        final String key = new String(CipherUtils.obfuscatedKeyBytes, "Cp1252");

        int step1 = toCp1252Codes(key.substring(0, 1))[0] - 'a';
        int step2 = Integer.parseInt(key.substring(1, 1 + step1));
        int[] part1 = toCp1252Codes(key.substring(1 + step1, 1 + step1 + step2));
        int[] part2 = toCp1252Codes(key.substring(1 + step1 + step2));

        final boolean[] modifierBits = new boolean[part2.length * 4];
        // unpack part2 into 4 decoding bits per code, lowest order bit first
        for (int i = 0; i < part2.length; i++) {
            final int bitCode = part2[i] - 65;
            modifierBits[i * 4] = (bitCode & 1) > 0;
            modifierBits[i * 4 + 1] = (bitCode & 2) > 0;
            modifierBits[i * 4 + 2] = (bitCode & 4) > 0;
            modifierBits[i * 4 + 3] = (bitCode & 8) > 0;
        }

        char[] baseKey = LiteralKey.deriveKey().toCharArray();

        for (int i = step2; i > 0; i--) {
            int c = part1[step2 - i];
            if (c > 126) {
                c -= 65;
            }
            c -= 33;
            if (modifierBits[i - 1]) {
                c += 158;
            }
            c -= 7;
            c = c ^ xorKeyTable[(i + 3) % xorKeyTable.length] ^ baseKey[(i + 5) % baseKey.length];

            sb.append(byteToChar(c));
        }

        return encryptBytesWithKey(input, sb.toString());
    }

    public static byte[] encryptBytesWithKey(final byte[] input, final String key)
            throws GeneralSecurityException, IOException {
        if (input == null)
            return null;

        return createCipher(true, key).doFinal(input);
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            output.close();
            input.close();
        }
    }

    public static String encryptString(String cleartext) throws GeneralSecurityException, IOException {
        if (cleartext == null)
            cleartext = "";

        // use UTF-8 charset by default
        return UTF8_BOM + Base64Utils.encodeBase64(encryptBytes(cleartext.getBytes(StandardCharsets.UTF_8)));
    }

    /** The UTF-8 byte order mark read as ISO-8859-1 characters. */
    private static final String UTF8_BOM = "\u00ef\u00bb\u00bf";
    private static final String legacyMarker = "\u00b4??";

    public static String decryptString(String encrypted) throws GeneralSecurityException, IOException {
        boolean newEncoding = encrypted.startsWith(UTF8_BOM) || encrypted.startsWith(legacyMarker);
        byte[] istBytes = Base64Utils
                .decodeBase64(newEncoding ? encrypted.substring(UTF8_BOM.length()) : encrypted);
        byte[] plaintext = decryptBytes(istBytes);

        // use UTF-8 charset by default
        return new String(plaintext, newEncoding ? "UTF-8" : "Cp1252");
    }

    /** XOR table used when decoding the internal password (placeholder). */
    private static final int[] xorKeyTable = { 0 };

    private static int[] toCp1252Codes(String buffer) throws CharacterCodingException {
        buffer = buffer != null ? buffer : "";
        final Charset cs = Charset.forName("Cp1252");
        final CharsetEncoder ce = cs.newEncoder();
        ce.onUnmappableCharacter(CodingErrorAction.REPLACE);
        ce.replaceWith(new byte[] { '?' });
        byte[] bytes = ce.encode(CharBuffer.wrap(buffer)).array();
        int[] toReturn = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            toReturn[i] = bytes[i] & 0xFF;
        }
        return toReturn;
    }

    private static char byteToChar(final int byteValue) throws UnsupportedEncodingException {
        return new String(new byte[] { (byte) byteValue }, "Cp1252").charAt(0);
    }
}
