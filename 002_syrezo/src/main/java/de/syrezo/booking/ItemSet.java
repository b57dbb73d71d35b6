/*
 * Insertion-ordered set of distinct models that share one event bus and announce changes as
 * AddedEvent and RemovedEvent objects via publishEvent rather than property changes. Additions go
 * through addIfAbsent, which checks contains before addItem, and removals go through remove. Both
 * hand over or withdraw the event bus before the event is published. Lookups scan with a custom
 * Matcher, compare field by field against a specimen, or match by id; the single-result variants
 * pick the first hit in insertion order. Reading from configuration rebuilds the set from a list
 * of the stored item type.
 */
package de.syrezo.booking;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.core.ReflectionUtils;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.binding.PropertyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

import org.slf4j.LoggerFactory;

/**
 * Eine ItemSet stellt eine Menge von unterschiedlichen ({@link Object#equals(Object) ungleichen})
 * {@link PropertyModel}s dar.
 */
public class ItemSet<T extends PropertyModel & ConfigResult & Identifiable> extends ObservableBean
        implements ConfigResult, Collection<T> {

    /**
     * LinkedHashSet keeps insertion order and rejects elements equal to an existing one, using the
     * items' equals and hashCode.
     */
    private Set<T> items = new LinkedHashSet<T>();
    /**
     * Element class handed to the reader in readItems so it can create items of the right type.
     */
    private final Class<T> itemType;

    ItemSet(final Class<T> type) {
        itemType = type;
    }

    /**
     * Fügt ein Model zur Menge hinzu, sofern es nicht schon enthalten ist.
     *
     * @param item
     *            Neues Gruppenmitglied
     * @return <code>true</code>, wenn die Menge verändert wurde (ein {@link AddedEvent} veröffentlicht
     *         wurde). <code>false</code> wenn die Gruppe unverändert bleibt.
     */
    public boolean addItem(final T item) {
        // The assert requires the item to be new whenever assertions are enabled; addIfAbsent
        // meets this by checking contains first.
        final boolean added = items.add(item);
        assert added;
        if (added) {
            // The item joins this set's event bus before AddedEvent is published.
            item.setEventBus(getEventBus());
            publishEvent(new AddedEvent(item));
        }
        return added;
    }

    public boolean addIfAbsent(final T item) {
        if (!contains(item)) {
            return addItem(item);
        }
        return false;
    }

    @Override
    public boolean remove(final Object o) {
        // The bus is withdrawn only from PropertyModel instances; then RemovedEvent carries the
        // removed object.
        final boolean removed = items.remove(o);
        if (removed) {
            if (o instanceof PropertyModel) {
                ((PropertyModel) o).setEventBus(null);
            }
            publishEvent(new RemovedEvent((T) o));
        }
        return removed;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        // Takes a fresh iterator each round, so remove never disturbs a running iteration, and
        // every item fires its own RemovedEvent.
        while (!items.isEmpty()) {
            remove(items.iterator().next());
        }
    }

    /**
     * Sucht alle Modelle der Menge, die dem übergebenen Spezimen feldweise gleichen.
     *
     * @param specimen
     *            Gesuchtes Spezimen
     * @return gleiche Modelle, ggf. eine leere Sammlung
     */
    public Collection<T> findEqual(final T specimen) {
        // Matches by ReflectionUtils.fieldsEqual, so items that are unequal by equals can still
        // match the specimen.
        return findAll(new ItemMatcher(specimen));
    }

    /**
     * Methode zum Finden von Modellen in der Gruppe nach benutzerdefinierten Kriterien
     *
     * @param matcher
     *            Benutzerdefinierte Suchlogik
     * @return Gefundene Modelle, ggf. eine leere Sammlung
     * @see #findEqual(PropertyModel)
     */
    public Collection<T> findAll(final Matcher<T> matcher) {
        final Collection<T> found = new LinkedList<T>();

        // Iterates a copy, so the matcher may add or remove items without breaking the loop;
        // results stay in insertion order.
        for (final T item : new LinkedHashSet<T>(items)) {
            if (matcher.matches(item)) {
                found.add(item);
            }
        }
        return found;
    }

    public T findOneEqual(final T specimen) {
        return pickOne(findEqual(specimen));
    }

    public T findOne(final Matcher<T> matcher) {
        return pickOne(findAll(matcher));
    }

    /**
     * Returns the first item whose id equals the given one, or null if none matches. getId of each
     * item checked must not return null.
     */
    public T findById(final UUID id) {
        return items.stream().filter(x -> x.getId().equals(id)).findFirst().orElseGet(() -> null);
    }

    private T pickOne(final Collection<T> matches) {
        // No match gives null; several matches are logged at debug level and the first in
        // insertion order wins.
        if (matches.size() < 1) {
            return null;
        }
        if (matches.size() > 1) {
            LoggerFactory.getLogger(getClass()).debug("Es wurden mehrere passende Objekte gefunden.");
        }
        return matches.iterator().next();
    }

    @Override
    public void setEventBus(final EventBus eventBus) {
        super.setEventBus(eventBus);
        // Passes the bus to every current item so they publish on the same bus as the set.
        for (final T item : items) {
            item.setEventBus(eventBus);
        }
    }

    public ItemSet<T> readItems(final ConfigValueReader r) throws ReadException {
        // Hands the reader the current items as a list of itemType, then rebuilds a LinkedHashSet
        // from the result, which drops equal duplicates. No events fire and no item gets the event
        // bus here.
        items = new LinkedHashSet<T>(r.read(new ArrayList<T>(items), "objects", itemType));
        return this;
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        boolean changed = false;
        for (final T item : c) {
            // Uses |= so that addIfAbsent runs for every element.
            changed |= addIfAbsent(item);
        }
        return changed;
    }

    @Override
    public boolean contains(final Object o) {
        return items.contains(o);
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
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
    public boolean removeAll(final Collection<?> c) {
        boolean changed = false;
        for (final Object o : c) {
            changed |= remove(o);
        }
        return changed;
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        boolean changed = false;
        // Loops over a toArray snapshot so removal during the loop is allowed.
        for (final Object o : toArray()) {
            if (!c.contains(o)) {
                changed |= remove(o);
            }
        }
        return changed;
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <X> X[] toArray(final X[] a) {
        return items.toArray(a);
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) throws ReadException {
        return readItems(r);
    }

    @Override
    public boolean add(final T e) {
        // Delegates to addIfAbsent, so adding a present item returns false instead of reaching
        // addItem.
        return addIfAbsent(e);
    }

    /**
     * Matcher around field-by-field comparison with a fixed target, used by findEqual.
     */
    private final class ItemMatcher implements Matcher<T> {
        private final T target;

        private ItemMatcher(final T target) {
            this.target = target;
        }

        public boolean isMatch(final T item) {
            return ReflectionUtils.fieldsEqual(target, item);
        }

        @Override
        public boolean matches(final T item) {
            return isMatch(item);
        }
    }

    /**
     * Payload of the published events, holding the affected item; getOwner returns the enclosing
     * set so a handler can tell which set fired.
     */
    protected class Holder {
        private final T item;

        public Holder(final T item) {
            this.item = item;
        }

        ItemSet<T> getOwner() {
            return ItemSet.this;
        }

        public T getItem() {
            return item;
        }
    }

    public class AddedEvent extends Holder {

        protected AddedEvent(final T item) {
            super(item);
        }
    }

    public class RemovedEvent extends Holder {

        protected RemovedEvent(final T item) {
            super(item);
        }
    }
}
