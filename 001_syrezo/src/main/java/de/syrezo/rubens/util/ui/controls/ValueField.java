package de.syrezo.rubens.util.ui.controls;

import javax.swing.JComponent;

/**
 * An input field that holds one value. Listeners hear only of changes the user makes, not of
 * values set through {@link #setValue}.
 */
public interface ValueField<E> {

    E getValue();

    void setValue(E value);

    void addValueListener(ValueListener<E> listener);

    void removeValueListener(ValueListener<E> listener);

    JComponent getComponent();
}
