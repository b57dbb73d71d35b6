package de.syrezo.rubens.core.transfer;

/**
 * Schnittstelle für globales Schreiben in Datenquellen.
 */
public interface RowWriter extends TableSchema {
	/**
	 * Liegt ein sinnvoller Zielort vor, in den der Import gehen kann?
	 * @return <code>false</code> wenn etwas nicht stimmt.
	 */
	boolean isReady();
	/**
	 * Erzeuge alle Strukturen in der Datenquelle, die zum Schreiben von Sätzen notwendig sind.
	 * Oder öffne wahlweise alle notwendigen Verbindungen.
	 * @throws TransferException falls etwas schiefgeht.
	 */
	void begin() throws TransferException;
	/**
	 * Lade alle vorher angelegten Sätze in die Datenquelle und schließe alles.
	 * @throws TransferException falls etwas schiefgeht.
	 */
	void finish() throws TransferException;
	/**
	 * Setze einen Wert für ein Feld im aktuellen Satz.
	 * @param position Position des Feldes im Satz (<b>nicht</b> die Nummer der Spalte!)
	 * @param value Wert des Feldes
	 * @throws TransferException falls etwas schiefgeht.
	 */
	void setValue(int position, Object value) throws TransferException;
	/**
	 * Lade den aktuellen Satz in die Datenquelle und starte einen neuen Satz.
	 * @throws TransferException falls etwas schiefgeht.
	 */
	void commitRow() throws TransferException;
}
