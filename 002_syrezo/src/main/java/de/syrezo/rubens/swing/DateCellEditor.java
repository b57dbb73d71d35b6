/*
 * Edits Date cells of a table with a date picker. A mouse start needs a double click, any picker
 * action ends editing, and stop or cancel events are swallowed while the picker's month popup is
 * open. Before either event is passed on, the field text is committed into the picker, so
 * getCellEditorValue returns its date.
 */
package de.syrezo.rubens.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXDatePicker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(DateCellEditor.class);
    private final JXDatePicker datePicker = new DatePickerField();

    public DateCellEditor() {
        datePicker.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fireEditingStopped();
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        return datePicker.getDate();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A non-Date value, including null, clears the picker.
        if (value instanceof Date) {
            datePicker.setDate((Date) value);
        } else {
            datePicker.setDate(null);
        }

        return datePicker;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // Mouse clicks need at least two clicks to start editing; other events follow the
            // default rule.
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        return super.isCellEditable(e);
    }

    @Override
    protected void fireEditingStopped() {
        // A visible parent of the month view means the popup is still open, so the event is
        // dropped and editing continues.
        Container c = datePicker.getMonthView().getParent();
        if (c != null && c.isVisible()) {
            return;
        }
        commitEdit();
        super.fireEditingStopped();
    }

    @Override
    protected void fireEditingCanceled() {
        Container c = datePicker.getMonthView().getParent();
        if (c != null && c.isVisible()) {
            return;
        }
        commitEdit();
        super.fireEditingCanceled();
    }

    protected void commitEdit() {
        try {
            datePicker.commitEdit();
        } catch (ParseException e) {
            logger.error(e.getMessage(), e);
        }
    }
}
