package de.syrezo.rubens.swing;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * JXTreeTable that can keep all rows expanded while its model is being filled.
 */
public class ExpandableTreeTable extends JXTreeTable {

    private static final long serialVersionUID = 1L;

    private boolean autoExpand;
    private ExpansionListener expansionListener = new ExpansionListener();

    public ExpandableTreeTable() {
        super();
        addTreeWillExpandListener(expansionListener);
        // Listens to the initial model so insertions into it trigger expansion.
        getTreeTableModel().addTreeModelListener(expansionListener);
    }

    @Override
    public void setTreeTableModel(TreeTableModel treeModel) {
        // Moves the listener from the old model to the new one before the swap, so only the
        // current model triggers expansion.
        getTreeTableModel().removeTreeModelListener(expansionListener);
        treeModel.addTreeModelListener(expansionListener);
        super.setTreeTableModel(treeModel);

        if (autoExpand) {
            // A newly set model is expanded at once when autoExpand is on.
            expandAll();
        }
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Specifies if the tree is expanded automatically whenever the underlying TreeModel
     * gets the root node or a subnode added.
     * Cool effects can be gained from this by doing this:
     * <ol>
     * <li>Set the root node.</li>
     * <li>Call {@link #setAutoExpand(boolean)} with <code>true</code> on the tree.</li>
     * <li>Add the entire tree from some async process.</li>
     * </ol>
     * A tree that is built this way will display itself instantaneously as the model is
     * filled.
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
     * This listener is used to automatically expand a path when it is added to the
     * JTree's TreeModel.
     *
     * @see #setAutoExpand(boolean)
     */
    private class ExpansionListener implements TreeModelListener, TreeWillExpandListener {

        @Override
        public void treeNodesChanged(TreeModelEvent event) {}

        @Override
        public void treeNodesInserted(final TreeModelEvent event) {
            if (autoExpand) {
                // invokeLater makes the expansion run on the event dispatch thread, even when the
                // model is filled from another thread. It also runs after the current event has
                // been handled by all listeners.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        expandPath(event.getTreePath());
                    }
                });
            }
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent event) {}

        @Override
        public void treeStructureChanged(TreeModelEvent event) {
            if (autoExpand) {
                // A structure change, such as a new root, can replace every path, so the whole
                // tree is expanded again.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        expandAll();
                    }
                });
            }
        }

        @Override
        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
            if (autoExpand) {
                // The veto keeps rows expanded while autoExpand is set.
                throw new ExpandVetoException(event);
            }
        }

        @Override
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {}
    }
}
