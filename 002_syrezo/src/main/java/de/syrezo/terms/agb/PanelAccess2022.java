/*
 * Declares no members; only its type sets it apart from PanelAccess.
 */
package de.syrezo.terms.agb;

class PanelAccess2022 extends PanelAccess {
}
