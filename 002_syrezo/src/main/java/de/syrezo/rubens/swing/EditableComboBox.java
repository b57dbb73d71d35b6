/*
 * A string combo box that is made editable and uses an auto-completing text field as its editor;
 * that field holds the value list and the case and auto-complete settings, while the combo's model
 * is built from the same list. A shared suppressEvents flag lets selectItem change the selection
 * without firing model content events or action events.
 */
package de.syrezo.rubens.swing;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class EditableComboBox extends JComboBox<String> {

    private static final long serialVersionUID = -1278860335367309975L;
    private final ComboEditor comboEditor;
    private boolean suppressEvents = false;

    /**
     * Puts an AutoCompleteTextField, given the values and this combo, in place of the default
     * editor field.
     */
    private class ComboEditor extends BasicComboBoxEditor {

        private AutoCompleteTextField getListEditor() {
            return (AutoCompleteTextField) editor;
        }

        ComboEditor(List<String> values) {
            editor = new AutoCompleteTextField(values, EditableComboBox.this);
        }
    }

    public EditableComboBox(List<String> values) {
        comboEditor = new ComboEditor(values);
        setEditable(true);
        setModel(new DefaultComboBoxModel<String>(values.toArray(new String[0])) {

            private static final long serialVersionUID = 4089859648697033943L;

            // Content-change events are dropped while suppressEvents is set, so a selection made
            // through selectItem sends none to listeners.
            @Override
            protected void fireContentsChanged(Object source, int index0, int index1) {
                if (!suppressEvents) {
                    super.fireContentsChanged(source, index0, index1);
                }
            }
        });
        setEditor(comboEditor);
    }

    public EditableComboBox(List<String> values, boolean caseSensitive, boolean autoComplete) {
        this(values);
        setCaseSensitive(caseSensitive);
        setAutoComplete(autoComplete);
    }

    public EditableComboBox() {
        this(new ArrayList<String>());
    }

    public boolean isCaseSensitive() {
        return comboEditor.getListEditor().isCaseSensitive();
    }

    public void setCaseSensitive(boolean caseSensitive) {
        comboEditor.getListEditor().setCaseSensitive(caseSensitive);
    }

    public boolean isAutoComplete() {
        return comboEditor.getListEditor().isAutoComplete();
    }

    public void setAutoComplete(boolean autoComplete) {
        comboEditor.getListEditor().setAutoComplete(autoComplete);
    }

    public List<?> getItems() {
        return comboEditor.getListEditor().getValues();
    }

    public void setItems(List<String> items) {
        comboEditor.getListEditor().setValues(items);
        // Updates the editor's values first, then builds a new model with the same event filter;
        // the new model starts with its first item selected, or with none if items is empty.
        setModel(new DefaultComboBoxModel<String>(items.toArray(new String[0])) {

            @Override
            protected void fireContentsChanged(Object source, int index0, int index1) {
                if (!suppressEvents) {
                    super.fireContentsChanged(source, index0, index1);
                }
            }
        });
    }

    /**
     * Returns at once if a selection is already in progress. Between setting and clearing the
     * flag, setSelectedItem fires no model or action events, and a single SELECTED item event
     * carrying selectedItemReminder is fired by hand instead.
     */
    void selectItem(Object item) {
        if (suppressEvents) {
            return;
        }
        suppressEvents = true;
        setSelectedItem(item);
        fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.SELECTED));
        suppressEvents = false;
    }

    @Override
    protected void fireActionEvent() {
        // Muting here keeps selectItem from reaching action listeners.
        if (!suppressEvents) {
            super.fireActionEvent();
        }
    }
}
