package de.syrezo.rubens.util.ui.controls;

import java.util.Collection;

/**
 * Told of the selected values after the user changed a selection.
 */
public interface SelectionListener<E> {

    void selectionChanged(Collection<E> values);
}
