package de.syrezo.rubens.storage.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

/** Speichert Daten in verschlüsselter Form. */
public class EncryptedStorage extends StreamStorage {

	/** Der Cipher, der verwendet werden soll. */
	private Cipher            cipher;

	/** Der zu verwendende Schlüssel. */
	private Key               key;

	/** Zusätzliche Parameter für den Cipher. */
	private AlgorithmParameters algorithmParameters;

	/** {@inheritDoc} */
	@Override
	protected Writer createWriter(OutputStream out) throws ReadException, IOException {
		if (cipher != null) {
			try {
				cipher.init(Cipher.ENCRYPT_MODE, key, algorithmParameters);
			} catch (InvalidKeyException e) {
				throw new ReadException("Ungültiger Schlüssel.", e);
			} catch (InvalidAlgorithmParameterException e) {
				throw new ReadException("Ungültiger Verschlüsselungsalgorithmus.", e);
			}
			out = new CipherOutputStream(out, cipher);
		}
		return super.createWriter(out);
	}

	/** {@inheritDoc} */
	@Override
	protected Reader createReader(InputStream in) throws ReadException, IOException {
		if (cipher != null) {
			try {
				cipher.init(Cipher.DECRYPT_MODE, key, algorithmParameters);
			} catch (InvalidKeyException e) {
				throw new ReadException("Ungültiger Schlüssel.", e);
			} catch (InvalidAlgorithmParameterException e) {
				throw new ReadException("Ungültiger Verschlüsselungsalgorithmus.", e);
			}
			in = new CipherInputStream(in, cipher);
		}
		return super.createReader(in);
	}

	/**
	 * Die Property key.
	 * 
	 * @return Rückgabe der Property.
	 */
	public Key getKey() {
		return key;
	}

	/**
	 * Setzt die Property key.
	 * 
	 * @param key
	 *            der neue Wert.
	 */
	public void setKey(Key key) {
		this.key = key;
	}

	/**
	 * Die Property cipher.
	 * 
	 * @return Rückgabe der Property.
	 */
	public Cipher getCipher() {
		return cipher;
	}

	/**
	 * Setzt die Property cipher.
	 * 
	 * @param cipher
	 *            der neue Wert.
	 */
	public void setCipher(Cipher cipher) {
		this.cipher = cipher;
	}

	/**
	 * Die Property algorithmParameters.
	 * 
	 * @return Rückgabe der Property.
	 */
	public AlgorithmParameters getAlgorithmParameters() {
		return algorithmParameters;
	}

	/**
	 * Setzt die Property algorithmParameters.
	 * 
	 * @param algorithmParameters
	 *            der neue Wert.
	 */
	public void setAlgorithmParameters(AlgorithmParameters algorithmParameters) {
		this.algorithmParameters = algorithmParameters;
	}
}
