package de.syrezo.rubens.core.transfer;

/**
 * Fehler beim Importieren von Objekten.
 */
public class ImportException extends TransferException {

	private static final long serialVersionUID = 1L;

	/**
	 * Erstelle eine Exception mit Ursache.
	 * @param message Ausgegebene Fehlermeldung.
	 * @param cause Ursachenexception.
	 */
	public ImportException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Erstelle eine Exception mit Fehlermeldung, aber ohne Ursache.
	 * @param message Fehlermeldung.
	 */
	public ImportException(String message) {
		super(message);
	}

	/**
	 * Erstelle eine Exception, die nur den Ursachenschritt enthält.
	 * @param cause Ursachenexception.
	 */
	public ImportException(Exception cause) {
		// Unlike the other constructors, this one takes Exception rather than Throwable, so an
		// Error cannot be the cause.
		super(cause);
	}

}
