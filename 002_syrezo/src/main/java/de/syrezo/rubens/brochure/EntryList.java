/*
 * Keeps every added entry in a Glazed Lists event list and exposes a filtered view of only the
 * active ones, either as a Swing list model or as a read-only list. Each entry is watched for
 * changes to its active property. On a change, the entry is set again at its own index, which
 * makes the filter list test it once more. refilter re-applies the same matcher so that every
 * entry is tested again.
 */
package de.syrezo.rubens.brochure;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.swing.EventListModel;

import de.syrezo.rubens.project.ProjectPanelController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListModel;

/**
 * Container für {@link Entry}s.
 */
public class EntryList implements PropertyChangeListener, Iterable<Entry>
{
	private static final ActiveMatcher ACTIVE_MATCHER = new ActiveMatcher();
	private FilterList<Entry> filtered;
	private EventList<Entry> entries;

	public EntryList()
	{
		this.entries = new BasicEventList<Entry>();
		this.filtered = new FilterList<Entry>(entries, ACTIVE_MATCHER);
	}

	/**
	 * Verknüpft das Projekt mit allen {@link Entry}s.
	 * @param projectPanel
	 */
	public void attachProject(ProjectPanelController projectPanel)
	{
		for (int i = 0; i < this.entries.size(); i++) {
			Entry current = this.entries.get(i);
			current.attachProject(projectPanel);
		}
	}

	/**
	 * Fügt einen {@link Entry} zur Liste hinzu.
	 * @param entry
	 */
	public void addEntry(Entry entry)
	{
		// The listener is registered before the entry enters the list, so a later active change
		// always reaches propertyChange.
		entry.addPropertyChangeListener(Entry.ACTIVE_PROPERTY, this);

		// Writes take the event list's write lock, as Glazed Lists requires for lists that more
		// than one thread may touch.
		entries.getReadWriteLock().writeLock().lock();
		this.entries.add(entry);
		entries.getReadWriteLock().writeLock().unlock();
	}

	/**
	 * Erstellt ein {@link ListModel} für alle aktiven Einträge.
	 * @return Das Modell der aktiven Einträge
	 */
	public ListModel<Entry> createListModel()
	{
		// The model follows the filtered list, so entries appear or vanish as their active flag
		// changes.
		return new EventListModel<Entry>(filtered);
	}

	public List<Entry> getFilteredEntries()
	{
		return Collections.unmodifiableList(filtered);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		Object entry = evt.getSource();
		this.entries.getReadWriteLock().writeLock().lock();
		int index = this.entries.indexOf(entry);
		// Setting the same object at its index leaves the data unchanged, but it fires an update
		// that makes the filter test the entry's active flag again.
		this.entries.set(index, (Entry)entry);
		this.entries.getReadWriteLock().writeLock().unlock();
	}

	@Override
	public Iterator<Entry> iterator()
	{
		// Iterates all entries, active or not, unlike getFilteredEntries.
		return this.entries.iterator();
	}

	public void refilter()
	{
		// Setting the matcher again makes the filter test every entry anew, which catches changes
		// that fired no property event.
		filtered.setMatcher(ACTIVE_MATCHER);
	}
}
