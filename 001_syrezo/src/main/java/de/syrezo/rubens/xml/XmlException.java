package de.syrezo.rubens.xml;

/**
 * An XML document of the program could not be read or written.
 */
public class XmlException extends XmlStoreException {

  private static final long serialVersionUID = 1L;

  public XmlException(String message) {
    super(message);
  }

  public XmlException(String message, Throwable cause) {
    super(message, cause);
  }
}
