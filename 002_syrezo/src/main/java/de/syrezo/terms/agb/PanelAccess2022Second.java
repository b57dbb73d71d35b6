/*
 * Empty PanelAccess subtype; the class itself is its only distinguishing trait.
 */
package de.syrezo.terms.agb;

class PanelAccess2022Second extends PanelAccess {
}
