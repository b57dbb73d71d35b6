package de.syrezo.rubens.version;

/**
 * The installed version of a module could not be determined.
 */
public class VersionException extends Exception {

	private static final long serialVersionUID = 1L;

	public VersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public VersionException(String message) {
		super(message);
	}
}
