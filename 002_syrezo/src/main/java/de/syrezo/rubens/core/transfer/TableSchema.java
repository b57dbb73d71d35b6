package de.syrezo.rubens.core.transfer;

/**
 * Schnittstelle für globale Struktur von Datenquellen.
 */
public interface TableSchema {
	/**
	 * Finde ein Feld über seine Position im Satz.
	 * @param position	Position im Satz (BEACHTE: es ist <bi>nicht</bi> die Spalte!)
	 * @return	Feldinformationen.
	 */
	Column getColumn(int position);
	/**
	 * Finde ein Feld über seinen Feldnamen.
	 * @param columnName	Feldname.
	 * @return Feldinformationen oder <code>null</code>, wenn nicht gefunden.
	 */
	Column findColumn(String columnName);
	/**
	 * Bestimme die Anzahl der unterstützten Felder.
	 * @return Anzahl der Felder.
	 */
	int getColumnCount();
	/**
	 * Name der Datenquelle.
	 * @return Name der Datenquelle.
	 */
	String getName();
}
