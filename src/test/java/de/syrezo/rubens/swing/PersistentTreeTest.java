package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** A tree kept expanded shows the nodes inserted into its model, as the forms step fills it. */
class PersistentTreeTest {

    @Test
    void insertedNodeIsShownWhileAutoExpanded() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("Formulare");
            DefaultMutableTreeNode folder = new DefaultMutableTreeNode("Frankierservice");
            root.add(folder);
            DefaultTreeModel model = new DefaultTreeModel(root);
            PersistentTree tree = new PersistentTree();
            tree.setModel(model);
            tree.setAutoExpand(true);

            model.insertNodeInto(new DefaultMutableTreeNode("Einlieferungsliste"), folder, 0);

            assertTrue(tree.isExpanded(new TreePath(model.getPathToRoot(folder))));
            assertEquals(3, tree.getRowCount());
        });
    }
}
