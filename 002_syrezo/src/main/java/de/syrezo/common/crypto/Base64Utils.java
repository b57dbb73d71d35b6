/*
 * Static helpers that convert bytes to standard Base64 text and back with the JDK's basic encoder
 * and decoder.
 */
package de.syrezo.common.crypto;

import java.util.Base64;

public class Base64Utils {

	private Base64Utils() {
		// no instances
	}

	public static String encodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decodeBase64(String encoded) {
		return Base64.getDecoder().decode(encoded);
	}
}
