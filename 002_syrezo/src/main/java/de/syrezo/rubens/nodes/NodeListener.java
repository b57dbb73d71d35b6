/*
 * Callbacks for changes to nodes and leaves: additions, removals, renames, content and state
 * changes and a root switch. It also has two boolean queries, canAddLeaf and canRemoveLeaf, that
 * pass the leaf concerned.
 */
package de.syrezo.rubens.nodes;

/**
 * Ein Listener, der ueber Veraenderungen der Nodes und Leaves der Rubens Datei
 * informiert wird.
 */
public interface NodeListener {
	public boolean canAddLeaf(Leaf added);

	public void leafUpdated(Leaf updated);

	public void leafReplaced(Leaf added);

	public boolean canRemoveLeaf(Leaf removed);

	public void leafChanged(Leaf changed);

	public void leafRefreshed(Leaf refreshed);

	public void leafRemoved(Leaf removed);

	public void leafStateChanged(Leaf changed, ProjectDetails arg);

	public void leafAdded(Leaf added);

	public void leafRenamed(Leaf renamed, String oldName);

	public void nodeAdded(Node added);

	public void nodeRenamed(Node renamed, String oldName);

	public void nodeRemoved(Node removed);

	public void rootChanged(Node newRoot);
}
