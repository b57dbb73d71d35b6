package de.syrezo.terms.agb;

/**
 * Produktbedingungen einer AGB-Periode.
 */
public class ProductConfig {
}
