package de.syrezo.gtc;

/**
 * Comparison outcome.
 */
public enum Comparison {
    /** A < B */
    LESS_THAN,
    /** A > B */
    GREATER_THAN,
    /** A = B */
    EQUAL_TO,
    /** A and B are not both zero */
    NOT_BOTH_ZERO;
}
