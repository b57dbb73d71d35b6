/*
 * Declares no members; only its type sets it apart from Transferability.
 */
package de.syrezo.terms.agb;

class Transferability2021 extends Transferability {
}
