package de.syrezo.rubens.common.gui.binding;

/**
 * A field whose value a presenter sets from the project and whose edits it hears.
 */
public interface Bindable<T> {

    T getValue();

    /** Shows the value without telling the listeners. */
    void setValue(T value);

    void addListener(ValueListener<T> listener);

    void removeListener(ValueListener<T> listener);
}
