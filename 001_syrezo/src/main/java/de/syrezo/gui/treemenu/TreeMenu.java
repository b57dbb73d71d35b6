package de.syrezo.gui.treemenu;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Menu implemented as a JTree.
 * <p>
 * Similar to using a {@link JMenuBar} with {@link JMenu}s, this permits another way of presenting a hierarchical structure.
 * <p>
 * This implementation is optimized for rendering TreeMenuItems that are {@link ActionTreeMenu instances} of {@link Action}s.
 * The supplied properties of these items are taken over from the action data structure. (That means, if the underlying {@link Action} changes,
 * the menu item is immediately updated.)
 */
public class TreeMenu {
	
	/**
	 * Top-level items
	 */
	private List<TreeMenuItem> items = new ArrayList<TreeMenuItem>();
	
	/**
	 * Mapping of tree menu items to their visual entity, provided to support selection programmatically.
	 */
	private Map<TreeMenuItem, DefaultMutableTreeNode> nodesByItem = new HashMap<TreeMenuItem, DefaultMutableTreeNode>();
	
	/**
	 * Tree entity that visually represents the menu.
	 */
	private JTree tree;
	private DefaultTreeModel treeModel;
	private TreeMenuItemRenderer itemRenderer;
	/**
	 * Last leaf whose activation ran. It is set only in activate and is used for the unselect veto
	 * and for restoring the selection on expand.
	 */
	private TreeMenuLeaf selectedLeaf;
	
	/**
	 * Add an item represented in the menu.
	 * 
	 * @param item
	 */
	public void addTreeMenuItem(TreeMenuItem item) {
		// Binding here lets a top-level leaf react to "tree-item-selected" even before createTree.
		// Nested leaves are bound only when createTree walks the children.
		bindLeaf(item);
		items.add(item);
	}
	
	/**
	 * Retrieve the top-level items of this menu.
	 * 
	 * @return
	 */
	public Iterable<TreeMenuItem> getTreeMenuItems() {
		return items;
	}
	
	/**
	 * Sets the renderer for tree menu items.
	 * <p>
	 * This should be called before invoking {@link #createTree()} to have visible effect.
	 * Optional - the Swing default if not called.
	 * 
	 * @param renderer instance to use, optional
	 */
	public void setTreeMenuItemRenderer(TreeMenuItemRenderer renderer) {
		this.itemRenderer = renderer;
	}
	
	/**
	 * Builds the tree from the items known at this moment. Items added later do not appear in the
	 * returned tree.
	 */
	public JTree createTree() {
		initTree();
		return tree;
	}
	
	/**
	 * Programmatically select an item.
	 * 
	 * @param item
	 */
	public void setSelectedItem(TreeMenuItem item) {
		// Items without a node are ignored, e.g. every item before createTree has run.
		DefaultMutableTreeNode node = nodesByItem.get(item);
		if (node == null)
			return;
		
		TreePath path = new TreePath(node.getPath());
		// This goes through the custom selection model, so vetoes apply and a selected leaf's
		// action listener fires.
		tree.setSelectionPath(path);
		
		// Only enabled nodes are expanded. A leaf is never expanded.
		if (item.isEnabled() && item instanceof TreeMenuNode)
			tree.expandPath(path);
	}
	
	private void initTree() {
		DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("tree menu root");
		addItemNodes(topNode);
		
		tree = new JTree(topNode);
		installCursorHandler(tree);
		// Change listeners registered in createNode call nodeChanged on this model, so it must be
		// the model the tree shows.
		treeModel = createModel(topNode);
		tree.setModel(treeModel);
		tree.setSelectionModel(createSelectionModel());
		// createCellRenderer also installs the tree UI, so it must run after the tree exists.
		tree.setCellRenderer(createCellRenderer());
		
		// A row height of -1 sizes each row from its rendered component, as a custom renderer may
		// need.
		if (itemRenderer != null)
			tree.setRowHeight(-1);
		
		tree.addTreeExpansionListener(createExpansionListener());
		// A single click toggles a node open or closed.
		tree.setToggleClickCount(1);
		tree.setRootVisible(false);
		
		tree.expandRow(0);
	}
	
	/**
	 * Shows the hand cursor only while hovering over enabled items.
	 * 
	 * @param tree
	 */
	private void installCursorHandler(final JTree tree) {
		tree.addMouseMotionListener(new MouseMotionListener() {
			
			@Override
			public void mouseMoved(MouseEvent event) {
				// Null when the pointer is below the last row or otherwise outside any row.
				TreePath path = tree.getPathForLocation(event.getX(), event.getY());
				
				if (path == null) {
					tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				// Null for the hidden root, whose user object is a String.
				TreeMenuItem itemForPath = itemForPath(path);
				
				if (itemForPath == null) {
					tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				
				if (itemForPath.isEnabled()) {
					tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			
			@Override
			public void mouseDragged(MouseEvent event) { /* ignore */ }
		});
	}
	
	private void addItemNodes(DefaultMutableTreeNode topNode) {
		for (TreeMenuItem item : items) {
			DefaultMutableTreeNode node = createNode(item);
			topNode.add(node);
			
			if (item instanceof TreeMenuNode)
				addChildNodes(node, (TreeMenuNode) item);
		}
	}
	
	private void addChildNodes(DefaultMutableTreeNode node, TreeMenuNode treeMenuItem) {
		for (TreeMenuItem child : treeMenuItem.getChildren()) {
			// Nested leaves are bound here, because addTreeMenuItem only sees top-level items.
			bindLeaf(child);
			DefaultMutableTreeNode childNode = createNode(child);
			node.add(childNode);
			
			if (child instanceof TreeMenuNode)
				addChildNodes(childNode, (TreeMenuNode) child);
		}
	}
	
	private void bindLeaf(TreeMenuItem child) {
		if (child instanceof TreeMenuLeaf)
			((TreeMenuLeaf)child).treeMenu = this;
	}

	/**
	 * Leaf state comes from the item, not from whether the node has children.
	 */
	private DefaultMutableTreeNode createNode(final TreeMenuItem x) {
		final DefaultMutableTreeNode jtreeItem = new DefaultMutableTreeNode(x) {
			private static final long serialVersionUID = -1026819957256883991L;
			
			/* Leaf state follows the menu item. */
			public boolean isLeaf() { return x.isLeaf(); }
		};
		x.addChangeListener(new TreeMenuItemListener() {
			@Override
			public void update(TreeMenuItem treeMenuItem) {
				// Repaints and re-measures the row after the item's caption, enabledness or
				// visibility changed.
				treeModel.nodeChanged(jtreeItem);
			}
		});
		// If the same item is given twice, the later node replaces the earlier one for
		// setSelectedItem.
		nodesByItem.put(x, jtreeItem);
		
		return jtreeItem;
	}

	private DefaultTreeModel createModel(DefaultMutableTreeNode topNode) {
		return new DefaultTreeModel(topNode);
	}
	
	private TreeSelectionModel createSelectionModel() {
		TreeSelectionModel selectionModel = new DefaultTreeSelectionModel() {
			private static final long serialVersionUID = 6216252299592779444L;

			@Override
			public void setSelectionPaths(TreePath[] pPaths) {
				// A null or empty request keeps the current selection instead of clearing it.
				if (pPaths == null || pPaths.length == 0)
					return;
				
				// Only the first path counts, matching the single-selection mode.
				TreeMenuItem selected = itemForPath(pPaths[0]);
				
				if (!canSelect(selected)) return;
				
				// The selection is stored before activate runs, so the action sees the new
				// selection.
				super.setSelectionPaths(pPaths);
				activate(selected);
			}
			
			/**
			 * Checks whether the user can select the given item (or null if empty).
			 * 
			 * @param item
			 * @return
			 */
			private boolean canSelect(TreeMenuItem item) {
				// Nodes, disabled items and invisible items are never selectable. A null item
				// passes this check.
				if (item != null && (!item.isEnabled() || !item.isVisible() || !item.isLeaf()))
					return false;
				
				/*
				 * Veto unselect via callback.
				 */
				if (selectedLeaf != null && !selectedLeaf.equals(item)) {
					TreeMenuLeaf.UnselectVetoer vetoer = selectedLeaf.getUnselectVetoer();
					if (vetoer != null && vetoer.veto())
						return false;
				}
				
				/*
				 * Veto select via callback.
				 */
				if (item != null && item.isLeaf()) {
					TreeMenuLeaf.UnselectVetoer vetoer = ((TreeMenuLeaf)item).getSelectVetoer();
					if (vetoer != null && vetoer.veto())
						return false;
				}
				
				return true;
			}

			/**
			 * Finally perform the effect of selecting a menu item.
			 * 
			 * @param selected
			 */
			private void activate(TreeMenuItem selected) {
				if (selected.isLeaf()) {
					ActionListener actionListener = ((TreeMenuLeaf)selected).getActionListener();
					if (actionListener != null)
						actionListener.actionPerformed(new ActionEvent(selected, ActionEvent.ACTION_FIRST, "clicked"));
					selectedLeaf = (TreeMenuLeaf) selected;
				}
			}
		};
		selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		return selectionModel;
	}

	/**
	 * Returns null for a null path, for foreign node types and for the hidden root.
	 */
	private TreeMenuItem itemForPath(TreePath pPath) {
		if (pPath == null)
			return null;
		
		Object last = pPath.getLastPathComponent();
		if (!(last instanceof DefaultMutableTreeNode))
			return null;
		
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) last;
		Object userObject = selectedNode.getUserObject();
		if (!(userObject instanceof TreeMenuItem))
			return null;
		
		return (TreeMenuItem) userObject;
	}

	/**
	 * Handles rendering of enabledness and visibility.
	 * 
	 * @return
	 */
	private DefaultTreeCellRenderer createCellRenderer() {
		/* Use own renderer for showing disabled action items properly. */
		DefaultTreeCellRenderer dtcr = new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = -2884812699527948523L;

			/**
			 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
			 */
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				// The base call comes first, so values that are not menu items get default
				// rendering.
				Component renderer = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
				if (!(value instanceof DefaultMutableTreeNode))
					return renderer;
				
				Object rawItem = ((DefaultMutableTreeNode)value).getUserObject();
				if (!(rawItem instanceof TreeMenuItem))
					return renderer;
				TreeMenuItem treeMenuItem = (TreeMenuItem) rawItem;
				
				// An invisible item is drawn as empty glue, while its row still exists.
				if (!treeMenuItem.isVisible())
					return Box.createGlue();
				
				boolean enabled = treeMenuItem.isEnabled();
				
				if (itemRenderer != null) {
					// DefaultMutableTreeNode.toString gives the user object's toString, so the
					// caption comes from the item.
					return itemRenderer.render(value.toString(), selected, enabled, expanded, leaf, row, hasFocus, getOpenIcon(), getClosedIcon());
				}
				// The second call suppresses the selected and focused look for disabled items.
				Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, selected && enabled, expanded, leaf, row, hasFocus && enabled);
				treeCellRendererComponent.setEnabled(enabled);
				treeCellRendererComponent.setFocusable(enabled);
				
				return treeCellRendererComponent;
			}
		};
		
		/* Prevent painting of tree lines */
		tree.setUI(new BasicTreeUI() {
			@Override protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) { /* hide by not painting */ }
			@Override protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) { /* hide by not painting */ }
		});
		
		/* Avoid special leaf icons and use own folder icons */
		dtcr.setLeafIcon(null);
		dtcr.setOpenIcon(loadIcon("iconExpanded.png"));
		dtcr.setClosedIcon(loadIcon("iconCollapsed.png"));
		return dtcr;
	}

	private Icon loadIcon(String string) {
		// The name is resolved relative to this class's package. A missing resource gives a null
		// URL, which ImageIcon(URL) rejects with a NullPointerException.
		URL url = getClass().getResource(string);
		return new ImageIcon(url);
	}

	/**
	 * Restores the selection of the selected leaf when its parent node gets expanded.
	 * 
	 * The re-selection does not trigger the leaf's associated action.
	 * 
	 * @return
	 */
	private TreeExpansionListener createExpansionListener() {
		return new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// There is nothing to restore before the first leaf has been activated.
				if (selectedLeaf == null)
					return;
				
				TreeMenuItem item = itemForPath(event.getPath());
				if (item != null && !item.isLeaf()) {
					// contains compares with equals.
					if (item.getChildren().contains(selectedLeaf)) {
						ActionListener listener = selectedLeaf.getActionListener();
						try {
							// The listener is removed so that reselecting does not rerun the
							// action. Vetoers are still consulted.
							selectedLeaf.setActionListener(null);
							setSelectedItem(selectedLeaf);
						} finally {
							// This runs in finally, so the listener is restored even if a vetoer
							// or the selection throws.
							selectedLeaf.setActionListener(listener);
						}
					}
				}
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) { /* not interested */ }
		};
	}
}
