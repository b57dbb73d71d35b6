/*
 * Adapts a JComboBox to SelectionModel. Its action listener reports user choices as a one-element
 * collection. setOptions and setValue raise the updating flag around their changes, so the events
 * the box fires during those calls reach no listener.
 */
package de.syrezo.rubens.common.gui.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box bound as a {@link SelectionModel}: a choice by the user tells the listeners the
 * selected option; values set by the presenter do not.
 */
public class ComboField<T> implements SelectionModel<T> {

    private final JComboBox<T> combo = new JComboBox<>();

    private final List<CollectionListener<T>> listeners = new ArrayList<>();

    /**
     * True only inside setOptions or setValue; it keeps the box's own events from being reported
     * as user choices.
     */
    private boolean updating;

    public ComboField() {
        combo.addActionListener(e -> {
            T value = getValue();
            // A null selection, such as an empty option list, is never reported.
            if (!updating && value != null) {
                // Iterates over a copy so that a listener may add or remove listeners while being
                // told, without a ConcurrentModificationException.
                for (CollectionListener<T> listener : new ArrayList<>(listeners)) {
                    listener.accept(Collections.singleton(value));
                }
            }
        });
    }

    public JComboBox<T> getComponent() {
        return combo;
    }

    @Override
    public void setOptions(Collection<T> options) {
        // Read before the model is replaced, so the selection can be restored afterwards.
        T selected = getValue();
        updating = true;
        try {
            DefaultComboBoxModel<T> model = new DefaultComboBoxModel<>();
            for (T option : options) {
                model.addElement(option);
            }
            combo.setModel(model);
            // Restored only while it is still offered: with B selected, the options [A, B] keep B,
            // while [A, C] leave whatever the new model selects.
            if (selected != null && options.contains(selected)) {
                combo.setSelectedItem(selected);
            }
        } finally {
            // Reset in finally, so a failure while filling the model does not leave listeners
            // silenced for good.
            updating = false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) combo.getSelectedItem();
    }

    @Override
    public void setValue(T value) {
        updating = true;
        try {
            combo.setSelectedItem(value);
        } finally {
            updating = false;
        }
    }

    @Override
    public void addListener(CollectionListener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CollectionListener<T> listener) {
        listeners.remove(listener);
    }
}
