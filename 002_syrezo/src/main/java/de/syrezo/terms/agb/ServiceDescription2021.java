/*
 * Declares no members; only its type sets it apart from ServiceDescription.
 */
package de.syrezo.terms.agb;

class ServiceDescription2021 extends ServiceDescription {
}
