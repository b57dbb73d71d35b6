/*
 * Empty ServiceDescription subtype; the class itself is its only distinguishing trait.
 */
package de.syrezo.terms.agb;

class ServiceDescription2022 extends ServiceDescription {
}
