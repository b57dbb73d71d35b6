/*
 * Implements the convenience writes of Output on top of writeObject and flush, which subclasses
 * must provide along with write and close.
 */
package de.syrezo.common.output;

import java.io.IOException;

public abstract class AbstractOutput implements Output {

    @Override
    public void writeLines(final String... lines) throws IOException {

        // A null array writes nothing and also skips the flush.
        if (lines == null) {
            return;
        }

        for (String line : lines) {
            writeObject(line);
        }

        // Flushes once after all lines rather than after each one.
        flush();
    }

    @Override
    public void writeNewLine() throws IOException {
        writeObject("");
    }

    @Override
    public void writeInt(int i) throws IOException {
        writeObject(String.valueOf(i));
    }
}
