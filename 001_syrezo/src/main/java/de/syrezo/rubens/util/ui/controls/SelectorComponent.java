package de.syrezo.rubens.util.ui.controls;

import javax.swing.JComponent;

/**
 * A selector with the component that shows it.
 */
public interface SelectorComponent<E> extends Selector<E> {

    JComponent getComponent();

    /** Lets the user choose, or not. */
    default void setEnabled(boolean enabled) {
        getComponent().setEnabled(enabled);
    }
}
