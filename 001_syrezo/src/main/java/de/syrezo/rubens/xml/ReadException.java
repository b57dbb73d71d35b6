package de.syrezo.rubens.xml;

/**
 * A value of a stored object could not be read.
 */
public class ReadException extends XmlStoreException {

  private static final long serialVersionUID = 1L;

  public ReadException(String message) {
    super(message);
  }

  public ReadException(String message, Throwable cause) {
    super(message, cause);
  }
}
