package de.syrezo.rubens.xml;

/**
 * An object could not be read back from its XML form.
 */
public class XmlReadException extends XmlStoreException {

  private static final long serialVersionUID = 1L;

  public XmlReadException(String message) {
    super(message);
  }

  public XmlReadException(String message, Throwable cause) {
    super(message, cause);
  }
}
