package de.syrezo.common.crypto;

public interface ByteCipher {

	/**
	 * Encrypts the given data.
	 */
	byte[] encrypt(byte[] bytes);

	/**
	 * Decrypts the given data.
	 */
	byte[] decrypt(byte[] bytes) throws CryptoException;
}
