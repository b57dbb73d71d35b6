package de.syrezo.common.crypto;

public interface Cipher2 {

	/**
	 * Encrypts the given data.
	 */
	byte[] encrypt(byte[] bytes);

	/**
	 * Decrypts the given data.
	 */
	byte[] decrypt(byte[] bytes) throws CryptoException;
}
