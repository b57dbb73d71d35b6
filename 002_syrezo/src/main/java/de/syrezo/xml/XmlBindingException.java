/*
 * Unchecked exception for XML binding failures, built from a message, a cause, or both.
 */
package de.syrezo.xml;

public class XmlBindingException extends RuntimeException {
	private static final long serialVersionUID = -7971903527749136399L;

	public XmlBindingException(String message){
		super(message);
	}

	public XmlBindingException(Throwable cause){
		super(cause);
	}

	public XmlBindingException(String message, Throwable cause){
		super(message, cause);
	}
}
