package de.syrezo.rubens.customer;

/**
 * Zugriffsarten eines Nutzers auf Daten.
 * 
 * @category Kunden
 */
public enum AccessMode {

	/**
	 * Exklusiver Zugriff.
	 */
	EXKLUSIV,

	/**
	 * Gemeinsamer Zugriff.
	 */
	GEMEINSAM,

	/**
	 * Zugriff über SQL.
	 */
	SQL

}
