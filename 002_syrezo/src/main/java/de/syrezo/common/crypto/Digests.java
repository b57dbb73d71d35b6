/*
 * Computes SHA-256 digests of UTF-8 encoded strings, byte arrays and whole file contents,
 * returning either the raw 32 bytes or hex text through StringUtils.toHex. Every path ends in
 * sha256, which gets a new MessageDigest per call, so nothing is shared between calls.
 */
package de.syrezo.common.crypto;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.file.FileUtils;
import de.syrezo.common.strings.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests of UTF-8 strings, byte arrays and files.
 */
public class Digests {

	private static final Charset charset = StandardCharsets.UTF_8;

	private Digests() {
		// only static methods
	}

	public static String hashString(String input) {
		return hashBytes(input.getBytes(charset));
	}

	/**
	 * Returns a hash as binary data.
	 */
	public static byte[] hashStringToBytes(String input) {
		return sha256(input.getBytes(charset));
	}

	public static String hashFile(String file) throws IOException {
		return hashBytes(FileUtils.readBytes(file));
	}

	public static String hashBytes(byte[] fileBytes) {
		return StringUtils.toHex(sha256(fileBytes));
	}

	public static byte[] sha256(byte[] bytes) {
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			Logger2.getInstance().logException(Digests.class, e);
			// The failure is logged and reported as null rather than thrown, so hashBytes and
			// callers of hashStringToBytes receive null.
			return null;
		}
		return messageDigest.digest(bytes);
	}
}
