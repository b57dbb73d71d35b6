/*
 * Holds an ordered list of immutable product fee rows for a four-column Swing table and tells
 * listeners about changes. addRow fires an insert for the new last index, and clearRows fires one
 * delete over the old range. getValueAt maps columns 0 to 3 to product, shipments, item fee and
 * fee, and wraps the text in bold HTML when the row is flagged. The item fee and fee headers carry
 * the footnote number from the shared registry.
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
public class ProductFeeTableModel extends AbstractTableModel {

    /**
     * One table row of formatted texts plus the flag that makes getValueAt bold every cell of the
     * row.
     */
    public static final class ProductRow {

        private final String product;

        private final String shipments;

        private final String itemFee;

        private final String fee;

        private final boolean vat;

        /**
         * Parameter order is product, item fee, shipments, fee, which differs from the column
         * order product, shipments, item fee, fee. getValueAt maps by getter, so the columns still
         * come out in column order.
         */
        public ProductRow(String product, String itemFee, String shipments, String fee, boolean vat) {

            this.product = product;
            this.shipments = shipments;
            this.fee = fee;
            this.itemFee = itemFee;
            this.vat = vat;
        }

        public String getProduct() {
            return product;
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

        public String getItemFee() {
            return itemFee;
        }
    }

    /**
     * Header text per column index. The footnote numbers are looked up once, when the model is
     * built.
     */
    private final String[] columnNames = {
        "Produkt",
        "Sendungen",
        "Stückentgelt"
        + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER),
        "Entgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER)
    };

    private final List<ProductRow> rows = new ArrayList<ProductRow>();

    public void addRow(ProductRow row) {
        rows.add(row);
        // After the second add, rows.size() is 2, so listeners get an insert for 1 to 1.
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
        // Counted before clearing so the event can name the removed range; with no rows no event
        // is fired.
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
        ProductRow row = rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                value = row.getProduct();
                break;
            case 1:
                value = row.getShipments();
                break;
            case 2:
                value = row.getItemFee();
                break;
            case 3:
                value = row.getFee();
                break;
            default:
                break;
        }
        // Bold is applied per row, to whichever column was asked for.
        if (row.isVat()) {
            value = TextUtil.boldHtml(value);
        }

        return value;
    }

}
