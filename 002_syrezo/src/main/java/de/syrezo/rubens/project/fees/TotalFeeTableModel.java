/*
 * Holds an ordered list of total fee rows for a two-column Swing table and tells listeners about
 * changes. Column 0 shows the label and column 1 the fee. A flagged row is wrapped in bold HTML.
 * addRow fires an insert for the new last index, and clearRows fires one delete over the old
 * range.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.rubens.core.TextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model to represent informational fee data.
 *
 */
public class TotalFeeTableModel extends AbstractTableModel {

    public static final class TotalFeeRow {

        private final String label;

        private final String fee;

        private final boolean vat;

        public TotalFeeRow(String label, String fee, boolean vat) {

            this.label = label;
            this.fee = fee;
            this.vat = vat;
        }

        public String getLabel() {
            return label;
        }

        public String getFee() {
            return fee;
        }

        public boolean isVat() {
            return vat;
        }
    }

    /**
     * Shared by all instances and without footnote numbers, unlike the other fee models.
     */
    private static final String[] columnNames = {
        "Gesamtentgelt",
        "Entgelt"
    };

    /**
     * Marked transient, so the rows are not written when the model is serialized.
     */
    private final transient List<TotalFeeRow> rows = new ArrayList<TotalFeeRow>();

    public void addRow(TotalFeeRow row) {
        rows.add(row);
        // After the first add, rows.size() is 1, so listeners get an insert for 0 to 0.
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);

    }

    @Override
    public String getColumnName(int column) {
        if (column > getColumnCount()) {
            return null;
        }
        return columnNames[column];
    }

    /** Fires the corresponding table event. */
    public void clearRows() {
        // Counted before clearing so the delete event can name the removed range; with no rows no
        // event is fired.
        int rowCount = getRowCount();
        rows.clear();
        if (rowCount > 0) {
            fireTableRowsDeleted(0, rowCount - 1);
        }

    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex > getRowCount()) {
            return null;
        }
        if (columnIndex > getColumnCount()) {
            return null;
        }
        String value = null;
        TotalFeeRow row = rows.get(rowIndex);
        // Any column past 1 leaves the value null, and null then goes through the bold helper for
        // flagged rows.
        switch (columnIndex) {
            case 0:
                value = row.getLabel();
                break;
            case 1:
                value = row.getFee();
                break;

            default:
                break;
        }
        // Bold is decided per row, so a flagged total shows both its label and its fee in bold.
        if (row.isVat()) {
            value = TextUtil.boldHtml(value);
        }

        return value;
    }

}
