/*
 * Item collection combined with the single-selection model.
 */
package de.syrezo.rubens.form;

public interface SingleItemSelector<E> extends ItemCollection<E>, SingleSelectionModel<E> {

}
