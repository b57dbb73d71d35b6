/*
 * Holds an ordered list of immutable fee rows for a four-column Swing table and tells listeners
 * about changes. addRow appends a row and fires an insert for the new last index, and clearRows
 * empties the list and fires one delete over the old range. getValueAt maps column 0 to the
 * service, 1 to the shipments, 2 to a constant empty string and 3 to the fee. When the row is
 * flagged, it wraps the chosen text with the bold HTML helper. The first header carries the
 * footnote number formatted by the shared registry.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.forms.FootnoteRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model to represent informational fee data.
 *
 */
public class FrankingTableModel extends AbstractTableModel {

    /**
     * One table row. All texts come in already formatted, and the flag only decides whether
     * getValueAt wraps every cell of the row in bold markup.
     */
    public static final class FrankingRow {

        private final String service;

        private final String shipments;

        private final String fee;

        private final boolean vat;

        public FrankingRow(String service, String shipments, String fee, boolean vat) {

            this.service = service;
            this.shipments = shipments;
            this.fee = fee;
            this.vat = vat;
        }

        public String getService() {
            return service;
        }

        public String getFee() {
            return fee;
        }

        public boolean isVat() {
            return vat;
        }

        public String getShipments() {
            return shipments;
        }
    }

    /**
     * Header text per column index. The third header is empty, and that column shows an empty cell
     * in every row. The footnote number is looked up once, when the model is built.
     */
    private final String[] columnNames = {
        "Frankierservice" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER),
        "Sendungen",
        "",
        "Entgelt"
    };

    private final List<FrankingRow> rows = new ArrayList<FrankingRow>();

    public void addRow(FrankingRow row) {
        rows.add(row);
        // The event names a single index. After the third add, rows.size() is 3, so listeners get
        // an insert for 2 to 2.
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
        // The count is read before clearing so the delete event can name the removed range. With 5
        // rows it fires 0 to 4; with no rows no event is fired.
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
        FrankingRow row = rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                value = row.getService();
                break;
            case 1:
                value = row.getShipments();
                break;
            case 2:
                // Column 2 carries no row data, but for a flagged row even this empty text still
                // goes through the bold helper below.
                value = "";
                break;
            case 3:
                value = row.getFee();
                break;
            default:
                break;
        }
        // The flag applies per row, so every column of a flagged row is bolded, not just the fee.
        if (row.isVat()) {
            value = TextUtil.boldHtml(value);
        }

        return value;
    }

}
