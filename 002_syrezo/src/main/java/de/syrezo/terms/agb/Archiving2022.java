/*
 * Declares no members; only its type sets it apart from Archiving.
 */
package de.syrezo.terms.agb;

class Archiving2022 extends Archiving {
}
