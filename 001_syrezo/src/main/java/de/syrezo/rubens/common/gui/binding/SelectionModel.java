package de.syrezo.rubens.common.gui.binding;

import java.util.Collection;

/**
 * A choice among options that a presenter sets from the project and whose selection it hears.
 */
public interface SelectionModel<T> {

    /** The options offered, in their order. */
    void setOptions(Collection<T> options);

    T getValue();

    /** Selects the value without telling the listeners. */
    void setValue(T value);

    void addListener(CollectionListener<T> listener);

    void removeListener(CollectionListener<T> listener);
}
