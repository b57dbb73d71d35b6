/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding, using a key taken from the SHA-256
 * hash of a password. The constructor derives the key once. Each encrypt or decrypt call then
 * builds a fresh Cipher through createCipher with the constant IV, so no cipher state is carried
 * between calls. Decryption reverses encryption only under the same password. Setup and encryption
 * failures surface as IllegalStateException, while input that will not decrypt raises the checked
 * CryptoException.
 */
package de.syrezo.common.crypto;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher implements ByteCipher {

	private static final String ALGORITHM = "AES";
	/**
	 * AES works on 16-byte blocks and PKCS5 padding always adds at least one byte, so output grows
	 * to the next multiple of 16: 5 bytes become 16, and 16 bytes become 32.
	 */
	private static final String TRANSFORMATION = ALGORITHM + "/CBC/PKCS5Padding";
	/**
	 * Fixed initialization vector, used by {@link IvParameterSpec}.
	 */
	private static final byte[] IV = new byte[] { (byte) 0xc8, 0x06, (byte) 0xe3, (byte) 0xf7, (byte) 0xff, 0x0e, 0x18,
			0x69, (byte) 0xb9, 0x6b, (byte) 0xd8, (byte) 0xac, (byte) 0xb8, (byte) 0x85, 0x4e, 0x49 };

	private SecretKeySpec key;

	public AesCipher(String password) {
		byte[] passwordHash = Digests.hashStringToBytes(password);
		// adapt key length to the needs of the algorithm
		final int AES_128_KEY_LENGTH = 16;
		// SHA-256 yields 32 bytes; only the first 16 are kept, which gives an AES-128 key.
		if (passwordHash.length > AES_128_KEY_LENGTH) {
			passwordHash = Arrays.copyOf(passwordHash, AES_128_KEY_LENGTH);
		}
		key = new SecretKeySpec(passwordHash, ALGORITHM);
	}

	@Override
	public byte[] encrypt(byte[] bytes) {
		final Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
		try {
			return cipher.doFinal(bytes);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public byte[] decrypt(byte[] bytes) throws CryptoException {
		final Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
		try {
			return cipher.doFinal(bytes);
		} catch (BadPaddingException | IllegalBlockSizeException e) {
			throw new CryptoException(e);
		}
	}

	private Cipher createCipher(int mode) {
		try {
			final AlgorithmParameters algParams = AlgorithmParameters.getInstance(ALGORITHM);
			algParams.init(new IvParameterSpec(IV));
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, key, algParams);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidParameterSpecException
				| InvalidAlgorithmParameterException e) {
			throw new IllegalStateException(e);
		}
	}
}
