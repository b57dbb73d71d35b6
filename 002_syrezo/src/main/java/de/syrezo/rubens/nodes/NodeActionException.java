package de.syrezo.rubens.nodes;

/**
 * Eine Exception, die auftritt, wenn eine Aktion auf einem Node ausgefuehrt
 * wird, die nicht erlaubt ist.
 */
public class NodeActionException extends NodeException{
	/**
	 * A subclass of NodeException, so catch blocks for NodeException also catch it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt eine neue {@code NodeActionException}
	 *
	 */
	public NodeActionException() {
		super();
	}

	/**
	 * Erzeugt eine neue {@code NodeActionException} mit der
	 * angegebenen Beschreibung als Meldung.
	 * @param message Die Beschreibung als Grund fuer das Auftreten der Exception.
	 *
	 */
	public NodeActionException(String message) {
		super(message);
	}
	
}
