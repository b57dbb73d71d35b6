package de.syrezo.rubens.common.gui.binding;

import java.util.Collection;

/**
 * Told of the new selection after the user changed a bound list or choice.
 */
public interface CollectionListener<T> {

    void accept(Collection<T> value);
}
