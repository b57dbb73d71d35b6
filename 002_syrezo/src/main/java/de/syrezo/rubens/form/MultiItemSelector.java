package de.syrezo.rubens.form;

/**
 * Combines item add, update and remove with a selection of several items.
 */
public interface MultiItemSelector<E> extends ItemCollection<E>, MultiSelectionModel<E> {

}
