/*
 * Server-side failure that carries either a plain message or cause, or a list of error entries
 * reported by the server. In the list case the message is a German header followed by one line per
 * entry, giving its description and its code in parentheses.
 */
package de.syrezo.am.client;

import de.syrezo.am.common.ErrorMessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerException extends AmBaseException {

    private static final long serialVersionUID = 1L;

	/**
	 * Empty by default, so getErrors returns an empty list for the message and cause constructors.
	 */
	private List<ErrorMessageType> errorTypes = Collections.emptyList();

    public ServerException(String message) {
		super(message);
	}

	public ServerException(Throwable cause) {
		super(cause);
	}

	public ServerException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServerException(List<ErrorMessageType> errorTypes) {
		super(buildMessage(errorTypes));
		// Copying keeps later changes to the caller's list out of the exception.
		this.errorTypes = new ArrayList<>(errorTypes);
	}

	private static String buildMessage(List<ErrorMessageType> errorTypes) {
		StringBuilder sb = new StringBuilder();
		sb.append("Der Server meldete folgende Fehler:\n\n");
		for (ErrorMessageType et : errorTypes) {
			sb.append("- ");
			sb.append(et.getErrDesc());
			sb.append(" (").append(et.getErrCode()).append(')').append('\n');
		}
		return sb.toString();
	}
	
	public List<ErrorMessageType> getErrors() {
		return Collections.unmodifiableList(errorTypes);
	}

}
