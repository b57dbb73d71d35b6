package de.syrezo.postage.tariff;

/**
 * Entgelte der Kostentabelle einer AGB-Periode.
 */
public enum CostKey {
	ABHOLUNG_PRO_PALETTE,
	ABHOLUNG_PRO_PALETTE_AUSLAND
}
