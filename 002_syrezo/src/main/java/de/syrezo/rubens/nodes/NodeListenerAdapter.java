/*
 * Gives every NodeListener method a default so subclasses override only the events they need. Both
 * boolean queries return true, and every other callback does nothing except leafRefreshed.
 */
package de.syrezo.rubens.nodes;

public abstract class NodeListenerAdapter implements NodeListener {

	@Override
	public boolean canAddLeaf(final Leaf added) {
		return true;
	}

	@Override
	public void leafUpdated(final Leaf added) {
	}

	@Override
	public void leafReplaced(final Leaf added) {
	}

	@Override
	public boolean canRemoveLeaf(final Leaf removed) {
		return true;
	}

	@Override
	public void leafChanged(final Leaf changed) {
	}

	@Override
	public void leafRefreshed(final Leaf refreshed) {
		// A refresh is reported as a change, so a subclass that overrides only leafChanged, as
		// NodeList does, also reacts to refreshes.
		leafChanged(refreshed);
	}

	@Override
	public void leafRemoved(final Leaf removed) {
	}

	@Override
	public void leafStateChanged(final Leaf changed, final ProjectDetails arg) {
	}

	@Override
	public void leafAdded(final Leaf added) {
	}

	@Override
	public void leafRenamed(final Leaf renamed, final String oldName) {
	}

	@Override
	public void nodeAdded(final Node added) {
	}

	@Override
	public void nodeRenamed(final Node renamed, final String oldName) {
	}

	@Override
	public void nodeRemoved(final Node removed) {
	}

	@Override
	public void rootChanged(final Node newRoot) {
	}

}
