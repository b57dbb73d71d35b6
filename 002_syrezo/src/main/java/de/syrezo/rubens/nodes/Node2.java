package de.syrezo.rubens.nodes;

import java.util.Iterator;
import java.util.List;

/**
 * Die Schnittstelle fuer die verschiedenen Knoten der Rubens-Datei.
 */
public interface Node2 extends Iterable<Node2> {
	/**
	 * Iterating a node yields its children; NodeTreeNode relies on this to build its children.
	 */
	public String getName();

	public void refresh();

	public int getChildCount();

	@Override
	public Iterator<Node2> iterator();

	public List<? extends Node2> getChildren();

	public Node2 getParent();

	public Node2 getChild(int i);

	public Node2 findChild(String name);

	public String getPath();

	public Node2 createChild(String name);
}
