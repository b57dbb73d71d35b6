package de.syrezo.gui.treemenu;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;

/**
 * A leaf in the tree corresponds to an end point which calls a specific action if it is selected.
 */
public class TreeMenuLeaf extends TreeMenuItem {

    /** Tells whether a change of the selection is permitted. */
    public interface UnselectVetoer {

        /**
         * Asks whether a change of the selected leaf is permitted.
         *
         * @return true if the vetoer does not allow a change in the selected leaf; false if the change may be performed
         */
        boolean veto();

    }

    /** tree menu to which the leaf is bound */
    TreeMenu treeMenu;

    /**
     * UnselectVetoer serves both directions. A veto of true refuses the change.
     */
    private UnselectVetoer unselectVetoer;
    private UnselectVetoer selectVetoer;
    private ActionListener actionListener;



    /**
     * Constructs a new tree menu leaf.
     */
    public TreeMenuLeaf() {
    }



    /**
     * Creates a new leaf in the tree menu from an action that is associated with the item. The handler of the action is the
     * action listener, too. If the action is of type {@link ActionTreeMenu}, the visibility is copied from the action.
     * Property changes of the action are copied to the leaf.
     *
     * @param action action to which the item is bound; the name is given by the {@value Action#NAME} field of the parameters
     */
    public TreeMenuLeaf(Action action) {

        // The action also becomes the action listener, so selecting the leaf performs the action.
        configureFromAction(action);

        // catch property changes in the action.
        action.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {

                if (!(event.getSource() instanceof Action)) {
                    return;
                }

                // Any other property, or a selection request while the leaf is still unbound,
                // rereads the whole action. This also replaces a listener set through
                // setActionListener.
                if (treeMenu != null && ActionTreeMenu.PROPERTY_ITEM_SELECTED.equals(event.getPropertyName())) {

                    // the item shall be selected. Call the Java action listener.
                    treeMenu.setSelectedItem(TreeMenuLeaf.this);

                } else {
                    configureFromAction((Action) event.getSource());
                }
            }

        });

    }



    /**
     * Configures the item from the action given in {@link #TreeMenuLeaf(Action)}.
     * @param action action to which the item is bound
     */
    private void configureFromAction(Action action) {

        // The caption is set first without notification. The notification from setEnabled then
        // repaints the node with the new caption.
        setCaption((String) action.getValue(Action.NAME));
        setEnabled(action.isEnabled());

        setActionListener(action);

        // Plain actions leave the leaf's visibility untouched.
        if (action instanceof ActionTreeMenu) {
            setVisible(((ActionTreeMenu) action).isVisible());
        }

    }



    @Override
    public boolean isLeaf() {
        return true;
    }



    @Override
    public List<TreeMenuItem> getChildren() {
        // Callers check isLeaf() first. The expansion listener does so before calling getChildren.
        throw new UnsupportedOperationException("Leaves cannot have children.");
    }



    @Override
    public void addChild(TreeMenuItem child) {
        throw new UnsupportedOperationException("Leaves cannot have children.");
    }



    /**
     * Obtains the action listener associated with the leaf.
     * @return action listener for the leaf
     */
    public ActionListener getActionListener() {
        return actionListener;
    }



    /**
     * Sets the action listener associated with the leaf.
     * @param actionListener action to be assigned to the leaf
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }



    /**
     * Sets the vetoer that may prevent this leaf from being unselected.
     * @param vetoer vetoer that vetos unselection
     */
    public void setUnselectVetoer(UnselectVetoer vetoer) {
        this.unselectVetoer = vetoer;
    }



    /**
     * Obtains the vetoer that is asked whether this leaf may be unselected.
     * @return vetoer object to ask whether the item may be deselected, or null if there is none
     */
    public UnselectVetoer getUnselectVetoer() {
        return unselectVetoer;
    }



    /**
     * Sets a vetoer that determines whether an item should be selected even if it is selectable.
     * The vetoer is asked only after a check whether the item is selectable.
     * Specifically, it is not asked if the item is disabled or invisible.
     * The selection is not applied when the vetoer returns true.
     *
     * @param vetoer vetoer to be called or null to assign none
     */
    public void setSelectVetoer(UnselectVetoer vetoer) {
        this.selectVetoer = vetoer;
    }



    /**
     * Obtains the vetoer that indicates whether the current item can be selected.
     * @return vetoer object to ask whether an item shall be selected even if it is allowed to do so, or null if there is none
     */
    public UnselectVetoer getSelectVetoer() {
        return selectVetoer;
    }

}
