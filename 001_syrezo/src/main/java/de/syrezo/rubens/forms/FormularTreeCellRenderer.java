/*
 * Draws the form tree's cells. NodeRenderer builds each cell first, and then only the icon is
 * replaced according to the node's user object. FormDefinition and FormEntry nodes both get an
 * icon loaded from the same image path. The returned component is the renderer itself, which
 * NodeRenderer has already configured.
 */
package de.syrezo.rubens.forms;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import de.syrezo.rubens.pdf.FormDefinition;
import de.syrezo.rubens.core.pdf.FormEntry;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.NodeRenderer;

public class FormularTreeCellRenderer extends NodeRenderer
{

    private static final Icon FORM_ICON = IconLoader.load("images/x16/formular.png");
    private static final Icon FORM_NODE_ICON = IconLoader.load("images/x16/formular.png");

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf,
            int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode)
        {
            Object obj = ((DefaultMutableTreeNode) value).getUserObject();

            if (obj instanceof FormDefinition)
            {
                label.setIcon(FORM_ICON);
            } else if (obj instanceof FormEntry)
            {
                label.setIcon(FORM_NODE_ICON);
            } else if (row == 0)
            {
                label.setIcon(UIManager.getIcon("Tree.openIcon"));
            }
        }

        return this;
    }

}
