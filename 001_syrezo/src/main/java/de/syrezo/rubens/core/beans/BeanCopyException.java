package de.syrezo.rubens.core.beans;

/**
 * A bean property could not be copied.
 */
public class BeanCopyException extends Exception {

	private static final long serialVersionUID = 1L;

	public BeanCopyException(String message, Throwable cause) {
		super(message, cause);
	}
}
