/*
 * Orders nodes so that non-leaf nodes come before leaves, and sorts within each group by
 * lower-cased name; NodeList sorts its combined list with it.
 */
package de.syrezo.rubens.nodes;

import java.util.Comparator;

public class NodeComparator implements Comparator {
	public int compareNodes(final Node node1, final Node node2) {
		if ((node2 instanceof Leaf) && !(node1 instanceof Leaf)) {
			return -1;
		} else if (!(node2 instanceof Leaf) && (node1 instanceof Leaf)) {
			return 1;
		} else {
			return node1.getName().toLowerCase().compareTo(node2.getName().toLowerCase());
		}
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareNodes((Node) o1, (Node) o2);
	}

}
