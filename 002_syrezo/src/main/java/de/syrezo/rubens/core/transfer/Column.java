/*
 * Describes one field of a row: name, alias, length, type, position and requiredness.
 */
package de.syrezo.rubens.core.transfer;

public interface Column {
	String name();
	String alias();
	int length();
	Class<? extends Object> type();
	int position();
	boolean required();
}
