package de.syrezo.gui.treemenu;

import javax.swing.AbstractAction;

/**
 * Extends the usual {@link javax.swing.Action} class by functionality for {@link TreeMenu}. To create an action item,
 * inherit from this class.
 */
public abstract class ActionTreeMenu extends AbstractAction {

    /** the property change argument if the leaf is set to selected. (Not used for unselected events.) */
    static final String PROPERTY_ITEM_SELECTED = "tree-item-selected";



    private static final long serialVersionUID = 5189682614062211234L;

    private boolean visible = true;



    /**
     * Returns whether this action is shown in the tree menu.
     * @return true is displayed; false otherwise
     */
    public boolean isVisible() {
        return visible;
    }



    /**
     * Sets whether this action is shown in the tree menu.
     * @param visible true to display the item; false to not display it
     */
    public void setVisible(boolean visible) {
        boolean former = this.visible;
        this.visible = visible;
        // AbstractAction drops the event when old and new values are equal, so bound leaves reread
        // the action only when visibility actually changes.
        firePropertyChange("tree-item-visibility", former, visible);
    }



    /**
     * Sets this item as selected. This calls the action if it is assigned to a leaf.
     * Use with care.
     */
    public void setSelected() {
        // False to true always differs, so the event is always delivered, and a bound leaf then
        // goes through the tree selection, including its vetoers.
        firePropertyChange(PROPERTY_ITEM_SELECTED, false, true);
    }



}
