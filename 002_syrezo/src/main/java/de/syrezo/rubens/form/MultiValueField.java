/*
 * Holds a multi-item selection as an ordered list and keeps the subclass view and the selection
 * listeners in step with it. Each change that alters the list calls syncView and then
 * notifyListeners, in that order, so listeners see a view that is already updated.
 */
package de.syrezo.rubens.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class MultiValueField<E> extends ValueField<E> implements MultiSelectionModel<E> {

    /**
     * Insertion order is kept; addValue prevents duplicates, while setSelection copies whatever it
     * is given.
     */
    private List<E> values = new ArrayList<E>();
    @Override
    public void setValue(E element) {
        super.setValue(element);
        // The selection becomes at most one item; a null element leaves it empty.
        values.clear();
        if (element != null)
            values.add(element);
        syncView();
        notifyListeners();
    }

    @Override
    public Collection<E> getSelection() {
        return Collections.unmodifiableCollection(values);
    }

    @Override
    public void setSelection(Collection<E> elements) {
        // Copied, so later changes to the caller's collection do not reach the field; a null
        // collection throws from the ArrayList constructor.
        values = new ArrayList<>(elements);
        syncView();
        notifyListeners();
    }



    


    public void addValue(E value) {
        // Adding a value that is already present does nothing and notifies no one.
        if (!values.contains(value))
        {
            values.add(value);
            syncView();
            notifyListeners();
        }
    }

    protected void removeValue(E value) {
        // Removes the first equal element only; an absent value changes nothing and stays silent.
        if (values.contains(value)) {
            values.remove(value);
            syncView();
            notifyListeners();
        }
    }

    protected abstract void syncView();

    protected boolean containsValue(E value) {
        return values.contains(value);
    }




    @Override
    protected void notifyListeners() {
        Collection<SelectionListener<E>> copy = listeners.getAll();
        // getSelection is a read-only live view over the list, so a listener that keeps it sees
        // later changes too.
        Collection<E> selectedItems = getSelection();
        for (SelectionListener<E> l : copy)
            l.selectionChanged(selectedItems);
    }

}
