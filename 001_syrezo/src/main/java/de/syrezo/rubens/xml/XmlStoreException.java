package de.syrezo.rubens.xml;

/**
 * A value could not be read from or written to the XML store, e.g. an element names an unknown
 * class or holds a malformed value. Unchecked, so the read methods of the model objects may name
 * it or one of its subclasses without the store's methods naming them all.
 */
public class XmlStoreException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public XmlStoreException(String message) {
    super(message);
  }

  public XmlStoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
