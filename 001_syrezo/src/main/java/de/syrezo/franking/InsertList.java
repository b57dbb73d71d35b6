/*
 * Holds an ordered list of fee inserts plus an occupancy value, and reports changes as property
 * changes. Each add or remove renumbers the inserts so that each index equals the list position,
 * and attaches or detaches the list's event bus. The bulk Collection methods go through addInsert
 * and remove, so they fire one event per element. readFrom replaces both fields from XML without
 * firing events.
 */
package de.syrezo.franking;

import de.syrezo.franking.fee.Insert;
import de.syrezo.booking.Occupancy;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;
import de.syrezo.rubens.observable.ChangeSource;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class InsertList extends ObservableBean implements Adjustable, Collection {

	/**
	 * die Belegung wurde geändert
	 */
	public static final String OCCUPANCY_KEY = "belegung";
	public static final String ADDED_KEY = "neueBeilage";
	public static final String REMOVED_KEY = "beilageGeloescht";

	private Occupancy occupancy = Occupancy.KEINE_BELEGUNG;
	private List<Insert> inserts = new ArrayList<>();

	/**
	 * Runs after each add and remove, so indices stay contiguous: removing the middle one of three
	 * inserts leaves the former last one with index 1.
	 */
	private void updateIndices() {
		for (int i = inserts.size() - 1; i >= 0; i--) {
			inserts.get(i).setIndex(i);
		}
	}

	/**
	 * Fügt eine Beilage hinzu und nummeriert alle Beilagen neu.
	 *
	 * @param added
	 *            die hinzuzufügende Beilage
	 * @return true, wenn die Beilage hinzugefügt wurde
	 */
	public boolean addInsert(Insert added) {
		// ArrayList.add always returns true, so the branch below runs on every call, even for an
		// insert that is already in the list.
		boolean check = inserts.add(added);

		if (check) {
			updateIndices();
			added.setEventBus(getEventBus());
			// The old value is null and the new value is the insert, so listeners can tell
			// additions from removals by which side is set.
			firePropertyChange(ADDED_KEY, null, added);
		}

		return check;
	}

	@Override
	public boolean remove(final Object object) {
		boolean removed = inserts.remove(object);
		if (removed) {
			updateIndices();
			if (object instanceof ChangeSource) {
				ChangeSource changeSource = (ChangeSource) object;
				changeSource.setEventBus(null);
			}
			firePropertyChange(REMOVED_KEY, object, null);
		}
		return removed;
	}

	@Override
	public void clear() {
		// Removes from the front one at a time, so each insert gets its own REMOVED_KEY event and
		// renumbering; the loop ends when the size reaches zero.
		while (size() != 0) {
			this.remove(getInsert(0));
		}
	}

	@Override
	public int size() {
		return inserts.size();
	}

	public Insert getInsert(int i) {
		// Indices out of range, including negative ones, return null rather than throwing.
		if (i < 0 || i >= inserts.size()) {
			return null;
		}

		return inserts.get(i);
	}

	/**
	 *
	 * @return the occupancy
	 */
	public Occupancy getOccupancy() {
		return occupancy;
	}

	/**
	 *
	 * @param occupancy
	 *            the occupancy to set
	 */
	public void setOccupancy(Occupancy occupancy) {
		Occupancy old = this.occupancy;
		this.occupancy = occupancy;
		firePropertyChange(OCCUPANCY_KEY, old, occupancy);
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (int i = 0; i < inserts.size(); i++) {
			inserts.get(i).setEventBus(eventBus);
		}
	}

	@Override
	public Iterator<Insert> iterator() {
		// Removing through this iterator bypasses renumbering, event bus handling and events.
		return inserts.iterator();
	}

	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlReadException {
		occupancy = reader.read(occupancy, "belegung", Occupancy.class);

		// The current values go to the reader along with the element names, and the returned list
		// replaces the field outright.
		this.inserts = reader.read(this.inserts, "beilagen-definitionen", Insert.class);

		return this;
	}

	@Override
	public boolean addAll(Collection c) {
		boolean result = false;
		for (Object obj : c) {
			// addInsert is evaluated before the "||", so every element is added even after result
			// is true. An element that is not an Insert throws ClassCastException.
			result = this.addInsert((Insert) obj) || result;
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection c) {
		boolean result = false;

		for (Object obj : c) {
			result = this.remove(obj) || result;
		}

		return result;
	}

	@Override
	public boolean retainAll(Collection c) {
		boolean result = false;

		Object[] array = this.toArray();
		for (Object obj : array) {
			if (!c.contains(obj)) {
				result = this.remove(obj) || result;
			}
		}

		return result;
	}

	@Override
	public boolean contains(Object o) {
		return inserts.contains(o);
	}

	@Override
	public boolean containsAll(Collection c) {
		return inserts.containsAll(c);
	}

	@Override
	public boolean isEmpty() {
		return inserts.isEmpty();
	}

	@Override
	public Object[] toArray() {
		return inserts.toArray();
	}

	@Override
	public Object[] toArray(Object[] array) {
		return inserts.toArray(array);
	}

	@Override
	public boolean add(Object element) {
		return this.addInsert((Insert) element);
	}
}
