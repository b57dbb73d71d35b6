/*
 * Shows rows from a RowModel in a JTable inside a lazily built scroll pane, with columns declared
 * up front as class, name and editable flag. The inner table model takes row counts and cells from
 * the current RowModel and column metadata from the declared specs; when a RowModel notifies this
 * panel, it becomes the current one and the table reloads. Options can move the selection off the
 * first column and keep a locked last row unselectable and bold. Columns must be declared before
 * getScrollPane first attaches the model.
 */
package de.syrezo.rubens.table;

import de.syrezo.common.observer.Listener;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.FormattedCellRenderer;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.swing.NumberCellRenderer;
import de.syrezo.rubens.swing.TextCellEditor;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class RowTablePanel implements Listener<RowModel> {

    /**
     * Built in initTable, with a changeSelection override that reads wrapSelection and columns.
     */
    private JTable table;
    private RowTableModel model = new RowTableModel();
    private JScrollPane scrollPane;
    private boolean wrapSelection = false;
    /**
     * When set, the last row is removed from any selection and its text is rendered bold.
     */
    private boolean lastRowLocked = false;
    private List<ColumnSpec> columns = new ArrayList<ColumnSpec>();
    /**
     * Replaced by whichever RowModel notifies this panel.
     */
    private RowModel rows = new EmptyRowModel();
    /**
     * At most one outside listener; setSelectionListener replaces the previous one.
     */
    private ListSelectionListener selectionListener;

    public RowTablePanel() {
        initTable();
    }

    @Override
    public void onNotify(RowModel broadcaster, String event) {
        // The event string is ignored; any notification switches to the sender and reloads all
        // data, keeping the column structure.
        rows = broadcaster;
        model.fireTableDataChanged();
    }

    public JComponent getScrollPane() {
        if (scrollPane == null) {
            // The model is attached only here, on the first call, and the JTable builds its
            // columns from the specs at that moment, so columns added later are not picked up.
            attachModel();
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(table);
        }
        return scrollPane;
    }

    public void setColumnRenderer(Class<?> type, TableCellRenderer renderer) {
        // Formatted renderers receive a CellFormatter, which bolds the locked last row.
        if (renderer instanceof FormattedCellRenderer) {
            ((FormattedCellRenderer) renderer).setFormatter(new CellFormatter());
        }
        // JTable picks default renderers by column class, so this affects every column whose class
        // matches.
        table.setDefaultRenderer(type, renderer);
    }

    public void setColumnEditor(Class<?> type, TableCellEditor editor) {
        table.setDefaultEditor(type, editor);
    }

    public void enableSelectionWrap() {
        wrapSelection = true;
    }

    public void lockLastRow() {
        // There is no call to unlock again.
        lastRowLocked = true;
    }

    public void addEditableColumn(Class<?> type, String name) {
        appendColumn(type, name, true);
    }

    public void addReadOnlyColumn(Class<?> type, String name) {
        appendColumn(type, name, false);
    }

    private void appendColumn(Class<?> type, String name, boolean editable) {
        ColumnSpec spec = new ColumnSpec();
        spec.columnClass = type;
        spec.columnName = name;
        spec.editable = editable;
        // Specs are kept in call order; position n is model column n, which is also the index
        // passed to the RowModel.
        this.columns.add(spec);
    }

    public void setSelectionListener(ListSelectionListener listener) {
        this.selectionListener = listener;
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public int[] getSelectedRows() {
        return table.getSelectedRows();
    }

    public int getSelectedRowCount() {
        return table.getSelectedRowCount();
    }

    public boolean isEditing() {
        return table.isEditing();
    }


    public void stopEditing() {
        // JTable.editingStopped takes the current editor's value, writes it through setValueAt and
        // removes the editor; with no cell being edited it does nothing.
        table.editingStopped(null);
    }

    private void initTable() {

        table = new JTable() {

            private static final long serialVersionUID = 1L;

            @Override
            public void changeSelection(int row, int column, boolean extend, boolean fillDragBelow) {
                // a move to the first column is redirected to the following one
                if (wrapSelection && column <= 0) {

                    // A move to column 0 ends in column 1 in both branches: tabbing past the last
                    // column of row 2 arrives here as row 3, column 0 and becomes row 3, column 1,
                    // and clicking column 0 of the current row also gives column 1.
                    if (getSelectedColumn() != columns.size()-1 && row == getSelectedRow()) {

                        // stay in the same row (if we are not at the last
                        // column)
                        super.changeSelection(row, column+1, extend, fillDragBelow);
                    }
                    else {
                        // start again at the second column
                        super.changeSelection(row, 1, extend, fillDragBelow);
                    }
                }
                else {
                    super.changeSelection(row, column, extend, fillDragBelow);
                }
            }
        };


        // Preferred viewport of 500 by 300 pixels, rows 20 pixels high.
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        table.setRowHeight(20);
        
        // Goes through setColumnRenderer so the String renderer receives the CellFormatter.
        setColumnRenderer(String.class, new FormattedCellRenderer(true));
        setColumnRenderer(Number.class, new NumberCellRenderer());

        table.setDefaultEditor(String.class, new TextCellEditor());
        table.setDefaultEditor(Number.class, new NumberCellEditor());
        // JTable looks up editors by exact class before superclasses, so Integer columns get this
        // editor rather than the Number one; the first argument equals Integer.MAX_VALUE.
        table.setDefaultEditor(Integer.class, new NumberCellEditor(2.147483647E9, 0));

        // prevent dragging of column headers
        table.getTableHeader().setReorderingAllowed(false);

        // notify the gui if a row was selected by the user
        installSelectionListener();
    }


    private void attachModel() {
        table.setModel(model);
    }


    private void installSelectionListener() {
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Computed per event, since the row count changes whenever the RowModel does.
                final int lastRow = table.getRowCount() - 1;

                // keep a locked last row out of the selection
                if (e.getLastIndex() == lastRow && lastRowLocked)
                    table.getSelectionModel().removeIndexInterval(lastRow, lastRow);

                // The outside listener is called for every selection event, after the lock check.
                if (selectionListener != null)
                    selectionListener.valueChanged(e);
            }
        });
    }


    private class RowTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            // Rows come from the current RowModel and columns from the specs, so the RowModel must
            // serve as many columns as there are specs.
            return rows.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return rows.getValueAt(rowIndex, columnIndex);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columns.get(columnIndex).columnClass;
        }

        @Override
        public String getColumnName(int column) {
            return columns.get(column).columnName;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Editability depends only on the column spec and is the same for every row.
            return columns.get(columnIndex).editable;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            rows.setValueAt(value, rowIndex, columnIndex);
        }
    }

    private class CellFormatter implements FormattedCellRenderer.CellTextFormatter {

        @Override
        public String format(String text, int row, int column) {
            if (text == null)
                return null;
            // For a locked table with 5 rows, row index 4 is wrapped by TextUtil.boldHtml; all
            // other text passes unchanged.
            if (row == table.getRowCount()-1 && lastRowLocked)
                return TextUtil.boldHtml(text);
            return text;
        }
    }

    /**
     * Plain holder filled once in appendColumn and read by the table model.
     */
    private static class ColumnSpec {

        private Class<?> columnClass;
        private String columnName;
        private boolean editable;


    }



}
