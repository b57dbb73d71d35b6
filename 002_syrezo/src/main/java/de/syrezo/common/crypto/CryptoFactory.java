package de.syrezo.common.crypto;

public class CryptoFactory {

	private CryptoFactory() {
		// no instances
	}

	/**
	 * Creates an {@link Encryptor} based on a password.
	 */
	public static Encryptor create(String password) {
		if (password == null) {
			throw new IllegalArgumentException("Password must not be null.");
		}
		return Encryptor.create(new AesCipher(password));
	}
}
