package de.syrezo.common.output;

import java.io.IOException;

/**
 * An output instance.
 */
public interface Output {

    /**
     * Writes the given values.
     * @param values written values
     * @throws IOException if an I/O error occurred
     */
    void write(String... values) throws IOException;

    /**
     * Writes the given lines.
     * @param lines written lines
     * @throws IOException if an I/O error occurred
     */
    void writeLines(String... lines) throws IOException;

    /**
     * Writes the given object.
     * @param object written object
     * @throws IOException if an I/O error occurred
     */
    void writeObject(Object object) throws IOException;

    /**
     * Writes the given integer value.
     * @param i written integer
     * @throws IOException if an I/O error occurred
     */
    void writeInt(int i) throws IOException;

    /**
     * Writes a new line.
     * @throws IOException if an I/O error occurred
     */
    void writeNewLine() throws IOException;

    /**
     * Flushes the output.
     * @throws IOException if an I/O error occurred
     */
    void flush() throws IOException;

    /**
     * Closes the output.
     * @throws IOException if an I/O error occurred
     */
    void close() throws IOException;
}
