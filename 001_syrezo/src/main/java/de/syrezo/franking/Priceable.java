package de.syrezo.franking;

/**
 * An item of a project that is priced on its own and is found again by its id.
 */
public interface Priceable extends Identifiable {
}
