package de.syrezo.rubens.core.transfer;

/**
 * Allgemeine Exceptionklasse für Datentransfer.
 */
public class TransferException extends Exception {
	/**
	 * Base of SchemaException and ImportException, so one catch of TransferException, as in
	 * MappingDialog.runTransfer, handles all three.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Erstelle eine Exception mit Ursache.
	 * @param message Ausgegebene Fehlermeldung
	 * @param cause Ursachenexception
	 */
	public TransferException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Erstelle eine Exception mit Fehlermeldung, aber ohne Ursache.
	 * @param message Fehlermeldung
	 */
	public TransferException(String message) {
		super(message);
	}

	/**
	 * Erstelle eine Exception, die nur den Ursachenschritt enthält.
	 * @param cause Ursachenexception
	 */
	public TransferException(Throwable cause) {
		super(cause);
	}
	
}
