/*
 * Declares no members; only its type sets it apart from ProductDescription.
 */
package de.syrezo.terms.agb;

class ProductDescription2022Second extends ProductDescription {
}
