/*
 * Checked exception that Reflect throws for lookup, access and type failures, carrying either a
 * cause or a message.
 */
package de.syrezo.common.reflect;

public class ReflectionException extends Exception {
	private static final long serialVersionUID = 3270029821823390965L;

	public ReflectionException(Throwable e) {
		super(e);
	}

	public ReflectionException(String msg) {
		super(msg);
	}
}
