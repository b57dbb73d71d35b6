/*
 * Base for form fields that keep their own list of value listeners around a Swing component
 * supplied by the subclass through getComponent. Subclasses call fireChange after their value
 * changes, and fireChange hands the current getValue result to each registered listener. Enabling
 * and naming are applied to that component.
 */
package de.syrezo.rubens.form;

import java.awt.Component;

public abstract class AbstractFormField<E> implements FormField<E> {

    private final ListenerList<ValueListener<E>> listeners = new ListenerList<ValueListener<E>>();

    @Override
    public void addListener(ValueListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ValueListener<E> listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    protected void fireChange() {
        // getValue is read again for each listener, so a listener that changes the field alters
        // what later listeners receive.
        for (ValueListener<E> l : listeners) l.onValueChanged(getValue());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only direct children are switched, not deeper descendants; the container itself follows
        // so it ends in the same state.
        for (Component c : getComponent().getComponents()) {
            c.setEnabled(enabled);
        }
        getComponent().setEnabled(enabled);
    }

    @Override
    public void setName(String name) {
        getComponent().setName(name);
    }

}
