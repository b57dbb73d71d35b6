package de.syrezo.rubens.swing;

import de.syrezo.rubens.common.ui.ApplyableEditor;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Base of the cell editors that edit in a text field. A subclass sets {@link #textField} and fills
 * it with the cell's value; the edited value is the field's text unless the subclass reads it
 * otherwise.
 */
public abstract class TextFieldCellEditor extends ApplyableEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    protected JTextField textField;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return textField;
    }

    @Override
    protected JComponent getEditingComponent() {
        return textField;
    }

    /**
     * Moves the keyboard focus into the text field, so typing goes straight into the edited cell.
     */
    public void requestEditorFocus() {
        textField.requestFocusInWindow();
    }

    /**
     * The edited text.
     */
    @Override
    public Object getCellEditorValue() {
        return textField.getText();
    }
}
