package de.syrezo.rubens.crypto;

import de.syrezo.common.strings.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * The string literal encoding is a reversible encoding schema. It uses a derived key string
 * and a fixed key to XOR the literal string. This is obviously not strong cryptography.
 * 
 */
public class LiteralCodec {

	/**
	 * Fixed key mixed into every encoded character.
	 */
	private static final int[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * Encodes a string into printable Cp1252 characters, prefixed by its length and followed
	 * by the overflow flags.
	 * 
	 * @param decoded
	 *            the string to encode
	 * @return the encoded string
	 * @throws IllegalArgumentException
	 *             if the encoder encounters something like an encoding problem...
	 */
	public static String encode(String decoded) {

		// Null and empty input both give the empty string, and decode maps the empty string back
		// to the empty string.
		if ( StringUtils.isEmpty(decoded) ) {
			return "";
		}

		try {
			/*
			 * Characters without a Cp1252 representation are replaced by '?'.
			 */
			int[] bytes = toCp1252Bytes(decoded);

			// Rounds the length up to a multiple of four so the flags fill whole flag characters;
			// for example, len 5 gives 5 - 1 = 4, then 8.
			int len = bytes.length, stringLen = len - (len % 4);
			if ( stringLen < len ) {
				stringLen += 4;
			}
			boolean[] stringFlags = new boolean[stringLen];
			char[] key = LiteralKey.deriveKey().toCharArray();
			StringBuilder result = new StringBuilder();

			// k runs down from len, so the byte index len - k runs forward while both key
			// positions use k; decode must walk the same way.
			for ( int k = len; k > 0; k-- ) {
				int ch = bytes[len - k] ^ key[(k + 5) % key.length] ^ keyBytes[(k + 3) % keyBytes.length];
				ch += 0x07;
				// The flag is stored at k - 1, in reverse order to the bytes, and records that the
				// modulo wrapped, so decode can add 0x9E back.
				stringFlags[k - 1] = (ch >= 0x9E);
				ch %= 0x9E;
				// This gives 0x21..0xBE; values above 0x7E move to 0xC0..0xFF, so 0x7F..0xBF never
				// occur. For example, 0x60 becomes 0x81 and then 0xC2.
				ch += 0x21;
				if ( ch > 0x7E ) {
					ch += 0x41;
				}
				result.append(toChar(ch));
			}

			StringBuilder flags = new StringBuilder();
			for ( int i = 0; i < stringFlags.length / 4; i++ ) {
				int flagsVal = 0x00;
				if ( stringFlags[4 * i] == true ) {
					flagsVal |= 0x01;
				}
				if ( stringFlags[4 * i + 1] == true ) {
					flagsVal |= 0x02;
				}
				if ( stringFlags[4 * i + 2] == true ) {
					flagsVal |= 0x04;
				}
				if ( stringFlags[4 * i + 3] == true ) {
					flagsVal |= 0x08;
				}
				// Each flag character packs four flags into bits 0..3, offset by 0x41, so it is
				// always one of 'A'..'P'.
				flags.append(toChar(flagsVal + 0x41));
			}

			// prefix: character for the digit count of the length, then the length itself
			result.insert(0, len);
			// 'a' plus the digit count of the length goes in front of the length; for example, len
			// 12 gives the prefix "c12".
			result.insert(0, toChar(("" + len).length() + 0x61));
			result.append(flags.toString());

			return result.toString();

		} catch ( RuntimeException e ) {
			// Runtime exceptions pass through unwrapped; only checked exceptions from the charset
			// work become IllegalArgumentException.
			throw e;
		} catch ( Exception e ) {
			throw new IllegalArgumentException("Cannot convert string literals.", e);
		}
	}

	/**
	 * Turns an encoded string back into the original string.
	 * 
	 * @param encoded
	 *            the encoded string
	 * @return the decoded string
	 * @throws IllegalArgumentException
	 *             if the decoder encounters an encoding problem.
	 */
	public static String decode(String encoded) {

		if ( StringUtils.isEmpty(encoded) ) {
			return "";
		}

		try {
			// The first character minus 'a' is the number of digits in the length.
			int digitCountLength = toCp1252Bytes(encoded.substring(0, 1))[0] - 0x61;

			String lengthString = encoded.substring(1, digitCountLength + 1);
			int len = Integer.parseInt(lengthString);
			// encode wrote one Cp1252 character per byte, so len characters here are len payload
			// bytes.
			int[] bytes = toCp1252Bytes(encoded.substring(1 + digitCountLength, 1 + digitCountLength + len));
			// Everything after the payload is flag characters, four flags each.
			int[] stringFlagVals = toCp1252Bytes(encoded.substring(1 + digitCountLength + len));
			boolean[] stringFlags = new boolean[stringFlagVals.length * 4];
			for ( int i = 0; i < stringFlagVals.length; i++ ) {
				int flagsVal = stringFlagVals[i] - 0x41;
				stringFlags[i * 4] = (flagsVal & 0x01) > 0;
				stringFlags[i * 4 + 1] = (flagsVal & 0x02) > 0;
				stringFlags[i * 4 + 2] = (flagsVal & 0x04) > 0;
				stringFlags[i * 4 + 3] = (flagsVal & 0x08) > 0;
			}

			char[] key = LiteralKey.deriveKey().toCharArray();
			StringBuilder result = new StringBuilder();

			for ( int k = len; k > 0; k-- ) {
				int ch = bytes[len - k];
				// Reverses the 0x41 shift; payload values above 0x7E can only come from
				// 0xC0..0xFF.
				if ( ch > 0x7E ) {
					ch -= 0x41;
				}
				ch -= 0x21;
				// Restores the 0x9E taken off by the modulo in encode.
				if ( stringFlags[k - 1] ) {
					ch += 0x9E;
				}
				ch -= 0x07;
				// Uses the same key positions as encode; the order of the XORs does not matter.
				result.append(toChar(ch ^ keyBytes[(k + 3) % keyBytes.length]
						^ key[(k + 5) % key.length]));
			}
			return result.toString();

		} catch ( Exception e ) {
			throw new IllegalArgumentException("Cannot convert string literals.", e);
		}
	}

	/**
	 * Converts an UTF-16 string into a Cp1252 encoded byte array.
	 * 
	 * @param input
	 *            the UTF-16 input string
	 * @return the Cp1252 byte array representing the input
	 * @throws CharacterCodingException
	 *             if the encoding failed.
	 */
	private static int[] toCp1252Bytes(String input) throws CharacterCodingException {

		// A null input is treated as empty.
		input = (input == null) ? "" : input;

		Charset cp1252Charset = Charset.forName("Cp1252");
		CharsetEncoder cp1252Encoder = cp1252Charset.newEncoder();
		// Unmappable characters become '?', so they do not come back as the original character.
		// Malformed input, such as a lone surrogate, still throws.
		cp1252Encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		cp1252Encoder.replaceWith(new byte[] { '?' });

		CharBuffer unicodeBuffer = CharBuffer.wrap(input);
		byte[] rawBytes = cp1252Encoder.encode(unicodeBuffer).array();
		int[] result = new int[rawBytes.length];

		for ( int i = 0; i < rawBytes.length; i++ ) {
			// Masks the signed byte into 0..255.
			result[i] = rawBytes[i] & 0xFF;
		}
		return result;
	}

	/**
	 * Casts an integer value to a character on the Cp1252 encoding rules.
	 * 
	 * @param ch
	 *            the character (byte) as an integer value
	 * @return the character
	 * @throws UnsupportedEncodingException
	 *             if we cannot get Cp1252.
	 */
	private static char toChar(int ch) throws UnsupportedEncodingException {
		// The byte cast keeps only the low eight bits, so 0x141 would give the same character as
		// 0x41.
		return new String(new byte[] { (byte) ch }, "Cp1252").charAt(0);
	}
}
