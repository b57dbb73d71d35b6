/*
 * Holds an insertion-ordered set of identifiable, observable items and publishes an AddEvent or
 * RemoveEvent whenever an item is added or removed. Added items receive the set's event bus and
 * removed ones have it cleared, while setEventBus passes a new bus to all current items. Lookups
 * filter the set with a Glazed Lists matcher, by field-by-field equality or by item UUID, and
 * pickSingle reduces a list of matches to its first element. readFrom rebuilds the contents from
 * XML using the stored item class, without events.
 */
package de.syrezo.franking;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.core.ReflectionUtils;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;
import de.syrezo.rubens.observable.ChangeSource;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.LoggerFactory;

public class ObjectSet<T extends ChangeSource & Adjustable & Identifiable>
        extends ObservableBean
        implements Adjustable, Collection<T> {

    private Set<T> items;
    /**
     * The element type handed to the reader so it can build items when reading XML.
     */
    private final Class<T> itemClass;

    ObjectSet(Class<T> itemClass) {
        this.items = new LinkedHashSet<>();
        this.itemClass = itemClass;
    }

    public boolean addItem(T item) {
        boolean result = items.add(item);

        // A duplicate returns false here. With assertions enabled it throws AssertionError
        // instead, so callers that may pass a duplicate use addIfAbsent.
        assert result;

        if (result) {
            item.setEventBus(getEventBus());
            publish(new AddEvent(item));
        }

        return result;
    }

    public boolean addIfAbsent(T item) {
        // Checks membership first, so a duplicate returns false without reaching the assertion in
        // addItem.
        if (contains(item)) {
            return false;
        }
        return this.addItem(item);
    }

    @Override
    public boolean remove(final Object object) {
        boolean removed = items.remove(object);
        if (removed) {
            if (object instanceof ChangeSource) {
                ChangeSource changeSource = (ChangeSource) object;
                changeSource.setEventBus(null);
            }
            // The unchecked cast is reached only for an object that was found in the set and
            // removed.
            publish(new RemoveEvent((T) object));
        }
        return removed;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        while (items.isEmpty() == false) {
            // Takes a fresh iterator on each pass, because remove changes the set and would
            // invalidate an earlier iterator.
            remove(items.iterator().next());
        }
    }

    public Collection<T> findEqual(T exemplar) {
        return findAll(new EqualityMatcher(exemplar));
    }

    /**
     * Finds all items accepted by the matcher.
     *
     * @param matcher
     *            zum Auswählen
     * @return the matching items
     */
    public Collection<T> findAll(Matcher<T> matcher) {
        Collection<T> result = new LinkedList<>();
        // Iterates a copy of the set, so a change to the set during matching does not disturb the
        // loop. Results keep insertion order.
        for (T item : new LinkedHashSet<>(items)) {
            if (matcher.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Finds the first item equal to the exemplar.
     *
     * @param exemplar
     *            the exemplar
     * @return the item, or null if none matches
     */
    public T findEqualItem(T exemplar) {
        Collection<T> result = findEqual(exemplar);
        return pickSingle(result);
    }

    /**
     * Finds the first item accepted by the matcher.
     *
     * @param matcher
     *            zum Auswählen
     * @return the item, or null if none matches
     */
    public T findOne(Matcher<T> matcher) {
        Collection<T> result = findAll(matcher);
        return pickSingle(result);
    }

    /**
     * Finds item by UUID.
     *
     * @param uuid
     *            zum Auswählen
     * @return the item, or null if none matches
     */
    public T findByUuid(UUID uuid) {
        // Returns the first item in insertion order whose UUID is equal, or null when no item
        // matches.
        return items.stream().filter(t -> t.getUuid().equals(uuid)).findFirst().orElseGet(() -> null);
    }

    private T pickSingle(Collection<T> result) {
        // No match returns null. Two or more matches log at debug level and return the earliest in
        // insertion order.
        if (result.size() < 1) {
            return null;
        }

        if (result.size() > 1) {
            LoggerFactory.getLogger(getClass()).debug("Es wurden mehrere passende Objekte gefunden.");
        }

        return result.iterator().next();
    }

    @Override
    public void setEventBus(EventBus eventBus) {
        super.setEventBus(eventBus);
        for (T item : items) {
            item.setEventBus(eventBus);
        }
    }

    public ObjectSet<T> readItems(ValueReader reader) throws XmlReadException {
        // @formatter:off
        List<T> tmp = reader.read(new ArrayList<>(items),
                "objects",
                itemClass
                );
        // Rebuilding a LinkedHashSet collapses duplicates in the read list and keeps first
        // occurrences: a read list [a, b, a] becomes {a, b}.
        items = new LinkedHashSet<>(tmp);
        // @formatter:on
        return this;
    }

    @Override
    public boolean addAll(Collection c) {
        boolean result = false;
        for (Object object : c) {
            // "|=" evaluates addItem for every element, even after result is true.
            result |= addItem((T) object);
        }
        return result;
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        return items.containsAll(c);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public boolean removeAll(Collection c) {
        boolean result = false;
        for (Object object : c) {
            result |= remove(object);
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection c) {
        boolean result = false;
        for (Object object : toArray()) {
            if (!c.contains(object)) {
                result |= remove(object);
            }
        }
        return result;
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        return items.toArray(array);
    }

    @Override
    public Adjustable readFrom(ValueReader reader) throws XmlReadException {
        return this.readItems(reader);
    }

    @Override
    public boolean add(T item) {
        return this.addItem(item);
    }

    ////////////////
    // INNER CLASS
    ////////////////

    private final class EqualityMatcher implements Matcher<T> {

        /**
         * Compared field by field against each item through ReflectionUtils.fieldsEqual.
         */
        private final T exemplar;

        private EqualityMatcher(T exemplar) {
            this.exemplar = exemplar;
        }

        public boolean matchesTarget(T item) {
            return ReflectionUtils.fieldsEqual(exemplar, item);
        }

        @Override
        public boolean matches(T item) {
            return matchesTarget(item);
        }
    }

    /**
     * Carries the affected item; getOwner returns the set that published the event.
     */
    protected class Event {

        private final T item;

        public Event(T item) {
            this.item = item;
        }

        ObjectSet<T> getOwner() {
            return ObjectSet.this;
        }

        public T getItem() {
            return item;
        }
    }

    public class AddEvent extends Event {

        protected AddEvent(T item) {
            super(item);
        }
    }

    public class RemoveEvent extends Event {

        protected RemoveEvent(T item) {
            super(item);
        }
    }
}
