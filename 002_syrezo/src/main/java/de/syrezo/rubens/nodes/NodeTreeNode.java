/*
 * Lazily loaded Swing tree node for one Node, whose loadChildren creates child tree nodes only for
 * non-leaf children. Each instance puts itself into the map it shares with NodeTreeModel when it
 * is constructed. Each removal override walks the removed subtree in postorder to take those
 * entries out again, so findTreeNode no longer finds detached subtrees.
 */
package de.syrezo.rubens.nodes;

import de.syrezo.rubens.swing.LazyTreeNode;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class NodeTreeNode extends LazyTreeNode {
	private static final long serialVersionUID = 1L;
	private final Map<Node, NodeTreeNode> treeNodes;
	private final Node node;

	public NodeTreeNode(final Node node, final Map<Node, NodeTreeNode> treeNodes) {
		super();
		this.node = node;
		this.treeNodes = treeNodes;
		this.treeNodes.put(node, this);
		// children starts as an empty vector, so loadChildren and clearChildren can use it
		// directly.
		children = new Vector<TreeNode>();
	}

	public Node getNode() {
		return node;
	}

	@Override
	protected void loadChildren() {
		for (final Node n : node) {
			if (!(n instanceof Leaf)) {
				final NodeTreeNode child = new NodeTreeNode(n, treeNodes);
				child.setParent(this);
				children.add(child);
			}
		}
		// clearChildren resets this flag, so its doc expects the children to be rebuilt from the
		// Node by loadChildren.
		loaded = true;
	}

	/**
	 * Entfernt die Kindknoten, so dass sie neu mit
	 * {@link #loadChildren()} geladen werden muessen.
	 */
	public void clearChildren() {
		removeAllChildren();
		loaded = false;
		// removeAllChildren has already removed the descendants' map entries; this node's own
		// entry stays.
		children.clear();
	}

	@Override
	public void remove(final int index) {
		final Enumeration e = ((NodeTreeNode) getChildAt(index)).postorderEnumeration();
		while (e.hasMoreElements()) {
			final NodeTreeNode node = (NodeTreeNode) e.nextElement();
			treeNodes.remove(node.node);
		}
		super.remove(index);
	}

	@Override
	public void remove(final MutableTreeNode aChild) {
		final Enumeration e = ((NodeTreeNode) aChild).postorderEnumeration();
		while (e.hasMoreElements()) {
			final NodeTreeNode node = (NodeTreeNode) e.nextElement();
			treeNodes.remove(node.node);
		}
		super.remove(aChild);
	}

	@Override
	public void removeAllChildren() {
		final Enumeration e = postorderEnumeration();
		while (e.hasMoreElements()) {
			final NodeTreeNode node = (NodeTreeNode) e.nextElement();
			// The node itself is skipped because it stays attached and mapped; only its
			// descendants leave.
			if (node != this) {
				treeNodes.remove(node.node);
			}
		}
		super.removeAllChildren();
	}

	@Override
	public void removeFromParent() {
		// Here the node itself is included, because the whole subtree leaves the tree.
		final Enumeration e = postorderEnumeration();
		while (e.hasMoreElements()) {
			final NodeTreeNode node = (NodeTreeNode) e.nextElement();
			treeNodes.remove(node.node);
		}
		super.removeFromParent();
	}

	@Override
	public String toString() {
		return node.toString();
	}

}
