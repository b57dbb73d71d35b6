/*
 * Mutable holder passed through clipboard or drag: the node being transferred, and whether it is
 * to be moved (cut) instead of copied.
 */
package de.syrezo.rubens.nodes;

public class NodeTransferData {
	private Node node;
	private boolean cut;

	public NodeTransferData(final Node node) {
		this.node = node;
		cut = false;
	}

	public boolean isCut() {
		return cut;
	}

	public void setCut(final boolean cut) {
		this.cut = cut;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(final Node node) {
		this.node = node;
	}

}
