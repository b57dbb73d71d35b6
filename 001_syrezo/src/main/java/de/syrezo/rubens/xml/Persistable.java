package de.syrezo.rubens.xml;

/**
 * An {@link Adjustable} whose XML element carries a version attribute, so that a reader can tell
 * older files from current ones. Version 0 means unversioned.
 */
public interface Persistable extends Adjustable {

  default int getVersion() {
    return 0;
  }
}
