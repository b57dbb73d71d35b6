/*
 * Adds no members; it is a RowWriter under a separate type.
 */
package de.syrezo.rubens.core.transfer;

public interface RowWriterAlias extends RowWriter {

}
