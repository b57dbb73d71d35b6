/*
 * Checked exception that wraps the cause when AesCipher fails to decrypt its input.
 */
package de.syrezo.common.crypto;

public class CryptoException extends Exception {

	private static final long serialVersionUID = -2738161648132035271L;

	public CryptoException(Exception e) {
		super(e);
	}
}
