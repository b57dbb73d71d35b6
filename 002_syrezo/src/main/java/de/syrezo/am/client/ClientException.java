/*
 * Checked client-side error. The varargs constructor passes its pattern through MessageFormat, so
 * placeholders such as {0} are filled from the arguments.
 */
package de.syrezo.am.client;

import java.text.MessageFormat;

public class ClientException extends AmBaseException {

    private static final long serialVersionUID = 1L;

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public ClientException(String pattern, Object... arguments) {
		super(MessageFormat.format(pattern, arguments));
	}

	public ClientException(Throwable cause) {
		super(cause);
	}

}
