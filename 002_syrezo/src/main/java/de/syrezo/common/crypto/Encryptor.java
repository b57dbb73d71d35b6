/*
 * Adds string and file handling around a ByteCipher: text is encoded as UTF-8 before encryption
 * and decoded as UTF-8 after decryption. encryptString and decryptString carry ciphertext as
 * Base64 text, while the file and byte methods read and write raw ciphertext bytes, so the two
 * forms cannot be mixed. The constructor is private and create is package-private, so code outside
 * the package gets instances only through a package member such as CryptoFactory.
 */
package de.syrezo.common.crypto;

import de.syrezo.common.file.FileUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encryptor {

	private static final Charset charset = StandardCharsets.UTF_8;

	static Encryptor create(ByteCipher cipher) {
		return new Encryptor(cipher);
	}

	private ByteCipher cipher;

	private Encryptor(ByteCipher cipher) {
		if (cipher == null) {
			throw new IllegalArgumentException(ByteCipher.class.getName() + " must not be null.");
		}
		this.cipher = cipher;
	}

	public String encryptString(String input) {
		return Base64Utils.encodeBase64(cipher.encrypt(input.getBytes(charset)));
	}

	public String decryptString(String input) throws CryptoException {
		// Malformed Base64 fails in the decoder with IllegalArgumentException before decryption is
		// tried.
		return new String(cipher.decrypt(Base64Utils.decodeBase64(input)), charset);
	}

	public void writeEncryptedText(String file, String text) throws IOException {
		FileUtils.writeBytes(file, cipher.encrypt(text.getBytes(charset)));
	}

	public String decryptFileText(String file) throws IOException, CryptoException {
		return new String(cipher.decrypt(FileUtils.readBytes(file)), charset);
	}

	public String decryptBytesToString(byte[] encrypted) throws CryptoException {
		return new String(cipher.decrypt(encrypted), charset);
	}

	public byte[] encryptToBytes(String input) {
		return cipher.encrypt(input.getBytes(charset));
	}

	public byte[] encryptFileBytes(String file) throws IOException {
		return cipher.encrypt(FileUtils.readBytes(file));
	}

	public void encryptFileInto(String file, String target) throws IOException {
		// The whole source is encrypted in memory before the target is written.
		FileUtils.writeBytes(target, encryptFileBytes(file));
	}

	public byte[] decryptFileBytes(String file) throws IOException, CryptoException {
		return cipher.decrypt(FileUtils.readBytes(file));
	}

	public void decryptFileInto(String file, String target) throws IOException, CryptoException {
		FileUtils.writeBytes(target, decryptFileBytes(file));
	}
}
