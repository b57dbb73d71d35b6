/*
 * Declares no members; only its type sets it apart from PartnerDefinition.
 */
package de.syrezo.terms.agb;

class PartnerDefinition2021 extends PartnerDefinition {
}
