package de.syrezo.rubens.core.transfer;

/**
 * Globale Schnittstelle für Lesezugriffe auf Datenquellen.
 */
public interface RowReader extends TableSchema {
	/**
	 * Gibt die Anzahl aller Objekte zurück, die von diesem Leser verarbeitet werden sollen.
	 * Kann <code>-1</code> zurückgeben, wenn die Anzahl nicht feststeht.
	 * Achtung: Diese Anzahl muss vor dem ersten {@link #advance()}-Aufruf ermittelt werden.
	 * @return Anzahl aller Objekte.
	 */
	int rowCount();
	/**
	 * Bereit für den Transfer.
	 * @return <code>false</code>, wenn etwas nicht stimmt.
	 */
	boolean isOpen();
	/**
	 * Aktuelles Objekt wird vom Transfer abgefragt.
	 * @param position	Position des Feldes im Satz (<b>nicht</b> die Nummer der Spalte!)
	 * @return Ein Objekt, das zum Feld passt.
	 * @throws SchemaException
	 */
	Object getValue(int position) throws SchemaException;
	/**
	 * Bereitet nächstes Objekt vor und gibt <code>true</code> zurück;
	 * gibt <code>false</code> zurück, wenn Quelle zu Ende ist.
	 * @throws TransferException
	 * @return <code>false</code>, wenn Quelle erschöpft ist
	 */
	boolean advance() throws TransferException;
}
