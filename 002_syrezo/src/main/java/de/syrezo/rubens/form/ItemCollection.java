/*
 * Selection model whose items can also be added, refreshed or removed one by one.
 */
package de.syrezo.rubens.form;

public interface ItemCollection<E> extends SelectionModel<E> {

    void addItem(E item);

    void updateItem(E item);

    void removeItem(E item);

}
