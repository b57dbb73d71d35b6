package de.syrezo.rubens.pdf;

/**
 * Horizontal placement of text within a box for PdfCanvas text calls.
 */
public enum TextAlignment {

	LEFT, RIGHT, CENTER;
}
