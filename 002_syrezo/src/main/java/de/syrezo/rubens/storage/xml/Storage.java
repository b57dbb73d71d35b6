/*
 * Backend for one pass: open a context for a named root, transfer through it, then call the
 * matching finish method.
 */
package de.syrezo.rubens.storage.xml;

import java.io.File;
import java.io.Reader;
import java.io.Writer;

public interface Storage {

    void prepareFile(File file);

    ConfigValueReader openReadContext(String rootName, Reader from, VersionUpdater updates) throws ReadException;

    void finishRead() throws ReadException;

    void clearFile(File file);

    ConfigValueReader openWriteContext(String rootName, Writer out) throws ReadException;

    void finishWrite() throws ReadException;
}
