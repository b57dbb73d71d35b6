/*
 * Computes a track size from a default value; the builder passes it into CustomSize.
 */
package de.syrezo.gui.builder;

public interface SizeCalculator {
	int calculateSize(int defaultValue);
}
