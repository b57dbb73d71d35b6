/*
 * Subclass of AccessData that adds no members of its own and is package-private.
 */
package de.syrezo.terms.agb;

class AccessData2022 extends AccessData {
}
