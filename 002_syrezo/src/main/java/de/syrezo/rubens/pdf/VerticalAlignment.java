package de.syrezo.rubens.pdf;

/**
 * Vertical placement of text within a box, paired with TextAlignment.
 */
public enum VerticalAlignment {

	TOP, CENTER, BOTTOM;
}
