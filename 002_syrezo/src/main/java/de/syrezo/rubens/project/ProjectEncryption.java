package de.syrezo.rubens.project;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.EncryptedStorage;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.StreamStorage;
import de.syrezo.rubens.storage.xml.VersionUpdater;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hilfsklasse: Bietet das Entschlüsseln/Verschlüsseln von Projektdateien.
 */
public class ProjectEncryption {

	private static final String KEY_PASSPHRASE = "<secret-passphrase>";
	private static final byte[] INIT_VECTOR = { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 12, 12 };
	private static final String CIPHER_ALGORITHM = "AES";
	private static final String CIPHER_MODE_PADDING = "/CBC/PKCS5Padding";
	private static final String DIGEST_ALGORITHM = "MD5";
	private static final String CHARSET_NAME = "UTF-8";

	private final StreamStorage encryptor;

	ProjectEncryption() {
		EncryptedStorage created = new EncryptedStorage();
		try {
			created.setCipher(Cipher.getInstance(CIPHER_ALGORITHM + CIPHER_MODE_PADDING));
			MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM);
			byte[] digestOfPassword = md.digest(KEY_PASSPHRASE.getBytes(CHARSET_NAME));
			SecretKeySpec key = new SecretKeySpec(digestOfPassword, CIPHER_ALGORITHM);
			created.setKey(key);
			AlgorithmParameters param = AlgorithmParameters.getInstance(CIPHER_ALGORITHM);
			IvParameterSpec ivSpec = new IvParameterSpec(INIT_VECTOR);
			param.init(ivSpec);
			created.setAlgorithmParameters(param);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException(e);
		} catch (InvalidParameterSpecException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		this.encryptor = created;
	}

	/**
	 * Schreibt eine ConfigResult Struktur mit dem Baustein StreamStorage in eine verschlüsselte
	 * Datei.
	 * 
	 * @param config
	 *            Daten, die verschlüsselt werden sollen.
	 * @param rootTag
	 *            Root Tag des XML Baums.
	 * @param target
	 *            Verschlüsselte Zieldatei.
	 * @throws ReadException
	 *             Schreibfehler
	 */
	void writeFile(final ConfigResult config, final String rootTag, final File target)
			throws ReadException {
		encryptor.write(config, rootTag, target);
	}

	/**
	 * Liest eine verschlüsselte Datei eines älteren Formats und speichert das Ergebnis in einer
	 * ConfigResult Struktur mit dem Baustein StreamStorage.
	 * 
	 * @param config
	 *            Entschlüsseltes Ergebnis
	 * @param rootTag
	 *            Root Tag des XML Baums.
	 * @param target
	 *            Verschlüsselte Quelldatei.
	 * @param options
	 *            Updates, die das ältere Format in das aktuelle überführen
	 * @throws ReadException
	 *             Lesefehler
	 */
	void readFileWithUpdater(final ConfigResult config, final String rootTag, final File target,
			final VersionUpdater options) throws ReadException {
		encryptor.read(config, rootTag, target, options);
	}

	/**
	 * Liest eine verschlüsselte Datei und speichert das Ergebnis in einer ConfigResult
	 * Struktur mit dem Baustein StreamStorage.
	 * 
	 * @param target
	 *            Entschlüsseltes Ergebnis
	 * @param rootTag
	 *            Root Tag des XML Baums.
	 * @param source
	 *            Verschlüsselte Quelldatei.
	 * @throws ReadException
	 *             Lesefehler
	 */
	void readFile(final ConfigResult target, final String rootTag, final File source)
			throws ReadException {
		encryptor.read(target, rootTag, source);
	}
}
