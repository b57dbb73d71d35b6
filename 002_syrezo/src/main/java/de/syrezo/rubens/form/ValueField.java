/*
 * Single-selection base storing one selected value, the choices and the selection listeners, and
 * leaving the component to subclasses. setValue reports only real changes, reset clears the value
 * through that same path, and enabling is handed to SwingUtils for the component.
 */
package de.syrezo.rubens.form;

import de.syrezo.gui.SwingUtils;
import de.syrezo.rubens.core.ValueChecks;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

public abstract class ValueField<E> implements SingleSelectionModel<E> {

    /**
     * null means nothing is selected.
     */
    private E value = null;
    /**
     * Starts as an empty immutable set; setItems stores the given collection itself, without a
     * copy.
     */
    protected Collection<E> choices = Collections.emptySet();
    protected final ListenerList<SelectionListener<E>> listeners = new ListenerList<SelectionListener<E>>();


    @Override
    public E getSelectedItem() {
        return value;
    }

    @Override
    public Collection<E> getSelection() {
        // An empty list when nothing is selected, otherwise a one-element set.
        return (value == null) ? Collections.<E>emptyList() : Collections.singleton(value);
    }

    @Override
    public void setValue(E item) {
        E prevValue = value;
        value = item;
        // Listeners are called only when ValueChecks finds the old and new value different, so
        // setting the same value again is silent.
        if (!ValueChecks.equalsNullSafe(prevValue, value))
            notifyListeners();
    }


    @Override
    public void setItems(Collection<E> items) {
        choices = items;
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
    public void reset() {
        // Clears the value; the choices and the listeners stay.
        setValue(null);
    }

    @Override
    public abstract JComponent getComponent();

    @Override
    public void setEnabled(boolean enabled) {
        SwingUtils.setEnabledContainer(getComponent(), enabled);
    }

    protected void notifyListeners() {
        for (SelectionListener<E> l : listeners.getAll())
            l.selectionChanged(Collections.singleton(getSelectedItem()));
    }
}
