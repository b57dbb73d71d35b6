/*
 * Declares the tree contract for the Rubens file: a named node with a parent and a path, children
 * reached by index or name or by iteration, and creation of named children.
 */
package de.syrezo.rubens.nodes;

import java.util.Iterator;
import java.util.List;

/**
 * Die Schnittstelle fuer die verschiedenen Knoten der Rubens-Datei.
 */
public interface Node extends Iterable<Node> {
	public String getName();

	public void refresh();

	public int getChildCount();

	@Override
	public Iterator<Node> iterator();

	public List<? extends Node> getChildren();

	public Node getParent();

	public Node getChild(int i);

	public Node findChild(String name);

	public String getPath();

	public Node createChild(String name);
}
