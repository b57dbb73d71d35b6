/*
 * Tree variant of the node transfer handler. Export takes the node of the selected tree node.
 * Import uses the current selection as target: leaves are moved or copied as projects, other nodes
 * as nodes, through ProjectManager. Import is never refused as read-only.
 */
package de.syrezo.rubens.nodes;

import java.beans.ExceptionListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class NodeTreeTransferHandler extends NodeTransferHandler {
	private static final long serialVersionUID = 1L;

	public NodeTreeTransferHandler(final ExceptionListener listener) {
		super(listener);
	}

	@Override
	protected Node getSelectedNode(final JComponent c) {
		final JTree tree = (JTree) c;
		final TreePath selection = tree.getSelectionPath();
		if (selection == null) {
			return null;
		}
		return ((NodeTreeNode) selection.getLastPathComponent()).getNode();
	}

	@Override
	protected boolean isReadOnly(JComponent c) {
		return false;
	}

	@Override
	protected Node importNode(JComponent c, Node source, boolean move) throws NodeException {
		final JTree tree = (JTree) c;
		// The target is the tree's current selection; with no selection nothing is imported, and
		// null tells the caller that no import happened.
		final TreePath target = tree.getSelectionPath();

		if (target != null) {
			final Node targetNode = ((NodeTreeNode) target.getLastPathComponent()).getNode();

			if (move) {
				if (source instanceof Leaf) {
					return(ProjectManager.getInstance().moveProject((Leaf)source, targetNode));
				} else {
					return(ProjectManager.getInstance().moveNode(source, targetNode));
				}
			} else {
				if (source instanceof Leaf) {
					return(ProjectManager.getInstance().copyProjectTo((Leaf)source, targetNode));															
				} else {
					return(ProjectManager.getInstance().copyNode(source, targetNode));
				}
			}	
		}
		
		return(null);
		
	}
}
