/*
 * Lets a click on a node that holds a TreeCheckBoxesItem toggle its check box in place. The
 * component handed to the tree is the item's own JCheckBox, so the click changes the item directly
 * rather than through an edited value.
 */
package de.syrezo.gui.treecheckboxes;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public class TreeCheckBoxesEditor extends AbstractCellEditor implements TreeCellEditor {

	private static final long serialVersionUID = -4547668584906337813L;

	private TreeCheckBoxes tree;
	private TreeCheckBoxesCellRenderer renderer;

	public TreeCheckBoxesEditor(TreeCheckBoxes tree) {
		this.tree = tree;
		renderer = new TreeCheckBoxesCellRenderer();  
	}

	@Override
	public Object getCellEditorValue() {
		// Nothing is written back through the tree model; the click has already changed the
		// checkbox.
		return null;
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row) {
		// Drawn as selected and focused so the box being edited is highlighted.
		return renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
	}

	@Override
	public boolean isCellEditable(EventObject eventObject) {
		// Keyboard and other non-mouse triggers never start editing.
		if (!(eventObject instanceof MouseEvent)) {
			return false;
		}
		MouseEvent mouseEvent = (MouseEvent) eventObject;
		// The path is looked up on the tree given to the constructor, from the click's x and y.
		TreePath treePath = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		if (treePath == null) {
			return false;
		}
		Object node = treePath.getLastPathComponent();
		if (node == null || !(node instanceof DefaultMutableTreeNode)) {
			return false;
		}
		Object userObject = ((DefaultMutableTreeNode) node).getUserObject();
		if (userObject instanceof TreeCheckBoxesItem) {
			return true;
		}
		return false;
	}
}
