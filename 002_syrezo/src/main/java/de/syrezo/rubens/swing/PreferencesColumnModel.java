package de.syrezo.rubens.swing;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.slf4j.LoggerFactory;

/**
 * Column model of a table whose visible columns, their order and their widths are kept in a
 * preferences node. Only the shown columns are stored: key "count" holds their number, and for the
 * n-th column (from 0) key "n" holds its model index and "n.width" its width.
 */
public class PreferencesColumnModel extends DefaultTableColumnModel {

    private static final long serialVersionUID = 1L;

    private static final String COUNT_KEY = "count";
    private static final String WIDTH_SUFFIX = ".width";

    private final TableModel tableModel;

    /**
     * Restores the columns stored in the node. If the node holds none, the model has no columns.
     * A stored column that the table model no longer has is left out.
     */
    public PreferencesColumnModel(Preferences node, TableModel tableModel) {
        this.tableModel = tableModel;
        int count = node.getInt(COUNT_KEY, 0);
        for (int i = 0; i < count; i++) {
            int modelIndex = node.getInt(Integer.toString(i), -1);
            if (modelIndex >= 0 && modelIndex < tableModel.getColumnCount()) {
                TableColumn column = new TableColumn(modelIndex);
                int width = node.getInt(i + WIDTH_SUFFIX, -1);
                if (width > 0) {
                    column.setPreferredWidth(width);
                    column.setWidth(width);
                }
                addColumn(column);
            }
        }
    }

    /**
     * Shows the given columns, in this order.
     */
    public PreferencesColumnModel(TableColumn[] columns, TableModel tableModel) {
        this.tableModel = tableModel;
        for (TableColumn column : columns) {
            addColumn(column);
        }
    }

    @Override
    public void addColumn(TableColumn column) {
        if (column.getHeaderValue() == null && column.getModelIndex() < tableModel.getColumnCount()) {
            column.setHeaderValue(tableModel.getColumnName(column.getModelIndex()));
        }
        super.addColumn(column);
    }

    /**
     * Stores the shown columns, their order and widths in the node, replacing what it held.
     */
    public void saveColumns(Preferences node) {
        try {
            node.clear();
        } catch (BackingStoreException e) {
            LoggerFactory.getLogger(PreferencesColumnModel.class).error(e.getMessage(), e);
        }
        node.putInt(COUNT_KEY, getColumnCount());
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumn(i);
            node.putInt(Integer.toString(i), column.getModelIndex());
            node.putInt(i + WIDTH_SUFFIX, column.getWidth());
        }
        try {
            node.flush();
        } catch (BackingStoreException e) {
            LoggerFactory.getLogger(PreferencesColumnModel.class).error(e.getMessage(), e);
        }
    }
}
