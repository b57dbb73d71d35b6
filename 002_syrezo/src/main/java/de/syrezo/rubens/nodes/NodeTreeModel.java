/*
 * Builds a Swing tree model from NodeTreeNode objects and keeps it current by listening to
 * ProjectManager. An added node is inserted under the tree node mapped to its parent, a removed
 * node is detached, and a renamed node is detached and added again. A root change rebuilds the
 * tree from scratch. Names edited in the tree are passed on as ProjectManager renames.
 * stopListening unregisters the listener.
 */
package de.syrezo.rubens.nodes;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Mirrors the Node tree. treeNodes maps every created tree node's Node to it and is shared with
 * all NodeTreeNodes.
 */
class NodeTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;
	private final Map<Node, NodeTreeNode> treeNodes;
	private final NodeListener listener = new NodeListenerAdapter() {

		@Override
		public void nodeAdded(final Node node) {
			addNode(node.getParent(), node);
		}

		@Override
		public void nodeRenamed(final Node node, final String oldName) {
			// The tree node is replaced by a new one appended under the same parent, so it moves
			// to the end of the siblings and its loaded subtree has to be loaded again.
			removeNode(node);
			addNode(node.getParent(), node);
		}

		@Override
		public void nodeRemoved(final Node node) {
			removeNode(node);
		}

		@Override
		public void rootChanged(final Node newRoot) {
			// The map is cleared first to drop the old tree's entries; the new root tree node then
			// registers itself in its constructor.
			treeNodes.clear();
			setRoot(new NodeTreeNode(newRoot, treeNodes));
		}

	};

	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		if (path != null) {
			final NodeTreeNode treeNode = (NodeTreeNode) path.getLastPathComponent();
			final String newName = (String) newValue;

			try {
				// Only a changed name is passed on as a rename. If the rename fails, the exception
				// goes to the application, and the super call still stores the new value in the
				// tree node.
				if (!newName.equals(treeNode.getNode().getName())) {
					ProjectManager.getInstance().renameNode(treeNode.getNode(), newName);
				}
			} catch (final NodeException ex) {
				de.syrezo.rubens.core.Application.getInstance().exceptionThrown(ex);
			}
			super.valueForPathChanged(path, newValue);
		}
	}

	NodeTreeModel(final Node root) {
		// The root is set only after the map exists, because the NodeTreeNode constructor writes
		// itself into it.
		super(null);
		treeNodes = new HashMap<Node, NodeTreeNode>();
		ProjectManager.getInstance().addListener(listener);
		setRoot(new NodeTreeNode(root, treeNodes));
	}

	void stopListening() {
		ProjectManager.getInstance().removeListener(listener);
	}

	NodeTreeNode findTreeNode(final Node node) {
		return treeNodes.get(node);
	}

	private void removeNode(final Node node) {
		final NodeTreeNode treeNode = treeNodes.get(node);
		if (treeNode != null) {
			final NodeTreeNode parent = (NodeTreeNode) treeNode.getParent();
			// The root tree node has no parent, so it is never removed here.
			if (parent == null) {
				return;
			}
			// The index is read before detaching, because the removal event has to report the
			// former position.
			final int index = parent.getIndex(treeNode);
			treeNode.removeFromParent();
			fireTreeNodesRemoved(parent, parent.getPath(), new int[] { index }, new Object[] { treeNode });
		}
	}

	private void addNode(final Node parent, final Node node) {
		final NodeTreeNode nodeParent = treeNodes.get(parent);
		// Nodes whose parent has no tree node in the map are not added.
		if (nodeParent != null) {
			final NodeTreeNode treeNode = new NodeTreeNode(node, treeNodes);
			nodeParent.add(treeNode);
			fireTreeNodesInserted(nodeParent, nodeParent.getPath(), new int[] { nodeParent.getIndex(treeNode) }, new Object[] { treeNode });
		}
	}
}
