package de.syrezo.rubens.xml;

/**
 * An object that the {@link XmlConfigStore} reads and writes by binding its fields to a
 * {@link ValueReader}: the same method reads when the reader is reading and writes otherwise,
 * and returns the object to use (usually this).
 * <p>
 * The model classes name this method adjust, readFrom or load; each overrides one of them and
 * the others lead to it.
 */
public interface Adjustable {

  default Adjustable adjust(ValueReader reader) throws XmlStoreException {
    return readFrom(reader);
  }

  default Adjustable readFrom(ValueReader reader) throws XmlStoreException {
    return load(reader);
  }

  default Adjustable load(ValueReader reader) throws XmlStoreException {
    throw new XmlStoreException(getClass().getName() + " binds no values.");
  }
}
