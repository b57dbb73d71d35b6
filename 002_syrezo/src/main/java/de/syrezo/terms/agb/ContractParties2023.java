/*
 * Declares no members; only its type sets it apart from ContractParties.
 */
package de.syrezo.terms.agb;

class ContractParties2023 extends ContractParties {
}
