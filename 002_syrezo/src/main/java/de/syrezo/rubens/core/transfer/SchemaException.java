package de.syrezo.rubens.core.transfer;

/**
 * Fehlerhafte Datenquellenstruktur (nicht vorhandene Felder usw.).
 */
public class SchemaException extends TransferException {

	/**
	 * Raised for structural problems such as from setColumns or getValue. Callers catching
	 * TransferException also receive it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Erstelle eine Exception mit Ursache.
	 * @param message Ausgegebene Fehlermeldung.
	 * @param cause Ursachenexception.
	 */
	public SchemaException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Erstelle eine Exception mit Fehlermeldung, aber ohne Ursache.
	 * @param message Fehlermeldung.
	 */
	public SchemaException(String message) {
		super(message);
	}

	/**
	 * Erstelle eine Exception, die nur den Ursachenschritt enthält.
	 * @param cause Ursachenexception.
	 */
	public SchemaException(Throwable cause) {
		super(cause);
	}

}
