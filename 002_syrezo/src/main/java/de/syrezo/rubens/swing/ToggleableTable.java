package de.syrezo.rubens.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table whose header cells follow the table's enabled state and whose read-only cells are drawn
 * disabled while the edit lock is on.
 */
public class ToggleableTable extends JTable {

    private static final long serialVersionUID = 1L;

    private FormattedCellRenderer textRenderer;
    private boolean editLocked = false;

    /**
     * Initializes the table with a plain text {@link FormattedCellRenderer}.
     */
    public ToggleableTable() {
        this(false);
    }

    /**
     * Initializes the table with a {@link FormattedCellRenderer} that enables/disables
     * HTML support by setting the client property {@code "html.disable"} to the negation
     * of the given parameter.
     * 
     * @param htmlEnabled
     *            if HTML interpretation should be enabled for cells
     */
    public ToggleableTable(boolean htmlEnabled) {
        super();
        // textRenderer is already assigned here: JTable's constructor calls
        // createDefaultRenderers() inside super(). The field must stay without an initializer, or
        // it would be reset to null after super() returns.
        if (textRenderer != null) {
            textRenderer.putClientProperty("html.disable", !htmlEnabled);
        }
        // Wraps the header's existing renderer so header cells are disabled whenever the table is
        // disabled.
        getTableHeader().setDefaultRenderer(new EnabledStateRenderer(getTableHeader().getDefaultRenderer()));

        setDefaultEditor(Number.class, new NumberCellEditor());
        setDefaultEditor(Integer.class, new NumberCellEditor((double) Integer.MAX_VALUE, 0));
        setDefaultEditor(String.class, new TextCellEditor());
    }

    /**
     * Creates the default renderers for this table. This implementation uses a
     * {@link FormattedCellRenderer} for {@link Object} values and a
     * {@link NumberCellRenderer} for {@link Number}, {@link Float} and {@link Double} values.
     */
    @Override
    protected void createDefaultRenderers() {
        // super runs first so the standard Boolean, Date and Icon renderers stay registered; only
        // the entries below are replaced.
        super.createDefaultRenderers();

        // for text (String) columns
        textRenderer = new FormattedCellRenderer();
        setDefaultRenderer(Object.class, textRenderer);
        // for formatting of numeric values
        NumberCellRenderer numberRenderer = new NumberCellRenderer();
        setDefaultRenderer(Number.class, numberRenderer);

        // JTable registers its own Float and Double renderers, and an exact class entry wins over
        // Number, so both must be overridden here.
        setDefaultRenderer(Float.class, numberRenderer);
        setDefaultRenderer(Double.class, numberRenderer);
    }

    /**
     * Returns whether the edit lock is active. While it is active, cells that are not
     * editable are rendered disabled.
     * 
     * @return <code>true</code> if the edit lock is active; <code>false</code> otherwise.
     */
    public boolean isEditLocked() {
        return editLocked;
    }

    /**
     * Activates or deactivates the edit lock and repaints the table if the value changes.
     * 
     * @param editingEnabled
     *            value to set. <code>true</code> => non-editable cells are rendered
     *            disabled, <code>false</code> => all cells are rendered enabled.
     */
    public void setEditLocked(boolean editingEnabled) {
        // Repaints only when the flag actually changes. Passing true locks the table.
        if (this.editLocked != editingEnabled) {
            this.editLocked = editingEnabled;
            repaint();
        }
    }

    public void stopEditing() {
        TableCellEditor cellEditor = getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Overrides
     * {@link JTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)} to
     * disable cells that are not editable while the edit lock is active
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        // This is set on every call because renderer components are reused across cells. For
        // example, a read-only cell with the lock on is disabled.
        component.setEnabled(isCellEditable(row, column) || !editLocked);
        return component;
    }

    private static class EnabledStateRenderer implements TableCellRenderer {

        private final TableCellRenderer delegate;

        public EnabledStateRenderer(TableCellRenderer renderer) {
            this.delegate = renderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // set the renderer to enabled state only if the
            // table is otherwise enabled
            c.setEnabled(table.isEnabled());
            return c;
        }
    }
}
