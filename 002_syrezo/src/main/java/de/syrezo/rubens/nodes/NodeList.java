/*
 * Keeps the children of one root node in a Glazed Lists event list and updates it from
 * ProjectManager events. The items member list and an optional filter list are both members of one
 * CompositeList. A lazily created SortedList and table model are built on that composite. Once
 * getFilteredList has been called, update-type events no longer rewrite items, but additions and
 * removals still do. setRoot stores the root, passes it to the table model and reloads items, and
 * setHidden empties or refills them. The constructor registers with ProjectManager and dispose
 * unregisters again.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.CompositeList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.matchers.MatcherEditor;

/**
 * Eine Liste mit den Kindknoten eines Wurzelknotens, die ueber einen
 * {@link NodeListener} aktuell gehalten wird.
 */
public class NodeList {
	private Node root;
	private final EventList<Node> items;
	private final CompositeList<Node> composite;
	private SortedList<Node> sorted;
	private EventList<Leaf> filterSource;
	private FilterList<Leaf> filtered;
	private NodeTableModel tableModel;
	private boolean hidden;

	/**
	 * Each handler looks the node up by equality under the read lock and, only if it is found
	 * (index not -1), edits items under the write lock; setting an element to itself makes the
	 * list fire an update event, so the sorted view and table re-evaluate that row.
	 */
	private final NodeListener listener = new NodeListenerAdapter() {

		@Override
		public void leafUpdated(final Leaf leaf) {
			// bei aktivem Filter werden die items hier nicht aktualisiert
			if (!isFiltering()) {
				items.getReadWriteLock().readLock().lock();
				final int index = items.indexOf(leaf);
				items.getReadWriteLock().readLock().unlock();
				if (index != -1) {
					items.getReadWriteLock().writeLock().lock();
					items.set(index, leaf);
					items.getReadWriteLock().writeLock().unlock();
				}
			}
		}

		@Override
		public void leafReplaced(final Leaf leaf) {
			if (!isFiltering()) {
				items.getReadWriteLock().readLock().lock();
				final int index = items.indexOf(leaf);
				items.getReadWriteLock().readLock().unlock();
				if (index != -1) {
					items.getReadWriteLock().writeLock().lock();
					items.set(index, leaf);
					items.getReadWriteLock().writeLock().unlock();
				}
			}
		}

		@Override
		public void leafChanged(final Leaf leaf) {
			if (!isFiltering()) {
				items.getReadWriteLock().readLock().lock();
				final int index = items.indexOf(leaf);
				items.getReadWriteLock().readLock().unlock();
				if (index != -1) {
					items.getReadWriteLock().writeLock().lock();
					items.set(index, leaf);
					items.getReadWriteLock().writeLock().unlock();
				}
			}
		}

		@Override
		public void leafRemoved(final Leaf leaf) {
			items.getReadWriteLock().readLock().lock();
			final int index = items.indexOf(leaf);
			items.getReadWriteLock().readLock().unlock();
			if (index != -1) {
				items.getReadWriteLock().writeLock().lock();
				items.remove(index);
				items.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public void leafAdded(final Leaf leaf) {
			// Only children of the current root are appended; leaves added under any other node
			// are ignored.
			if (leaf.getParent() == root) {
				final int index = items.size();
				items.getReadWriteLock().writeLock().lock();
				items.add(index, leaf);
				items.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public void leafRenamed(final Leaf leaf, final String oldName) {
			if (!isFiltering()) {
				items.getReadWriteLock().readLock().lock();
				final int index = items.indexOf(leaf);
				items.getReadWriteLock().readLock().unlock();
				if (index != -1) {
					items.getReadWriteLock().writeLock().lock();
					items.set(index, leaf);
					items.getReadWriteLock().writeLock().unlock();
				}
			}
		}

		@Override
		public void leafStateChanged(final Leaf leaf, final ProjectDetails state) {
			items.getReadWriteLock().readLock().lock();
			final int index = items.indexOf(leaf);
			items.getReadWriteLock().readLock().unlock();
			if ((index != -1) && !isFiltering()) {
				items.getReadWriteLock().writeLock().lock();
				items.set(index, leaf);
				items.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public void nodeAdded(final Node node) {
			// A node without a parent, or whose parent is not the current root, is not added.
			if ((node.getParent() != null) && (node.getParent() == root)) {
				final int index = items.size();
				items.getReadWriteLock().writeLock().lock();
				items.add(index, node);
				items.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public void nodeRenamed(final Node node, final String oldName) {
			// Renaming the current root reloads the whole list through setRoot instead of updating
			// a single entry.
			if ((root != null) && root.equals(node)) {
				setRoot(node);
			} else {
				items.getReadWriteLock().readLock().lock();
				final int index = items.indexOf(node);
				items.getReadWriteLock().readLock().unlock();
				if ((index != -1) && !isFiltering()) {
					items.getReadWriteLock().writeLock().lock();
					items.set(index, node);
					items.getReadWriteLock().writeLock().unlock();
				}
			}
		}

		@Override
		public void nodeRemoved(final Node node) {
			items.getReadWriteLock().readLock().lock();
			final int index = items.indexOf(node);
			items.getReadWriteLock().readLock().unlock();
			if (index != -1) {
				items.getReadWriteLock().writeLock().lock();
				items.remove(index);
				items.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public void rootChanged(final Node newRoot) {
			// A new root discards all items and reloads them from its children.
			setRoot(newRoot);
		}
	};

	public NodeList() {
		// items is created by the composite and then added to it, so every edit to items shows up
		// in the composite and in every view built on it.
		composite = new CompositeList<Node>();
		items = composite.createMemberList();
		composite.addMemberList(items);

		// Registration happens here, so the ProjectManager keeps a reference to this list until
		// dispose is called.
		ProjectManager.getInstance().addListener(listener);
	}

	public void dispose() {
		ProjectManager.getInstance().removeListener(listener);
		// If the list was hidden, this empties the filter source and reloads items from the root;
		// otherwise it has no effect.
		setHidden(false);
	}

	public SortedList<Node> getSortedList() {
		if (sorted == null) {
			// Created once over the composite, so items and any filtered entries are sorted
			// together.
			sorted = new SortedList<Node>(composite, new NodeComparator());
		}
		return sorted;
	}

	public NodeTableModel getTableModel(final TableFormat<Node> format) {
		// The model is cached, so any format passed on a later call is ignored.
		if (tableModel == null) {
			tableModel = new NodeTableModel(getSortedList(), format);
		}
		return tableModel;
	}

	public FilterList<Leaf> getFilteredList(final MatcherEditor<Leaf> matcher) {
		// The first call creates the filter source as a composite member and adds a FilterList
		// over it to the composite; later calls return that same list and ignore their matcher.
		if (filterSource == null) {
			filterSource = composite.createMemberList();
		}
		if (filtered == null) {
			filtered = new FilterList<Leaf>(filterSource, matcher);
			// The raw cast lets a list of Leaf join a composite that is typed for Node.
			composite.addMemberList((EventList) filtered);
		}
		return filtered;
	}

	public int size() {
		// Counts the items plus whatever the filter list currently lets through.
		return composite.size();
	}

	/**
	 * Clears items and, if a root exists, refills them with the root's children; with a null root
	 * the list stays empty.
	 */
	public void refresh() {
		items.getReadWriteLock().writeLock().lock();
		items.clear();
		items.getReadWriteLock().writeLock().unlock();
		if (root != null) {

			items.getReadWriteLock().writeLock().lock();
			items.addAll(root.getChildren());
			items.getReadWriteLock().writeLock().unlock();
		}
	}

	public Node getRoot() {
		// While hidden, callers get null even though the field still holds the root.
		if (!hidden) {
			return root;
		}
		return null;
	}

	public void setRoot(final Node root) {
		this.root = root;
		// Keeps the table model's folder in step with the list; the table transfer handler drops
		// onto that folder when no row is selected.
		if (tableModel != null) {
			tableModel.setFolder(root);
		}
		refresh();
	}

	private boolean isFiltering() {
		// Filtering counts as active as soon as getFilteredList has created the filter source,
		// whatever the matcher passes.
		return filterSource != null;
	}

	public void setHidden(final boolean hide) {
		// When unhiding, the flag changes first so that refresh and getRoot see the visible state.
		if (hidden && !hide) {
			hidden = hide;
			if (filterSource != null) {
				filterSource.getReadWriteLock().writeLock().lock();
				filterSource.clear();
				filterSource.getReadWriteLock().writeLock().unlock();
			}
			refresh();
		}
		// Hiding empties items but leaves root and the filter source as they are; calling again
		// with the same value changes nothing.
		if (!hidden && hide) {
			hidden = hide;
			items.getReadWriteLock().writeLock().lock();
			items.clear();
			items.getReadWriteLock().writeLock().unlock();
		}
	}

}
