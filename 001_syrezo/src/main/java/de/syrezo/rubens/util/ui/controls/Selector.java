package de.syrezo.rubens.util.ui.controls;

import java.util.Collection;

/**
 * A choice among options. Listeners hear only of choices the user makes.
 */
public interface Selector<E> {

    void setOptions(Collection<E> options);

    void setSelection(E value);

    E getSelection();

    void addSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
