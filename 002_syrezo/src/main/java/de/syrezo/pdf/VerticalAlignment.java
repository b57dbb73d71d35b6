package de.syrezo.pdf;

/**
 * Text vertical alignment
 *
 * @see Alignment
 */
public enum VerticalAlignment {
    /**
     * Align at top
     */
    TOP,
    /**
     * Align in center
     */
    CENTER,
    /**
     * Align at bottom
     */
    BOTTOM
}
