/*
 * Horizontal placement of text in boxes, table cells and form fields.
 */
package de.syrezo.pdf;

public enum Alignment {
	LEFT,
	CENTER,
	RIGHT;
}
