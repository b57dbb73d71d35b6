package de.syrezo.rubens.util.ui.controls;

/**
 * Told of the new value after the user changed a field.
 */
public interface ValueListener<E> {

    void valueChanged(E value);
}
