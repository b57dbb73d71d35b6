/*
 * Answers table queries from cached copies of the source model's row count, column count, column
 * names and rows, reading each row from the source only once. As a listener on the source, it
 * drops the affected cache entries on each change and re-fires the same event to its own
 * listeners.
 */
package de.syrezo.rubens.swing;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class CachingTableModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel source;
	private int columnCount;
	private int rowCount;
	private Map<Integer, Object[]> rowCache;

	private String[] columnNames;

	@Override
	public String getColumnName(int column) {
		if (column >= 0 && column < columnCount) {
			// If the source returns a null name, it is asked again on the next call.
			if (columnNames[column] == null) {
				columnNames[column] = source.getColumnName(column);
			}
			return columnNames[column];
		}
		return null;
	}

	public CachingTableModel(TableModel source) {
		super();
		this.source = source;
		source.addTableModelListener(this);
		reset();
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
        // Any cell access loads its whole row. For example, with 3 columns, getValueAt(5, 1) reads
        // cells (5,0) to (5,2), and later calls for row 5 use the cache.
        if (columnIndex < columnCount && columnIndex >= 0) {
            Object[] row = rowCache.get(rowIndex);
            if (row == null) {
                row = new Object[columnCount];
                for (int j = 0; j < columnCount; j++) {
                    row[j] = source.getValueAt(rowIndex, j);
                }
                rowCache.put(rowIndex, row);
            }
            return row[columnIndex];
        }

		return null;
	}

	@Override
	public void tableChanged(TableModelEvent e) {

        // Changes to all columns and deletions discard the whole cache, while single-column
        // updates evict only the rows in the event's range.
        if (e.getColumn() == TableModelEvent.ALL_COLUMNS
                || e.getType() == TableModelEvent.DELETE) {
            reset();

        } else if (e.getType() == TableModelEvent.UPDATE) {
            for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
                rowCache.remove(i);
            }

        } else if (e.getType() == TableModelEvent.INSERT) {
            rowCount = source.getRowCount();
		}

		fireTableChanged(e);
	}

	private void reset() {
		rowCache = new TreeMap<Integer, Object[]>();
		columnCount = source.getColumnCount();
		rowCount = source.getRowCount();
		columnNames = new String[columnCount];
	}
}
