package de.syrezo.rubens.base.ui.listener;

/**
 * Told of the new value after the user changed a form field.
 */
public interface ValueListener<T> {

    void onChange(T value);
}
