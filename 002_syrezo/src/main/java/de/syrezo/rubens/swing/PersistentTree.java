package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.TextUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JTree that can save and restore its expanded paths in Preferences, and can keep every row
 * expanded.
 */
public class PersistentTree extends JTree {

    /**
     * Written in place of a node text that is null. Saved paths join node texts with '$', so a
     * node text containing '$' splits into extra tokens and does not match on restore.
     */
    private static final String NULL_PLACEHOLDER = "########";
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(PersistentTree.class);
    private boolean autoExpand;
    private final ExpansionListener expansionListener = new ExpansionListener();

    public PersistentTree() {
        super();
        setName("BKTree");

        addTreeWillExpandListener(expansionListener);
    }

    /**
     * Moves the expansion listener to the new model. It is added before the view's own model
     * listener, and a model tells its listeners last to first, so the view has laid out inserted
     * nodes before their parent is expanded.
     */
    @Override
    public void setModel(TreeModel newModel) {
        // The listener is still null while the JTree constructor sets the first model.
        if (expansionListener != null && newModel != getModel()) {
            if (getModel() != null) {
                getModel().removeTreeModelListener(expansionListener);
            }
            if (newModel != null) {
                newModel.addTreeModelListener(expansionListener);
            }
        }
        super.setModel(newModel);
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Specifies if the tree is kept expanded. Setting it expands all rows; while it is
     * set, collapsing is vetoed.
     *
     * @param autoExpand
     */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;

        if (autoExpand) {
            expandAll();
        }
    }

    /**
     * Expandiert alle Knoten des gerade angezeigten Models des Baums.
     */
    public void expandAll() {
        // getRowCount() is re-read on each pass because expanding a row adds rows. This lets the
        // loop also reach children that have just become visible.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    /**
     * Collapses all nodes that are currently expanded.
     */
    public void collapseAll() {
        // Collapsing a row hides its descendants, which shrinks the row count. While autoExpand is
        // set, every collapse is vetoed and nothing changes.
        for (int i = 0; i < getRowCount(); i++) {
            collapseRow(i);
        }
    }

    /**
     * Stores the currently expanded paths in the given preferences.
     *
     * @param prefs
     *            preferences to store the state in
     */
    public void saveExpandedState(Preferences prefs) {
        // Collected before prefs.clear(). Null when the root is collapsed; then count 0 is saved.
        Enumeration<TreePath> listExpandedTreePaths = getExpandedDescendants(new TreePath(getModel().getRoot()));
        try {
            // Removes every key in this node, so prefs should be a node used only by this tree. If
            // clearing fails, the error is logged and the new keys are still written.
            prefs.clear();
        } catch (BackingStoreException e) {
            LOG.error(e.getMessage(), e);
        }
        int count = 0;

        while (listExpandedTreePaths != null && listExpandedTreePaths.hasMoreElements()) {
            TreePath path = listExpandedTreePaths.nextElement();

            StringBuilder buffer = new StringBuilder();
            Object[] nodes = path.getPath();
            for (Object node : nodes) {
                String nodeName = node.toString();
                if (nodeName == null) {
                    nodeName = NULL_PLACEHOLDER;
                }
                buffer.append(nodeName);
                buffer.append('$');
            }
            // Keys "1" to "n" hold the paths and key "0" holds n. For example, a root "A" with an
            // expanded child "B" gives "A$B$".
            prefs.put(Integer.toString(++count), buffer.toString());
        }
        prefs.putInt("0", count);
    }

    /**
     * Restores a previously saved expanded state from preferences.
     *
     * @param prefs
     *            preferences to retrieve the state from
     * @return true if a saved state was found, false otherwise
     */
    public boolean restoreExpandedState(Preferences prefs) {
        // erstmal vollständig zuklappen
        collapseAll();

        // -1 means nothing was saved. A stored 0 also returns false, after the collapse above.
        int count = prefs.getInt("0", -1);
        if (count <= 0) {
            return false;
        }
        for (int i = 1; i <= count; i++) {
            String pathStr = prefs.get(Integer.toString(i), null);
            // Paths missing from the current model are skipped. The method still returns true even
            // if no path matched.
            TreePath treePath = findPath(pathStr);

            if (treePath != null) {
                // expandPath also expands the path's ancestors, so the order of the saved keys
                // does not matter.
                expandPath(treePath);
            }
        }
        return true;
    }

    /**
     * Looks up an expanded path given a string representation of the TreePath.
     *
     * @param pathStr
     *            the path as a string
     * @return the actual TreePath or <code>null</code> if the path wasn't found or invalid
     */
    private TreePath findPath(String pathStr) {
        // Only DefaultMutableTreeNode models are supported, since the lookup below casts each
        // node.
        if (!(getModel().getRoot() instanceof DefaultMutableTreeNode)) {
            return null;
        }

        if (pathStr == null) {
            return null;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getModel().getRoot();

        // StringTokenizer drops empty tokens, so the trailing '$' adds nothing and "A$$B" reads
        // the same as "A$B".
        StringTokenizer stok = new StringTokenizer(pathStr, "$");
        List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();

        if (!stok.hasMoreTokens()) {
            return null;
        }
        // check if the root token was NULL
        String token = stok.nextToken();
        if (NULL_PLACEHOLDER.equals(token)) {
            token = null;
        }

        if (!TextUtil.equalsNullSafe(token, node.toString())) {
            return null;
        }

        nodes.add(node);
        while (stok.hasMoreTokens()) {
            token = stok.nextToken();

            for (int i = 0; i < node.getChildCount(); i++) {
                // Children are matched by toString. If siblings share the same text, the first one
                // wins.
                if (node.getChildAt(i).toString().equals(token)) {

                    node = (DefaultMutableTreeNode) node.getChildAt(i);
                    nodes.add(node);
                    // The token is cleared on a match. A token still set after the loop means no
                    // child matched, and the whole path is rejected.
                    token = null;
                    break;
                }
            }
            if (!TextUtil.isEmpty(token)) {
                return null;
            }
        }
        return new TreePath(nodes.toArray());
    }

    /**
     * This listener vetoes collapsing and expands inserted paths while auto expand is
     * active.
     *
     * @see #setAutoExpand(boolean)
     */
    private class ExpansionListener implements TreeModelListener, TreeWillExpandListener {

        @Override
        public void treeNodesChanged(TreeModelEvent e) {}

        @Override
        public void treeNodesInserted(TreeModelEvent e) {
            if (autoExpand) {
                expandPath(e.getTreePath());
            }
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent e) {}

        @Override
        public void treeStructureChanged(TreeModelEvent e) {}

        @Override
        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
            if (autoExpand) {
                // The veto keeps the tree expanded while autoExpand is set.
                throw new ExpandVetoException(event);
            }
        }

        @Override
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {}
    }

}
