package de.syrezo.rubens.customer;

/**
 * Eine Ausnahme, die beim Zugriff auf die Kundendatenbank auftreten kann.
 * 
 */
public class DatabaseException extends Exception {
	/**
	 * Exception is Serializable; a fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;
	
    public DatabaseException(String message) {
        super(message);
    }
    
	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
