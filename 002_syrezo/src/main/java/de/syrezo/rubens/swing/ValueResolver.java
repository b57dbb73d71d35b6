/*
 * Computes a replacement value from the current one passed in.
 */
package de.syrezo.rubens.swing;

public interface ValueResolver {

	public Object getValue(Object oldValue);
}
