package de.syrezo.terms.agb;

/**
 * Preisstufen, deren Preismethoden vollständig sind und nicht auf die Vorstufe zurückgreifen.
 */
public interface RevisedPricing extends Pricing {
}
