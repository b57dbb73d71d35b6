/*
 * A JTree that shows nodes carrying a TreeCheckBoxesItem as check boxes that can be clicked. The
 * constructor walks the tree once, records every item and links each parent item to its children,
 * so that selecting or clearing a parent does the same down its whole subtree. The getter methods
 * read the recorded set, so nodes added after construction are not included.
 */
package de.syrezo.gui.treecheckboxes;

import de.syrezo.gui.SwingUtils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeCheckBoxes extends JTree {

	private static final long serialVersionUID = 921150254503239559L;

	/**
	 * Filled only by collectItems during construction; every getter reads this set.
	 */
	private HashSet<TreeCheckBoxesItem> items = new HashSet<>();

	public TreeCheckBoxes(TreeNode root) {
		super(root);
		collectItems(root);
		this.setCellRenderer(new TreeCheckBoxesCellRenderer());
		this.setCellEditor(new TreeCheckBoxesEditor(this));
		// Listeners are linked before the tree is made editable, so later clicks already cascade.
		this.setEditable(true); // Notwending um isCellEditable() aufrufen zu
								// lassen
	}

	
	/**
	 * Returns null for any node that is not a DefaultMutableTreeNode holding an item, which the
	 * callers use to skip plain nodes.
	 */
	private TreeCheckBoxesItem getCheckBoxItem(TreeNode node) {
		if (!(node instanceof DefaultMutableTreeNode)) {
			return null;
		}
		Object userObject = ((DefaultMutableTreeNode) node).getUserObject();
		if (!(userObject instanceof TreeCheckBoxesItem)) {
			return null;
		}
		return (TreeCheckBoxesItem) userObject;
	}
	
	
	/**
	 * Depth-first walk. Each item is linked only to its direct children that hold items. A child
	 * whose selection changes fires its own listener; the parent's listener also walks all levels
	 * below, so the selection reaches grandchildren even when a child's own state does not change.
	 */
	@SuppressWarnings("rawtypes")
	private void collectItems(final TreeNode node) {
		TreeCheckBoxesItem checkBoxItem = getCheckBoxItem(node);
		if (checkBoxItem != null) {
			items.add(checkBoxItem);
		}
		// Leaves and nodes that disallow children are not walked, so only nodes with children get
		// a listener.
		if (node.getAllowsChildren() && !node.isLeaf()) {
			Enumeration enu = node.children();
			final Set<TreeCheckBoxesItem> treeItemCheckBoxChildren = new HashSet<>();
			while (enu.hasMoreElements()) {
				Object object = enu.nextElement();
				if (!(object instanceof TreeNode)) {
					continue;
				}
				TreeNode child = (TreeNode) object;
				collectItems(child);
				TreeCheckBoxesItem childCheckBoxItem = getCheckBoxItem(child);
				if (childCheckBoxItem != null) {
					treeItemCheckBoxChildren.add(childCheckBoxItem);
				}
			}
			// Wenn ein CheckBox ausgewählt wird, dann auch alle untergeordneten CheckBoxes
			if (checkBoxItem != null && !treeItemCheckBoxChildren.isEmpty()) {
				// A parent with no item children gets no listener at all; after cascading, the
				// tree is refreshed so every changed box is repainted.
				checkBoxItem.addChangeListener(new TreeCheckBoxesItem.ChangeListener() {
					@Override
					public void changed(boolean selected) {
						setChildrenSelected(node, selected);
						SwingUtils.refreshContainer(TreeCheckBoxes.this);
					}
				});
			}
		}
	}


	@SuppressWarnings("rawtypes")
	private void setChildrenSelected(TreeNode node, boolean selected) {
		// Same stop rule as collectItems, so both methods walk the same nodes.
		if (!node.getAllowsChildren() || node.isLeaf()) {
			return;
		}
		Enumeration enu = node.children();
		while (enu.hasMoreElements()) {
			Object object = enu.nextElement();
			if (!(object instanceof TreeNode)) {
				continue;
			}
			TreeNode child = (TreeNode) object;
			TreeCheckBoxesItem childCheckBoxItem = getCheckBoxItem(child);
			if (childCheckBoxItem != null) {
				// A disabled child is always cleared. For example, selecting a parent whose child
				// is disabled leaves that child unchecked and clears its whole subtree too.
				boolean childSelected = childCheckBoxItem.isEnabled() && selected;
				childCheckBoxItem.setSelected(childSelected);
				setChildrenSelected(child, childSelected);
			}
		}
	}


	/**
	 * Read-only view of the live set, so callers can inspect it but not add or remove items.
	 */
	public Set<TreeCheckBoxesItem> getCheckBoxItems() {		
		return Collections.unmodifiableSet(items);
	}
	

	/**
	 * Returns a new set that the caller may change freely.
	 */
	public Set<TreeCheckBoxesItem> getSelectedCheckBoxItems() {
		Set<TreeCheckBoxesItem> selectedItems = new HashSet<>();
		for (TreeCheckBoxesItem item : items) {
			if (item.isSelected()) {
				selectedItems.add(item);
			}
		}
		return selectedItems;
	}
	
	@SuppressWarnings("unchecked")
	public <T> void getSelectedCheckBoxItems(Set<T> items, Class<T> typeOfItems) {
		for (TreeCheckBoxesItem item : getSelectedCheckBoxItems()) {
			if (typeOfItems.isAssignableFrom(item.getClass())) {
				items.add((T) item);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T> void getAllCheckBoxItems(Set<T> items, Class<T> typeOfItems) {
		for (TreeCheckBoxesItem item : this.items) {
			if (typeOfItems.isAssignableFrom(item.getClass())) {
				items.add((T) item);
			}
		}
	}	
}
