/*
 * Ordered list of Enclosure templates together with an Occupancy value, exposed as a Collection
 * whose changes are announced as property-change events. Adding or removing renumbers every
 * enclosure by its list position through setIndex. It also hands the enclosure this list's event
 * bus or takes it away, and then fires ENCLOSURE_ADDED or ENCLOSURE_REMOVED. add, addAll,
 * removeAll, retainAll and clear all go through addEnclosure and remove, so each single change
 * fires its own events. Reading from configuration replaces the fields directly.
 */
package de.syrezo.booking;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.binding.PropertyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Enclosures extends ObservableBean implements ConfigResult, Collection<Enclosure> {

    /**
     * Eine neue Beilage wurde hinzugefügt. Das Ereignis enthält als neuen Wert das Objekt
     * {@link Enclosure}.
     */
    public static final String ENCLOSURE_ADDED = "neueBeilage";
    /**
     * Eine Beilage wurde gelöscht. Das Ereignis enthält als alten Wert das Objekt {@link Enclosure}.
     */
    public static final String ENCLOSURE_REMOVED = "beilageGeloescht";
    /**
     * Die Belegung hat sich geändert. Das Ereignis enthält als alten und als neuen Wert die alte bzw. neue
     * Belegung als Objekt {@link Occupancy}.
     */
    public static final String OCCUPANCY_PROPERTY = "belegung";

    private Occupancy occupancy = Occupancy.KEINE_BELEGUNG;
    private List<Enclosure> enclosures = new ArrayList<Enclosure>();

    /**
     * Aktualisiert die Indizes der enthaltenen Beilagen.
     */
    private void reindex() {
        // Sets each enclosure's index to its current position; after the first of three is
        // removed, the remaining two get 0 and 1.
        for (int i = enclosures.size() - 1; i >= 0; i--) {
            enclosures.get(i).setIndex(i);
        }
    }

    public boolean addEnclosure(final Enclosure enclosure) {
        // ArrayList.add always returns true, so duplicates are accepted and each call fires
        // ENCLOSURE_ADDED.
        final boolean added = enclosures.add(enclosure);
        if (added) {
            // Renumbers before the event, so listeners of ENCLOSURE_ADDED see the new index; for
            // example, a fourth enclosure already holds index 3.
            reindex();
            enclosure.setEventBus(getEventBus());
            firePropertyChange(ENCLOSURE_ADDED, null, enclosure);
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(final Object o) {
        // Removes only the first equal occurrence; the remaining enclosures are renumbered before
        // ENCLOSURE_REMOVED is fired with the removed object as old value.
        final boolean removed = enclosures.remove(o);
        if (removed) {
            reindex();
            // Only a PropertyModel is detached from the event bus; any other object is just
            // removed.
            if (o instanceof PropertyModel) {
                ((PropertyModel) o).setEventBus(null);
            }
            firePropertyChange(ENCLOSURE_REMOVED, o, null);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        // Removes position 0 until empty, so every enclosure goes through remove and fires its own
        // ENCLOSURE_REMOVED; an empty list fires nothing.
        while (size() != 0) {
            remove(getEnclosure(0));
        }
    }

    @Override
    public int size() {
        return enclosures.size();
    }

    public Enclosure getEnclosure(final int index) {
        // Out-of-range indices, for example -1 or size(), give null rather than an exception.
        if ((index >= 0) && (index < enclosures.size())) {
            return enclosures.get(index);
        }
        return null;
    }

    public Occupancy getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(final Occupancy newOccupancy) {
        final Occupancy previousOccupancy = occupancy;
        occupancy = newOccupancy;
        firePropertyChange(OCCUPANCY_PROPERTY, previousOccupancy, newOccupancy);
    }

    @Override
    public void setEventBus(final EventBus eventBus) {
        // Passes the bus on to every contained enclosure, so they and the list publish on the same
        // bus.
        super.setEventBus(eventBus);

        for (int i = 0; i < enclosures.size(); i++) {
            enclosures.get(i).setEventBus(eventBus);
        }
    }

    @Override
    public Iterator<Enclosure> iterator() {
        // Returns the list's own iterator; removing through it skips renumbering and events.
        return enclosures.iterator();
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) throws ReadException {
        // Assigns both fields directly: no events fire, and no enclosure gets the event bus. Each
        // read enclosure keeps the index read from its own data instead of being renumbered.
        occupancy = r.read(occupancy, "belegung", Occupancy.class);
        enclosures = r.read(enclosures, "beilagen-definitionen", Enclosure.class);
        return this;
    }

    @Override
    public boolean addAll(final Collection<? extends Enclosure> c) {
        // Reports true if at least one element was added.
        boolean result = false;
        for (final Enclosure enclosure : c) {
            if (addEnclosure(enclosure)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        boolean result = false;
        for (final Object enclosure : c) {
            if (remove(enclosure)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        boolean result = false;
        // Iterates a snapshot from toArray so that remove can change the list during the loop.
        for (final Object x : toArray()) {
            if (!c.contains(x)) {
                if (remove(x)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean contains(final Object o) {
        return enclosures.contains(o);
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
        return enclosures.containsAll(c);
    }

    @Override
    public boolean isEmpty() {
        return enclosures.isEmpty();
    }

    @Override
    public Object[] toArray() {
        return enclosures.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] a) {
        return enclosures.toArray(a);
    }

    @Override
    public boolean add(final Enclosure e) {
        return addEnclosure(e);
    }
}
