/*
 * Extends the base project table with four extra columns (sender, handover date, info and area)
 * appended after the base columns. Each override maps a global column index to a local index by
 * subtracting the base column count and answers from its own switch. Indices outside that range go
 * to the superclass. Cell values for the extra columns come from loadInfo and are only filled when
 * it returns a ProjectDataWrapper.
 */
package de.syrezo.rubens.project;

import ca.odell.glazedlists.GlazedLists;

import de.syrezo.rubens.core.StringComparator;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.Node;
import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.nodes.ProjectTableFormat;

import java.util.Comparator;
import java.util.Date;

/**
 * Modell zur Anzeige von Auftragsdaten in einer Tabelle.
 */
public class ProjectTableModel extends ProjectTableFormat {

	public static final String SENDER_COLUMN = "Absender";
	public static final String HANDOVER_COLUMN = "Übergabe";
	public static final String INFO_COLUMN = "Info";
	public static final String AREA_COLUMN = "Bereich";
	
	/**
	 * The order here must match the case numbers in getCellValue, getColumnClass and
	 * getColumnComparator; reordering one without the others shows values under the wrong header.
	 */
	private static final String[] EXTRA_COLUMNS = new String[] {
		SENDER_COLUMN, HANDOVER_COLUMN, INFO_COLUMN, AREA_COLUMN
	};
	
	public ProjectTableModel() {
		super();
	}
	
	@Override
	public String getColumnName(int column) {
		// With, for example, 5 base columns, column 7 maps to local index 2 (Info); column 9 and
		// above fall through to the superclass.
		if (column >= super.getColumnCount()
				&& column < super.getColumnCount() + EXTRA_COLUMNS.length) {
			int localColumn = column - super.getColumnCount();
			return EXTRA_COLUMNS[localColumn];
		}
		return super.getColumnName(column);
	}


	@Override
	public int getColumnCount() {
		return super.getColumnCount() + EXTRA_COLUMNS.length;
	}


	@Override
	public Object getCellValue(Node folder, int column) {
		if (column >= super.getColumnCount() &&
				column < super.getColumnCount() + EXTRA_COLUMNS.length) {
			int localColumn = column - super.getColumnCount();
			// Only leaves carry project data, so folders get empty extra cells.
			if (!(folder instanceof Leaf)) {
				return null;
			}
			// loadInfo may return a plain ProjectDetails or null; both leave the extra cells
			// empty.
			ProjectDetails details = loadInfo((Leaf) folder);
			if (!(details instanceof ProjectDataWrapper)) {
				return null;
			}
			// Die anderen Eigenschaften auslesen
			ProjectDataWrapper data = (ProjectDataWrapper) details;
			switch (localColumn) {
			case 0:
				return data.getSender();
			case 1:
				return data.getDeliveryDate();
			case 2:
				return data.getInfo();
			case 3:
				// The stored area text is looked up as a ProductKind so its display name is shown;
				// if the lookup fails, the raw stored text is shown instead.
				ProductKind area = ProductKind.fromName(data.getArea());
				if (area != null) {
					return area.getName();
				}
				return data.getArea();
			default:
				return null;
			}
		} else {
			return super.getCellValue(folder, column);
		}
	}


	@Override
	public Class<?> getColumnClass(int column) {
		if (column >= super.getColumnCount()
				&& column < super.getColumnCount() + EXTRA_COLUMNS.length) {
			int localColumn = column - super.getColumnCount();
			switch (localColumn) {
			case 0:
				return String.class;
			case 1:
				return Date.class;
			case 2:
				return String.class;
			case 3:
				return String.class;
			default:
				return null;
			}
		} else {
			return super.getColumnClass(column);
		}

	}


	@Override
	public Comparator<?> getColumnComparator(int column) {
		if (column >= super.getColumnCount()
				&& column < super.getColumnCount() + EXTRA_COLUMNS.length) {
			int localColumn = column - super.getColumnCount();
			switch (localColumn) {
			case 0:
				return new StringComparator();
			case 1:
				// The handover column holds Date values (see getColumnClass), so it is sorted by
				// Date's natural order instead of as text.
				return GlazedLists.comparableComparator();
			case 2:
				return new StringComparator();
			case 3:
				return new StringComparator();
			default:
				return null;
			}
		} else {
			return super.getColumnComparator(column);
		}
	}


	@Override
	public Object getColumnValue(Node folder, int column) {
		// Sorting and filtering see the same values as the displayed cells.
		return getCellValue(folder, column);
	}
}
