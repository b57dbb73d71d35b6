package de.syrezo.gui.treemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Item for the tree menu of a user dialog. The item can be visible or not and enabled or not.
 * The class is subclassed by leaves and nodes.
 */
public abstract class TreeMenuItem {

    private String caption;
    private boolean enabled = true;
    private boolean visible = true;

    /**
     * Listeners are never removed, and each createTree call adds one per item.
     */
    private List<TreeMenuItemListener> listeners = new ArrayList<TreeMenuItemListener>();



    /**
     * Gets the displayed entry of displayed item.
     */
    @Override
    public String toString() {
        return getCaption();
    }

    /**
     * Obtains the caption for the item.
     * @return caption
     */
    public String getCaption() {
        return caption;
    }



    /**
     * Assigns the caption for the tree menu item.
     * @param caption caption to be assigned
     */
    public void setCaption(String caption) {
        // There is no notification here, so a built tree shows the new caption only after some
        // other change notifies the listeners.
        this.caption = caption;
    }



    /**
     * Returns whether the item is a leaf, i.e., that is cannot have children.
     * @return true if the item is a leaf, false otherwise
     */
    public abstract boolean isLeaf();



    /**
     * Obtains the children of the item if it is a node.
     * @return a list of children
     */
    public abstract List<TreeMenuItem> getChildren();



    /**
     * Adds a new child to this item if it is a node.
     * @param child child to be added
     */
    public abstract void addChild(TreeMenuItem child);



    /**
     * Indicates whether this item is enabled in its current state.
     * @return true if the item is enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }



    /**
     * Specifies whether this item is enabled in its current state.
     * @param enabled true if the item is enabled, false otherwise.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Listeners are notified even when the value is unchanged.
        notifyChangeListeners();
    }



    /**
     * Returns whether this item is shown in its current state.
     * @return true if the item shall be shown; false otherwise
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Specifies whether this item is shown in its current state.
     * @param visible true if the item must be shown, false otherwise
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyChangeListeners();
    }



    /**
     * Adds a new {@link TreeMenuItemListener} to the menu item. It is automatically notified if the item is changed.
     * @param listener change listener to be added
     */
    public void addChangeListener(TreeMenuItemListener listener) {
        listeners.add(listener);
    }



    /**
     * This method is to be called if the item is changed.
     */
    protected void notifyChangeListeners() {

        // Listeners run in registration order on the calling thread. Those added by TreeMenu
        // repaint the node through the tree model.
        for (TreeMenuItemListener l: listeners) {
            l.update(this);
        }

    }


}
