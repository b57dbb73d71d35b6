package de.syrezo.rubens.common.gui.binding;

/**
 * Told of the new value after the user changed a bound field.
 */
public interface ValueListener<T> {

    void accept(T value);
}
