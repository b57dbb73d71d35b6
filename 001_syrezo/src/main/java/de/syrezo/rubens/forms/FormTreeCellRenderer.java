/*
 * Renders form tree rows through the inherited renderer, then hides the inherited checkBox on rows
 * whose node holds a FormDefinition, so form rows show no checkbox.
 */
package de.syrezo.rubens.forms;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import de.syrezo.rubens.pdf.FormDefinition;

public class FormTreeCellRenderer extends FormularTreeCellRenderer {

	private static final long serialVersionUID2 = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);

		if (value instanceof DefaultMutableTreeNode) {
			if (((DefaultMutableTreeNode) value).getUserObject() instanceof FormDefinition) {
				// This method only hides the box; it never makes it visible again for other rows.
				checkBox.setVisible(false);
			}
		}
		return this;
	}
}
