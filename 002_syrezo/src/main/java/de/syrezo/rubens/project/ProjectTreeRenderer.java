package de.syrezo.rubens.project;

import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows folders with the folder icon and projects, which are directories too, with the leaf icon.
 */
class ProjectTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		boolean project = value instanceof NodeTreeNode && ((NodeTreeNode) value).getNode() instanceof Leaf;
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf || project, row, hasFocus);
	}
}
