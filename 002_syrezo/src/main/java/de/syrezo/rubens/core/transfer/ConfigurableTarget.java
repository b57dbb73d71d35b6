package de.syrezo.rubens.core.transfer;

/**
 * Erweiterung des {@link RowWriter}, bei der man die zu verwendenden Zielfelder vorher einstellen muss, statt sie bei
 * jedem Set_Value zu benennen.
 */
public interface ConfigurableTarget extends RowWriter {
	/**
	 * Erstelle Felder für das Schreiben in die Datenquelle.
	 * @param columns Array von Feldern, die in dieser Reihenfolge in der Datenquelle verwendet werden sollen.
	 * @throws SchemaException
	 */
	void setColumns(Column[] columns) throws SchemaException;
	/**
	 * Datentypen, die von der Datenquelle direkt unterstützt werden.
	 * @return Array von Typen, die von der Datenquelle direkt unterstützt werden.
	 */
	Class<?>[] getColumnTypes();
}
