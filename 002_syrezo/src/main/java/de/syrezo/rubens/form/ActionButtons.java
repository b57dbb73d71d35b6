/*
 * Adds task-named listener methods for an add, edit and delete button row on top of the generic
 * create, click and action listener methods it inherits. Each default method only forwards to its
 * counterpart, so implementations supply just the generic methods.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionListener;

public interface ActionButtons extends ActionControl, Clickable {

    // Add goes with create listeners, edit with click listeners, delete with action listeners.
    default void addAddListener(ActionListener listener) {
        addCreateListener(listener);
    }

    default void removeAddListener(ActionListener listener) {
        removeCreateListener(listener);
    }

    default void addEditListener(ActionListener listener) {
        addClickListener(listener);
    }

    default void removeEditListener(ActionListener listener) {
        removeClickListener(listener);
    }

    default void addDeleteListener(ActionListener listener) {
        addActionListener(listener);
    }

    default void removeDeleteListener(ActionListener listener) {
        removeActionListener(listener);
    }

}
