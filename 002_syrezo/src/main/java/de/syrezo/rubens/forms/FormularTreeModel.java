/*
 * Tree model that widens change notifications to keep tri-state check boxes in sync. A changed
 * node also refreshes its ItemHolder parent, and a changed ItemHolder refreshes all of its
 * children. hasCompletedNode walks the whole tree from the root looking for any selected item.
 */
package de.syrezo.rubens.forms;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import de.syrezo.rubens.swing.ItemHolder;

public class FormularTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    public FormularTreeModel(final TreeNode node) {
        super(node);
    }

    @Override
    public void nodeChanged(final TreeNode node) {
        super.nodeChanged(node);
        // Only the direct parent is refreshed, not higher ancestors.
        if (node.getParent() instanceof ItemHolder) {
            super.nodeChanged(node.getParent());
        }

        if (node instanceof ItemHolder && node.getChildCount() > 0) {
            // Builds indices 0 to n-1 so that every child is reported; three children give {0, 1,
            // 2}.
            final int[] indices = new int[node.getChildCount()];
            for (int i = 0; i < node.getChildCount(); i++) {
                indices[i] = i;
            }

            super.nodesChanged(node, indices);
        }
    }
    
    public boolean hasCompletedNode() {
        // Assumes the root is a DefaultMutableTreeNode. Preorder checks the root first, and the
        // walk stops at the first selected ItemHolder; a tree with none returns false.
        final Enumeration i_nodeList = ((DefaultMutableTreeNode)this.getRoot()).preorderEnumeration();
        while (i_nodeList.hasMoreElements()) {
            final TreeNode i_node = (TreeNode)i_nodeList.nextElement();
            if (i_node instanceof ItemHolder && ((ItemHolder)i_node).getItem().isSelected()) {                
                return true;
            }
        }
        return false;
    }

    /**
     * The same as hasCompletedNode.
     */
    public boolean hasFilledForm() {
        return hasCompletedNode();
    }
}
