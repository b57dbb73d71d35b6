package de.syrezo.rubens.core.exceptions;

import de.syrezo.rubens.nodes.NodeException;

/**
 * Opening a project with order management was cancelled: the user gave no credentials for the
 * order service or chose not to open the project after a failed status fetch.
 */
public class AmCredentialsException extends NodeException {

	private static final long serialVersionUID = 1L;

	public AmCredentialsException() {
		super();
	}

	public AmCredentialsException(String message) {
		super(message);
	}
}
