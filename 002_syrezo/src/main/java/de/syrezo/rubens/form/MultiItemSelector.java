/*
 * Item collection allowing several selected items, also readable through getSelectedItems as the
 * plain selection.
 */
package de.syrezo.rubens.form;

public interface MultiItemSelector<E> extends ItemCollection<E>, MultiSelectionModel<E> {

    /**
     * The currently selected items.
     */
    default java.util.Collection<E> getSelectedItems() {
        return getSelection();
    }

}
