package de.syrezo.terms.agb;

/**
 * Basis der Preisstufen; jede Stufe legt alle Preise von {@link Pricing} fest.
 */
public abstract class AbstractPricing implements Pricing {
}
