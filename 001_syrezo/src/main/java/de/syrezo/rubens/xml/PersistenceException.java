package de.syrezo.rubens.xml;

/**
 * A stored object could not be read back.
 */
public class PersistenceException extends XmlStoreException {

  private static final long serialVersionUID = 1L;

  public PersistenceException(String message) {
    super(message);
  }

  public PersistenceException(String message, Throwable cause) {
    super(message, cause);
  }
}
