package de.syrezo.terms.agb;

/**
 * Bestandteil der AGB; jede Version, die ihn ändert, registriert eine eigene Unterklasse.
 */
public class PanelAccess {
}
