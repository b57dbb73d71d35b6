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
 * Manages the menu items and provides tree UI for the menu system.
 * Construct the menu system hierarchically by using instances of {@link TreeMenuLeaf}
 * and {@link TreeMenuNode}.
 */
public class TreeMenu {

    /**
     * Holds only the top-level items. Children are reached through their nodes when the tree is
     * built.
     */
    private List<TreeMenuItem> items = new ArrayList<TreeMenuItem>();
    /**
     * Filled only while a tree is being built, so setSelectedItem ignores every item until
     * createTree has run. A later build overwrites the entries with the newest nodes.
     */
    private Map<TreeMenuItem, DefaultMutableTreeNode> nodeByItem = new HashMap<TreeMenuItem, DefaultMutableTreeNode>();
    private JTree tree;
    private DefaultTreeModel treeModel;
    private TreeMenuItemRenderer itemRenderer;

    // leaf that was last selected
    private TreeMenuLeaf selectedLeaf;



    /**
     * Adds a new item to the menu system.
     * @param item item to be added
     */
    public void addTreeMenuItem(TreeMenuItem item) {
        // Top-level leaves are bound at once. Leaves below nodes are bound only when createTree
        // walks the children.
        bindItem(item);
        items.add(item);
    }



    /**
     * Get a list of the explicitly added items at the root of the tree. The children of nodes are not included.
     * @return a list of items that the user added
     */
    public Iterable<TreeMenuItem> getTreeMenuItems() {
        return items;
    }



    /**
     * Assigns a renderer to the tree menu. If none is supplied, the default is used.
     * @param itemRenderer renderer to be used for pure item rendering.
     */
    public void setTreeMenuItemRenderer(TreeMenuItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }



    /**
     * Creates a new {@link JTree} object to be used as menu system in a GUI or elsewhere.
     * @return a new {@link JTree} that renders and handles as well as updates the menu items passed to this {@link TreeMenu}.
     */
    public JTree createTree() {
        // Each call builds a fresh JTree and registers another change listener on every item.
        // Selection and expansion then act only on the newest tree.
        buildTree();
        return tree;
    }



    /**
     * Select an item such that its action listener will be called. If the corresponding tree item was not created
     * by passing it to this {@link TreeMenu} and hence cannot be used in the tree, the method silently ignores
     * the request.
     * @param item item to be selected
     */
    public void setSelectedItem(TreeMenuItem item) {

        // mark the item as selected in the tree.
        DefaultMutableTreeNode node = nodeByItem.get(item);
        if (node == null) {
            // item is not a node in the tree menu
            return;
        }
        // setSelectionPath goes through the overridden setSelectionPaths of the selection model. A
        // selectable leaf therefore runs its action listener here, and vetoers may refuse it.
        TreePath path = new TreePath(node.getPath());
        tree.setSelectionPath(path);
        // A node path is always refused by the selection model, because only leaves are
        // selectable. For nodes, only the expansion takes effect.
        if (item.isEnabled() && item instanceof TreeMenuNode) {

            // only enabled nodes are expanded.
            tree.expandPath(path);
        }
    }



    /**
     * Constructs a new {@link JTree} object for the menu system from all the information that was passed into this
     * {@link TreeMenu} instance.
     */
    private void buildTree() {

        // create the menu tree.
        DefaultMutableTreeNode rootTree = new DefaultMutableTreeNode("tree menu root");
        addItemNodes(rootTree);
        tree = new JTree(rootTree);
        installCursorListener(tree);
        // The change listeners created in addItemNodes read the treeModel field when they fire, so
        // they use this model.
        treeModel = createModel(rootTree);
        tree.setModel(treeModel);
        tree.setSelectionModel(createSelectionModel());
        // createCellRenderer also installs the line-less UI on the tree, so the tree must already
        // exist.
        tree.setCellRenderer(createCellRenderer());
        // A non-positive row height lets the renderer size each row. Custom renderers and the glue
        // of invisible items rely on this. The height is decided here, so a renderer assigned
        // after createTree keeps the fixed height.
        if (itemRenderer != null) {

            // rows should have different heights.
            tree.setRowHeight(-1);

        }
        tree.addTreeExpansionListener(createExpansionListener());

        // set the tree properties.
        tree.setToggleClickCount(1);
        tree.setRootVisible(false);

        // the outermost items should be shown by default.
        tree.expandRow(0);

    }



    /**
     * Installs a listener that displays cursors over the tree menu. If the mouse is not over
     * a valid element, it is displayed as a default cursor. If over an enabled menu element,
     * a hand cursor is shown.
     * @param tree tree for which to track the mouse.
     */
    private void installCursorListener(final JTree tree) {

        tree.addMouseMotionListener(new MouseMotionListener() {

            @Override
            public void mouseDragged(MouseEvent e) {
                // the mouse is never dragged (in the common sense)
            }



            @Override
            public void mouseMoved(MouseEvent e) {

                // get the tree path under the mouse
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null) {
                    // not hovering over the tree
                    tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // The hidden root carries a String, so it yields null here as well.
                TreeMenuItem item = itemForPath(path);
                if (item == null) {
                    // not hovering over an item
                    tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }

                // Invisible but enabled items still show the hand cursor.
                if (item.isEnabled()) {
                    // hovering over an enabled item
                    tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    // item is disabled
                    tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

            }

        });

    }



    /**
     * Adds nodes corresponding to the items that the user put into this class to the given parent node.
     * It is invoked with the root tree node for the top level.
     *
     * @param parent object into which the nodes shall be placed
     */
    private void addItemNodes(DefaultMutableTreeNode parent) {

        for (TreeMenuItem item: items) {

            DefaultMutableTreeNode node = createNode(item);
            parent.add(node);

            if (item instanceof TreeMenuNode) {
                // we got a TreeMenuNode, not a leaf. Unfold its children into the menu model.
                addChildNodes(node, (TreeMenuNode) item);
            }

        }

    }



    /**
     * Adds nodes to the given parent for the children of the {@link TreeMenuNode} parent.
     *
     * @param parent parent node in the {@link JTree} to be added to
     * @param parentItem corresponding menu item for the parent
     */
    private void addChildNodes(DefaultMutableTreeNode parent, TreeMenuNode parentItem) {

        // Only the children present now are included. Children added later reach a tree only
        // through another createTree.
        for (TreeMenuItem item: parentItem.getChildren()) {

            // Leaves under nodes are bound here at build time, not when they are added to their
            // parent node.
            bindItem(item);

            // add the subtree into the tree. Use a recursive call!
            DefaultMutableTreeNode node = createNode(item);
            parent.add(node);

            if (item instanceof TreeMenuNode) {
                // we got a TreeMenuNode, not a leaf. Unfold its children into the menu model.
                addChildNodes(node, (TreeMenuNode) item);
            }

        }

    }



    /**
     * Binds the passed menu item to this {@link TreeMenu} instance.
     * @param item item to be bound
     */
    private void bindItem(TreeMenuItem item) {

        // Nodes carry no back reference. Only leaves need the menu, to select themselves from an
        // action.
        if (item instanceof TreeMenuLeaf) {
            ((TreeMenuLeaf) item).treeMenu = this;
        }

    }



    /**
     * Creates a new {@link JTree} node bound to the menu item. Changes of the item are forwarded to the tree model.
     * No child nodes are added.
     *
     * @param treeMenuItem item to create the {@link JTree} node for
     * @return {@link JTree} node for the item
     */
    private DefaultMutableTreeNode createNode(final TreeMenuItem treeMenuItem) {

        // The JTree asks the item instead of counting children. An empty TreeMenuNode still shows
        // as a node, and a leaf never shows as expandable.
        final DefaultMutableTreeNode jtreeItem = new DefaultMutableTreeNode(treeMenuItem) {
            private static final long serialVersionUID = -1026819957256883991L;

            @SuppressWarnings("synthetic-access")
            @Override
            public boolean isLeaf() {
                return treeMenuItem.isLeaf();
            }
        };
        // Every change notification repaints this node only. Structural changes such as addChild
        // do not add tree nodes.
        treeMenuItem.addChangeListener(new TreeMenuItemListener() {
            @Override
            public void update(TreeMenuItem item) {
                treeModel.nodeChanged(jtreeItem);
            }
        });

        // TreeMenuItem does not override equals, so identity decides, and an item added twice
        // keeps only its last node here.
        nodeByItem.put(treeMenuItem, jtreeItem);
        return jtreeItem;

    }



    /**
     * Creates a new {@link javax.swing.tree.TreeModel} for the given tree node as parent.
     * @param node parent of all objects
     * @return tree model for the parent node
     */
    private DefaultTreeModel createModel(DefaultMutableTreeNode node) {
        return new DefaultTreeModel(node);
    }



    /**
     * Creates the selection model. This is the tree's object that tracks which objects are selected
     * and which are not. It only allows the selection of selectable leaves and calls their action listeners.
     *
     * @return selection model
     */
    private TreeSelectionModel createSelectionModel() {

        TreeSelectionModel model = new DefaultTreeSelectionModel() {

            private static final long serialVersionUID = 6216252299592779444L;

            @Override
            public void setSelectionPaths(TreePath [] pPaths) {

                // A null or empty request is ignored, so the selection cannot be cleared through
                // this method.
                if (pPaths == null || pPaths.length == 0) {
                    return;
                }

                // get selected menu item
                TreeMenuItem item = itemForPath(pPaths[0]);

                // Only the first path is judged, since the model is in single-selection mode.
                if (!isSelectable(item)) {

                    // the item must not be selected.
                    return;
                }

                // change the selection model of the tree.
                super.setSelectionPaths(pPaths);

                // some callback (if exists) must be performed.
                onSelected(item);

            }



            /**
             * Specifies whether an item can be selected in consideration of the currently selected leaf.
             * @param pItem item to be checked
             * @return true if the item can be selected, false otherwise
             */
            private boolean isSelectable(TreeMenuItem pItem) {

                // an item must be enabled, visible, and a leaf in order to be selectable.
                if ((pItem != null && (!pItem.isEnabled() || !pItem.isVisible() || !pItem.isLeaf()))) {
                    return false;
                }

                // Reselecting the current leaf skips its unselect vetoer. Any other target must
                // pass it before the target's own select vetoer is asked.
                if (selectedLeaf != null && !selectedLeaf.equals(pItem)) {

                    // consider whether the unselect vetoer allows unselection.
                    TreeMenuLeaf.UnselectVetoer vetoer = selectedLeaf.getUnselectVetoer();
                    if (vetoer != null && vetoer.veto()) {
                        return false;
                    }

                }

                // isLeaf() returning true is taken to mean a TreeMenuLeaf for the cast below.
                if (pItem != null && pItem.isLeaf()) {

                    // consider whether the selection vetoer allows selection.
                    TreeMenuLeaf.UnselectVetoer vetoer = ((TreeMenuLeaf) pItem).getSelectVetoer();
                    if (vetoer != null && vetoer.veto()) {
                        return false;
                    }

                }

                // no objections.
                return true;

            }



            /**
             * Calls the method if an item should have been selected.
             * @param pItem selected item
             */
            private void onSelected(TreeMenuItem pItem) {

                // the selected item is a leaf
                if (pItem.isLeaf()) {

                    // find the action callback
                    ActionListener listener = ((TreeMenuLeaf) pItem).getActionListener();
                    // The listener runs after the tree shows the new selection but before
                    // selectedLeaf is updated. During the callback, selectedLeaf still names the
                    // previous leaf.
                    if (listener != null) {

                        // call action
                        listener.actionPerformed(new ActionEvent(pItem, ActionEvent.ACTION_PERFORMED, "clicked"));
                    }

                    // Set even when no listener is assigned, so this leaf's unselect vetoer is
                    // consulted from now on.
                    selectedLeaf = (TreeMenuLeaf) pItem;
                }

            }

        };

        // single-selection
        model.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        return model;

    }



    /**
     * Obtains the {@link TreeMenuItem} for a given {@link TreePath} for the selection in the menu system.
     * @param path selected tree path
     * @return menu item that was selected, or null if there is none
     */
    private TreeMenuItem itemForPath(TreePath path) {

        if (path == null) {
            return null;
        }
        Object o = path.getLastPathComponent();
        if (!(o instanceof DefaultMutableTreeNode)) {
            return null;
        }
        Object oitem = ((DefaultMutableTreeNode) o).getUserObject();
        // The root's user object is a String, so the root maps to null.
        if (!(oitem instanceof TreeMenuItem)) {
            return null;
        }

        return (TreeMenuItem) oitem;
    }



    /**
     * Constructs the renderer that is associated with the tree. It determines what items look like.
     *
     * @return renderer for tree items
     */
    private DefaultTreeCellRenderer createCellRenderer() {

        DefaultTreeCellRenderer r = new DefaultTreeCellRenderer() {

            private static final long serialVersionUID = -2884812699527948523L;

            @SuppressWarnings("hiding")
            @Override
            public Component getTreeCellRendererComponent(
                                    JTree tree,
                                    Object value,
                                    boolean sel,
                                    boolean expanded,
                                    boolean leaf,
                                    int row,
                                    boolean hasFocus) {

                // This first call only serves the early returns for values that are not menu
                // items, such as the root.
                Component comp = super.getTreeCellRendererComponent(tree, value, sel,
                    expanded, leaf, row, hasFocus);

                if (!(value instanceof DefaultMutableTreeNode)) {
                    return comp;
                }
                DefaultMutableTreeNode dNode = (DefaultMutableTreeNode) value;
                if (!(dNode.getUserObject() instanceof TreeMenuItem)) {
                    return comp;
                }
                TreeMenuItem item = (TreeMenuItem) dNode.getUserObject();

                // Invisible items stay in the model and are drawn as glue. With a variable row
                // height the row takes no height; otherwise it is left blank.
                if (!item.isVisible()) {
                    // that's the 'mostly empty' item
                    return Box.createGlue();
                }

                boolean enabled = item.isEnabled();
                if (itemRenderer != null) {
                    // value.toString() gives the node's user object text, which is the item
                    // caption.
                    comp = itemRenderer.render(value.toString(), sel, enabled, expanded, leaf, row, hasFocus,
                        getOpenIcon(), getClosedIcon());
                } else {
                    // there is no renderer for the item
                    comp = super.getTreeCellRendererComponent(tree, value, sel && enabled, expanded,
                        leaf, row, hasFocus && enabled);

                    // Passing sel && enabled and hasFocus && enabled above keeps disabled items
                    // from ever looking selected or focused.
                    comp.setEnabled(enabled);
                    comp.setFocusable(enabled);
                }

                return comp;
            }
        };

        // tree UI that paints no connecting lines
        tree.setUI(new BasicTreeUI() {
            @Override
            protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
                // do nothing to suppress the horizontal lines.
            }

            @Override
            protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
                // do nothing to suppress the vertical lines.
            }
        });

        // Leaves are drawn without an icon. Only nodes show the expanded or collapsed image.
        r.setLeafIcon(null);
        r.setOpenIcon(loadIcon("iconExpanded.png"));
        r.setClosedIcon(loadIcon("iconCollapsed.png"));

        return r;

    }



    /**
     * Loads an icon from a resource relative to this class.
     * @param jarFile short name of the icon
     * @return requested icon
     */
    private Icon loadIcon(String jarFile) {
        // getClass() resolves the name relative to the package of the runtime class, so a subclass
        // in another package needs its own copies of the icons.
        URL icon = getClass().getResource(jarFile);
        return new ImageIcon(icon);
    }



    /**
     * Creates a {@link TreeExpansionListener}, which handles the expansion events for the tree menu.
     * @return expansion listener
     */
    private TreeExpansionListener createExpansionListener() {
        return new TreeExpansionListener() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void treeExpanded(TreeExpansionEvent event) {

                if (selectedLeaf == null) {
                    // there cannot be a problem: no item is selected
                    return;
                }

                TreeMenuItem item = itemForPath(event.getPath());
                if (item == null || item.isLeaf()) {
                    // we are not interested in leaves
                    return;
                }

                // Only direct children are checked, and by identity. A selected leaf deeper below
                // the expanded node is not reselected.
                if (item.getChildren().contains(selectedLeaf)) {

                    // the node holding the selected leaf has been expanded; select the leaf again
                    // without calling its action listener.
                    ActionListener listener = selectedLeaf.getActionListener();

                    // With the listener removed, onSelected restores the selection without running
                    // the action again, though the select vetoer is still asked. finally puts the
                    // listener back even if the selection throws.
                    try {

                        // set the listener to null; it will be restored later.
                        selectedLeaf.setActionListener(null);

                        // restore the tree selection
                        setSelectedItem(selectedLeaf);

                    } finally {
                        selectedLeaf.setActionListener(listener);
                    }


                }

            }

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
                // unused
            }
        };
    }

}
