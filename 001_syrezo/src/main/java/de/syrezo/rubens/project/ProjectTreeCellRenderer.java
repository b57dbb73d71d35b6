/*
 * Draws the tree by unwrapping each DefaultMutableTreeNode to its user object. The default
 * renderer then lays out text and folder icons, and projects get their own icon.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.common.ui.IconLoader;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the folders of the project store with the folder icons and the projects with the icon of
 * their type.
 */
public class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Object entry = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        // Only Project entries are passed on as leaves, so an empty folder keeps a folder icon.
        super.getTreeCellRendererComponent(tree, entry, selected, expanded, leaf && entry instanceof Project, row, hasFocus);
        // This is checked before Project, so a post project that is also a Project gets the post
        // icon.
        if (entry instanceof PostProject) {
            setIcon(IconLoader.postIcon());
        } else if (entry instanceof Project) {
            setIcon(IconLoader.defaultIcon());
        }
        return this;
    }
}
