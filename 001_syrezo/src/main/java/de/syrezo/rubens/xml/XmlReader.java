package de.syrezo.rubens.xml;

import de.syrezo.xml.XmlFactory;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Copies an object through its XML form: the original is written to a fresh document and read
 * back into the copy.
 */
public class XmlReader {

  private static final String ROOT = "temp";

  /**
   * Reads a copy of the original. A null copy is created by the store.
   *
   * @return the copy read back.
   */
  @SuppressWarnings("unchecked")
  public <T extends Adjustable> T read(T orig, T copy) throws XmlReadException {
    Class<T> clazz = (Class<T>) orig.getClass();
    XmlConfigStore store;
    try {
      store = new XmlConfigStore(ROOT, newDocument());
    } catch (ParserConfigurationException e) {
      throw new XmlReadException("Fehler beim Kopieren eines Objekts. Es konnte kein Document erzeugt werden.", e);
    }
    store.bindObject(orig, ROOT, clazz);

    store.setReading(true);
    store.reset();
    return store.bindObject(copy, ROOT, clazz);
  }

  private Document newDocument() throws ParserConfigurationException {
    return XmlFactory.documentBuilderFactory().newDocumentBuilder().newDocument();
  }
}
