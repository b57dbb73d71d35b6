package de.syrezo.rubens.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a field, in the order they were added; each listener is held once. Walking
 * the list sees the listeners as they were when the walk began.
 */
public class ListenerList<L> implements Iterable<L> {

    private final List<L> listeners = new CopyOnWriteArrayList<>();

    public void add(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(L listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /** A copy, so listeners may be added or removed while the copy is walked. */
    public Collection<L> getAll() {
        return new ArrayList<>(listeners);
    }

    @Override
    public Iterator<L> iterator() {
        return listeners.iterator();
    }
}
