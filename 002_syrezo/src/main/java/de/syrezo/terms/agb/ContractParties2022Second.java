/*
 * Empty ContractParties subtype; the class itself is its only distinguishing trait.
 */
package de.syrezo.terms.agb;

class ContractParties2022Second extends ContractParties {
}
