/*
 * Adds four project columns (sender, handover date, info and area) after all columns of the base
 * table model. Each override acts only on indexes in that appended range: it subtracts the base
 * column count and switches on the offset 0 to 3. Any other index goes to the base class.
 */
package de.syrezo.rubens.project;

import ca.odell.glazedlists.GlazedLists;

import de.syrezo.rubens.base.TextComparator;
import de.syrezo.rubens.base.table.BaseTableModel;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.base.table.TableRow;

import java.util.Comparator;
import java.util.Date;

/**
 * Ein TableModel mit zusätzlichen Spalten für Absender, Übergabe, Info
 * und Bereich eines Projekts.
 */
public class ShipmentTableModel extends BaseTableModel {

	public static final String	COLUMN_SENDER	= "Absender";
	public static final String	COLUMN_HANDOVER	= "Übergabe";
	public static final String	COLUMN_INFO		= "Info";
	public static final String	COLUMN_AREA		= "Bereich";

	/**
	 * An entry's position is its offset after the base columns, and the switches below use the
	 * same offsets, so the two must change together.
	 */
	private static final String[] COLUMN_NAMES = {

	COLUMN_SENDER, COLUMN_HANDOVER, COLUMN_INFO, COLUMN_AREA };

	@Override
	public String getColumnName(int column) {
		// E.g. with five base columns, index 7 is offset 2, giving Info; index 9 lies past the
		// range and goes to the base class.
		if (column >= super.getColumnCount()
				&& column < super.getColumnCount() + COLUMN_NAMES.length) {
			return COLUMN_NAMES[column - super.getColumnCount()];
		}
		return super.getColumnName(column);
	}

	@Override
	public int getColumnCount() {
		return super.getColumnCount() + COLUMN_NAMES.length;
	}

	/**
	 * Gibt den Wert der Zelle im gegebenen Datensatz
	 * {@code rowData} für die gegebenen {@code colIndex} zurück.
	 */
	@Override
	public Object getValueAt(TableRow rowData, int colIndex) {

		if (colIndex < super.getColumnCount()
				|| colIndex >= super.getColumnCount() + COLUMN_NAMES.length) {
			return super.getValueAt(rowData, colIndex);
		}

		colIndex = colIndex - super.getColumnCount();

		Object value = null;
		// Cells stay null unless the row is a Project whose details object is a ProjectHeader.
		if (rowData instanceof Project) {
			Object project = getDetails((Project) rowData);
			if (project instanceof ProjectHeader) {
				ProjectHeader header = (ProjectHeader) project;
				switch (colIndex) {
					case 0:
						value = header.getSender();
						break;
					case 1:
						value = header.getHandoverDate();
						break;
					case 2:
						value = header.getInfo();
						break;
					case 3:
						// A recognised area is shown by its kind's name, anything else as the raw
						// area value.
						ProjectKind k = ProjectKind.findKind(header.getArea());
						value = (k != null) ? k.getName() : header.getArea();
						break;
				}
			}
		}

		return value;
	}

	/**
	 * Gibt die Klasse der Spalte mit dem Index {@code colIndex}
	 * zurück.
	 */
	@Override
	public Class<?> getColumnClass(int colIndex) {

		if (colIndex < super.getColumnCount()
				|| colIndex >= super.getColumnCount() + COLUMN_NAMES.length) {
			return super.getColumnClass(colIndex);
		}

		colIndex = colIndex - super.getColumnCount();

		Class<?> columnType = null;
		switch (colIndex) {
			case 0:
				columnType = String.class;
				break;
			case 1:
				columnType = Date.class;
				break;
			case 2:
				columnType = String.class;
				break;
			case 3:
				columnType = String.class;
				break;
		}

		return columnType;
	}

	@Override
	public Comparator<?> getColumnComparator(int colIndex) {
		if (colIndex < super.getColumnCount()
				|| colIndex >= super.getColumnCount() + COLUMN_NAMES.length) {
			return super.getColumnComparator(colIndex);
		}

		colIndex = colIndex - super.getColumnCount();
		Comparator<?> rval;

		// Handover dates sort by natural order, and the three text columns by TextComparator.
		switch (colIndex) {
			case 0:
			case 2:
			case 3:
				rval = new TextComparator();
				break;
			case 1:
				rval = GlazedLists.comparableComparator();
				break;
			default:
				rval = null;
		}
		return rval;
	}

	@Override
	public Object getColumnValue(Object template, int colIndex) {
		// The template must be a TableRow; it is read like a table row, so it gets the same
		// appended columns.
		return getValueAt((TableRow) template, colIndex);
	}
}
