package de.syrezo.gui.treemenu;

/**
 * Listeners for {@link TreeMenuItem} that notices the {@link TreeMenuItem} if there is a change.
 */
public interface TreeMenuItemListener {

    /**
     * The item has changed.
     * @param item the item that fired the event
     */
    void update(TreeMenuItem item);

}
