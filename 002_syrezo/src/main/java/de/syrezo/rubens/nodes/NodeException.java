package de.syrezo.rubens.nodes;

/**
 * Basis für alle Exceptions, die im Zusammenhang mit den Rubens-Nodes stehen.
 *
 *
 */
public class NodeException extends Exception {
	/**
	 * Checked base exception for node errors; NodeActionException extends it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt eine {@code NodeException} mit dem angegebenen
	 * Nachrichtentext und der angegebenen Ursache.
	 *
	 */
	public NodeException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Erzeugt eine {@code NodeException} mit der angegebenen Ursache. Der
	 * Nachrichtentext der Ursache wird dabei als Meldungstext verwendet.
	 *
	 */
	public NodeException(final Throwable cause) {
		// cause must not be null, because its message is read here. If the cause has no message,
		// this exception has none either.
		super(cause.getMessage(), cause);
	}

	/**
	 * Erzeugt eine {@code NodeException} mit der angegebenen Nachricht.
	 * @param message Die Nachricht der Exception.
	 *
	 */
	public NodeException(final String message) {
		super(message);
	}

	/**
	 * Erzeugt eine {@code NodeException} ohne Nachricht.
	 *
	 */
	public NodeException() {
		super();
	}

}
