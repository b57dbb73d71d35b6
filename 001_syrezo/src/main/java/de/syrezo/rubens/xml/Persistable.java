package de.syrezo.rubens.xml;

/**
 * An {@link Adjustable} whose XML element carries a version attribute, so that a reader can tell
 * older files from current ones. Version 0 means unversioned. Implementers give the version under
 * either name.
 */
public interface Persistable extends Adjustable {

  default int getVersion() {
    return getTypeId();
  }

  default int getTypeId() {
    return 0;
  }
}
