/*
 * Declares no members; only its type sets it apart from InternationalCsp.
 */
package de.syrezo.terms.agb;

class InternationalCsp2023 extends InternationalCsp {
}
