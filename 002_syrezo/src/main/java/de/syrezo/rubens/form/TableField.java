/*
 * Shows a list of items as table rows, one column per Column object, and turns table events into
 * selection and double-click notifications. Items live in the rows list; the inner table model
 * reads cells from it, and the add, update and remove methods fire matching row events so the
 * table redraws only those rows. Subclasses choose the selection mode and translate the table
 * selection into items; every list-selection event then notifies selection listeners, while a left
 * double click notifies click listeners unless switched off.
 */
package de.syrezo.rubens.form;

import de.syrezo.rubens.swing.ToggleableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public abstract class TableField<E> implements ItemCollection<E>, Clickable {

    // used when no columns are given: one column showing the row object's text
    private final List<? extends Column<E>> defaultColumns = Collections.singletonList(new Column<E>(new Column.Builder()) {
        @Override
        public Object getValue(Object rowObject) {
            // A null row gives an empty cell; any other row shows its toString text.
            return (rowObject == null) ? null : rowObject.toString();
        }
    });
    protected ToggleableTable table = new ToggleableTable();
    private final ListTableModel model = new ListTableModel();
    private List<? extends Column<E>> columns = new ArrayList<Column<E>>();
    /**
     * Row i of the table model is element i of this list.
     */
    protected List<E> rows = new ArrayList<>();
    /**
     * Double clicks are reported by default; setClickEnabled switches only this, never the
     * selection.
     */
    private boolean doubleClickEnabled = true;
    private final ListenerList<SelectionListener<E>> listeners = new ListenerList<>();
    private final ListenerList<ActionListener> actionListeners = new ListenerList<>();

    public TableField() {
        // null selects the single default text column.
        this(null);
    }

    public TableField(List<? extends Column<E>> columns) {
        setColumns(columns);
        table.setModel(model);
        table.setEditLocked(false);
        table.addMouseListener(new ClickListener());
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(createSelectionListener());
        // Called from the constructor, before subclass fields are initialised, so getSelectionMode
        // must return a value that does not depend on subclass state.
        selectionModel.setSelectionMode(getSelectionMode());
        // Widths are applied once the model is installed, since only then does the table have view
        // columns.
        updateColumnWidths();
    }

    public void setColumns(List<? extends Column<E>> columns) {
        if (columns == null)
            this.columns = defaultColumns;
        else
            this.columns = columns;
        // A structure change lets the JTable rebuild its columns from the model, which drops
        // earlier widths, so they are set again right after.
        model.fireTableStructureChanged();
        updateColumnWidths();
    }

    protected void updateColumnWidths() {
        for (int colIdx = 0; colIdx < columns.size(); colIdx++) {
            // Model index to view index; -1 means the column is not shown, and it is skipped.
            int viewIdx = table.convertColumnIndexToView(colIdx);
            if (viewIdx != -1) {
                TableColumn tc = table.getColumnModel().getColumn(viewIdx);
                Column<E> c = columns.get(colIdx);
                tc.setMinWidth(c.getWidth());
                tc.setMaxWidth(c.getMaxWidth());
            }
        }
    }

    /**
     * Should return a ListSelectionModel selection mode constant; the constructor passes it to the
     * table's selection model.
     */
    protected abstract int getSelectionMode();

    /**
     * Overridable so subclasses can supply their own SelectionHandler subtype or another listener.
     */
    protected ListSelectionListener createSelectionListener() {
         return new SelectionHandler();
    }

    @Override
    public JComponent getComponent() {
        return table;
    }

    @Override
    public void setItems(Collection<E> elements) {
        // Copied so the caller's collection stays separate; a full data change redraws every row,
        // and a null collection throws.
        rows = new ArrayList<E>(elements);
        model.fireTableDataChanged();
    }

    @Override
    public void addItem(E item) {
        // ArrayList.add returns true, so each item is appended and reported as one new last row;
        // with 3 rows before, the event covers index 3 only.
        if (rows.add(item))
        {
            int last = rows.size()-1;
            model.fireTableRowsInserted(last, last);
        }
    }

    @Override
    public void removeItem(E item) {
        // The index is read before removal because removal shifts later rows up; remove drops the
        // first equal item, which is the one indexOf found, and an absent item fires nothing.
        int i = rows.indexOf(item);
        if (rows.remove(item))
        {
            assert i > -1;
            model.fireTableRowsDeleted(i, i);
        }
    }

    @Override
    public void updateItem(E item) {
        // Only the first row equal to the item is redrawn; absent items are ignored.
        int i = rows.indexOf(item);
        if (i > -1)
            model.fireTableRowsUpdated(i, i);
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException("NYI");
    }

    @Override
    public void setClickEnabled(boolean enabled) {
        doubleClickEnabled = enabled;
    }



    @Override
    public void addSelectionListener(SelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener<E> listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the whole selection; selection and click listeners stay registered.
     */
    @Override
    public void reset() {
        // Clearing goes through the selection model, so when something was selected, listeners
        // hear of it through SelectionHandler.
        table.clearSelection();
    }

    @Override
    public void addClickListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    @Override
    public void removeClickListener(ActionListener listener) {
        actionListeners.remove(listener);
    }

    protected void notifyListeners() {
        Collection<SelectionListener<E>> l = listeners.getAll();
        // The selection is computed once and the same collection goes to every listener.
        Collection<E> selectedItems = getSelection();
        for (SelectionListener<E> listener : l) {
            listener.selectionChanged(selectedItems);
        }
    }

    protected void fireDoubleClick() {
        // Each listener gets its own event with this field as source, id 0 and no command string.
        for (ActionListener l : actionListeners)
             l.actionPerformed(new ActionEvent(this, 0, null));
    }

    /**
     * notifyListeners calls this after each table selection event to get what listeners receive.
     */
    @Override
    public abstract Collection<E> getSelection();

    private class ListTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            E rowObject = rows.get(rowIndex);
            Column<E> c = columns.get(columnIndex);
            // A null entry in the column list shows as an empty cell; name and class use the same
            // guard.
            return (c == null) ? null : c.getValue(rowObject);
        }

        @Override
        public String getColumnName(int columnIndex) {
            Column<E> c = columns.get(columnIndex);
            return (c == null) ? null : c.getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            Column<E> c = columns.get(columnIndex);
            return (c == null) ? null : c.getType();
        }

    }

    /**
     * Reacts to every list-selection event, including those sent while the user is still dragging,
     * so listeners can be called several times for one gesture; the protected constructor limits
     * creation to subclasses, for example in createSelectionListener.
     */
    public class SelectionHandler implements ListSelectionListener {

        protected SelectionHandler() {
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            notifyListeners();
        }
    }

    protected class ClickListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Left button only; a click count of two or more means a triple click also fires.
            if (doubleClickEnabled && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2)
                fireDoubleClick();
        }
    }
}
