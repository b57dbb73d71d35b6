/*
 * Wraps a JComboBox and tells listeners, as a one-element list, of each selection the user makes.
 * The updating flag is set while setOptions and setSelection change the box, so the action events
 * those changes fire reach no listener.
 */
package de.syrezo.rubens.util.ui.controls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A single choice shown as a combo box.
 */
public class DefaultSelector<E> implements SelectorComponent<E> {

    private final JComboBox<E> comboBox = new JComboBox<>();

    private final List<SelectionListener<E>> listeners = new ArrayList<>();

    // true while the selection is set by the program, so listeners are not told
    private boolean updating;

    public DefaultSelector() {
        comboBox.addActionListener(e -> {
            // A null selection, as in an empty box, is never reported.
            if (!updating && getSelection() != null) {
                // Iterates over a copy, so a listener may add or remove listeners while it is
                // being told.
                for (SelectionListener<E> l : new ArrayList<>(listeners)) {
                    l.selectionChanged(Collections.singletonList(getSelection()));
                }
            }
        });
    }

    @Override
    public void setOptions(Collection<E> options) {
        updating = true;
        try {
            E selected = getSelection();
            // The new model selects its first item when it has one; the previous selection is put
            // back only if it is still among the options.
            comboBox.setModel(new DefaultComboBoxModel<>(new ArrayList<>(options).toArray(newArray(options.size()))));
            if (selected != null && options.contains(selected)) {
                comboBox.setSelectedItem(selected);
            }
        } finally {
            // Reset in finally so that an exception while swapping the model does not silence
            // later user changes.
            updating = false;
        }
    }

    @SuppressWarnings("unchecked")
    private E[] newArray(int size) {
        // The Object array is only handed to the model as its items, so the unchecked cast to E[]
        // is not relied on beyond that.
        return (E[]) new Object[size];
    }

    @Override
    public void setSelection(E value) {
        updating = true;
        try {
            comboBox.setSelectedItem(value);
        } finally {
            updating = false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public E getSelection() {
        return (E) comboBox.getSelectedItem();
    }

    @Override
    public void addSelectionListener(SelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener<E> listener) {
        listeners.remove(listener);
    }

    @Override
    public JComponent getComponent() {
        return comboBox;
    }
}
