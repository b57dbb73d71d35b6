/*
 * Tree model that widens change events so check-state changes repaint their neighbours. A changed
 * node also notifies its parent when that parent is a ToggleNode. A ToggleNode with children also
 * notifies all of those children. hasFilledForm walks the whole tree in preorder and reports
 * whether any ToggleNode is switched on.
 */
package de.syrezo.rubens.forms;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import de.syrezo.rubens.common.ui.ToggleNode;

public class FormularTreeModel extends DefaultTreeModel
{

    private static final long serialVersionUID = 1L;

    public FormularTreeModel(TreeNode root)
    {
        super(root);
    }

    @Override
    public void nodeChanged(TreeNode node)
    {
        super.nodeChanged(node);
        if (node.getParent() instanceof ToggleNode)
        {
            super.nodeChanged(node.getParent());
        }

        if (node instanceof ToggleNode && node.getChildCount() > 0)
        {
            // Lists every child index. For example, three children give {0, 1, 2}, so all of them
            // are redrawn in one event.
            int[] array = new int[node.getChildCount()];
            for (int i = 0; i < node.getChildCount(); i++)
            {
                array[i] = i;
            }

            super.nodesChanged(node, array);
        }
    }

    public boolean hasFilledForm()
    {
        @SuppressWarnings("unchecked")
        Enumeration<TreeNode> enm = ((DefaultMutableTreeNode) getRoot()).preorderEnumeration();

        TreeNode current;
        while (enm.hasMoreElements())
        {
            current = enm.nextElement();

            if (current instanceof ToggleNode)
            {
                if (((ToggleNode) current).getState().isOn())
                {
                    return true;
                }
            }
        }

        return false;
    }

}
