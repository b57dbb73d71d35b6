/*
 * Draws each tree node whose DefaultMutableTreeNode holds a TreeCheckBoxesItem as that item's own
 * JCheckBox, colored like a tree row. Every other node keeps the default label.
 */
package de.syrezo.gui.treecheckboxes;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeCheckBoxesCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = -8432007059027364261L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {

		// The default call still runs first, so every other node gets the normal label.
		Component component = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		if (!(value instanceof DefaultMutableTreeNode)) {
			return component;
		}

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		if (!(node.getUserObject() instanceof TreeCheckBoxesItem)) {
			return component;
		}
		TreeCheckBoxesItem checkBoxItem = (TreeCheckBoxesItem) node.getUserObject();
		Component checkBox = checkBoxItem.getComponentForTree();
		// The checkbox takes its enabled look from the item's own flag, not its current component
		// state.
		checkBox.setEnabled(checkBoxItem.isEnabled());

		if (selected) {
			checkBox.setForeground(UIManager.getColor("Tree.selectionForeground"));
			checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));
		} else {
			checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
			checkBox.setBackground(UIManager.getColor("Tree.textBackground"));
		}
		// The same JCheckBox is returned on every paint, so its settings carry over between calls.
		return checkBox;
	}
}
