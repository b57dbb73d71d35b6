/*
 * Two Swing checks on PersistentTree, each run on the event dispatch thread through invokeAndWait
 * so the tree is built and queried there. The first inserts a child under a folder and counts the
 * visible rows. The second seeds a preferences node with one stored path, collapses the tree and
 * saves over it.
 */
package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * A tree kept expanded shows the nodes inserted into its model, as the forms step fills it; a tree
 * whose root is collapsed saves that no path is expanded.
 */
class PersistentTreeTest {

    @Test
    void insertedNodeIsShownWhileAutoExpanded() throws Exception {
        // If an assertion in the lambda fails, invokeAndWait rethrows it wrapped in an
        // InvocationTargetException, so the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("Formulare");
            DefaultMutableTreeNode folder = new DefaultMutableTreeNode("Frankierservice");
            root.add(folder);
            DefaultTreeModel model = new DefaultTreeModel(root);
            PersistentTree tree = new PersistentTree();
            tree.setModel(model);
            // Auto-expand is switched on only after the model is set, so the insert below is the
            // event the tree must react to.
            tree.setAutoExpand(true);

            model.insertNodeInto(new DefaultMutableTreeNode("Einlieferungsliste"), folder, 0);

            assertTrue(tree.isExpanded(new TreePath(model.getPathToRoot(folder))));
            // The three rows are the root, the folder and the inserted child; the child counts
            // only if the folder was expanded.
            assertEquals(3, tree.getRowCount());
        });
    }

    @Test
    void collapsedRootIsSavedAsNoExpandedPath() throws Exception {
        // The process id keeps this node apart from other test runs; the finally block removes it
        // again.
        Preferences prefs = Preferences.userRoot().node("syrezo-test-tree-" + ProcessHandle.current().pid());
        try {
            // A count of 1 and one path are stored first, so the test passes only if saving
            // overwrites the count.
            prefs.putInt("0", 1);
            prefs.put("1", "Projekte$");
            SwingUtilities.invokeAndWait(() -> {
                DefaultMutableTreeNode root = new DefaultMutableTreeNode("Projekte");
                root.add(new DefaultMutableTreeNode("Kunden"));
                PersistentTree tree = new PersistentTree();
                tree.setModel(new DefaultTreeModel(root));
                tree.collapseAll();

                tree.saveExpandedState(prefs);
            });
            // This is read after invokeAndWait has returned, so the save on the Swing thread has
            // finished.
            assertEquals(0, prefs.getInt("0", -1));
        } finally {
            prefs.removeNode();
        }
    }
}
