package de.syrezo.gui.treemenu;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;

/**
 * A menu item that is also a leaf in a tree,
 * which means it can't have children.
 * <p>
 * A canonical use is for connecting a {@link TreeMenu} item to an {@link Action}.
 * See {@link ActionTreeMenu}.
 * @see TreeMenu
 */
public class TreeMenuLeaf extends TreeMenuItem {

	/**
	 * Set by TreeMenu.bindLeaf. It stays null until the leaf is added to a menu directly or
	 * reached by createTree.
	 */
	TreeMenu treeMenu;
	
	private UnselectVetoer unselectVetoer;
	/**
	 * The select vetoer reuses the UnselectVetoer interface. veto() returning true blocks.
	 */
	private UnselectVetoer selectVetoer;
	private ActionListener actionListener;

	/**
	 * Creates an empty menu leaf.
	 * 
	 * @see TreeMenuLeaf#TreeMenuLeaf(Action)
	 */
	public TreeMenuLeaf() {
		super();
	}

	/**
	 * Constructs a menu leaf tied to the given action.
	 * <p>
	 * Caption, enabledness and visibility follow the property changes of the action.
	 * The property "tree-item-selected" selects this leaf in its menu instead.
	 * @see TreeMenu#setSelectedItem(TreeMenuItem)
	 * 
	 * @param action provider of caption and enabledness, and target of invocation
	 */
	public TreeMenuLeaf(final Action action) {
		initFromAction(action);
		// The listener is registered after the initial copy, so the first values come from
		// initFromAction.
		action.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (!(event.getSource() instanceof Action))
					return;
				
				// Before the leaf is bound to a menu, this property falls through and only
				// re-reads the action.
				if (treeMenu != null && "tree-item-selected".equals(event.getPropertyName())) {
					treeMenu.setSelectedItem(TreeMenuLeaf.this);
				} else {
					// Any other property change re-reads every value, not just the changed one.
					initFromAction((Action) event.getSource());
				}
			}
		});
	}

	private void initFromAction(Action action) {
		// NAME must hold a String. Any other type throws ClassCastException.
		setCaption((String) action.getValue(Action.NAME));
		setEnabled(action.isEnabled());
		// The action itself becomes the listener. Every property change replaces a listener set
		// via setActionListener.
		setActionListener(action);
		// Visibility is taken over only from ActionTreeMenu; otherwise it stays as it was.
		if (action instanceof ActionTreeMenu)
			setVisible(((ActionTreeMenu)action).isVisible());
	}

	/* (non-Javadoc)
	 * @see TreeMenuItem#isLeaf()
	 */
	@Override
	public boolean isLeaf() { return true; }
	
	/* (non-Javadoc)
	 * @see TreeMenuItem#getChildren()
	 */
	@Override
	public List<TreeMenuItem> getChildren() { throw new UnsupportedOperationException("Leaves cannot have children."); }
	
	/* (non-Javadoc)
	 * @see TreeMenuItem#addChild(TreeMenuItem)
	 */
	@Override
	public void addChild(TreeMenuItem child) { throw new UnsupportedOperationException("Leaves cannot have children."); }

	/**
	 * Return the associated listener to be notified about selection of this leaf.
	 * @return
	 */
	public ActionListener getActionListener() {
		return actionListener;
	}

	/**
	 * Set the associated listener to be notified about selection of this leaf.
	 * @param listener
	 */
	public void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}
	
	/**
	 * Sets an optional callback handler that can veto the unselection of this leaf.
	 * Useful for a pretest before unselectedness becomes a fact. Optional.
	 * @param unselectVetoer
	 */
	public void setUnselectVetoer(UnselectVetoer unselectVetoer) { this.unselectVetoer = unselectVetoer; }
	
	/**
	 * Returns the registered callback handler for vetoing unselection, or null if none.
	 * @return
	 */
	public UnselectVetoer getUnselectVetoer() { return unselectVetoer; }
	
	/**
	 * Sets an optional callback handler that can veto the selection of this leaf.
	 * Useful for a pretest before selectedness becomes a fact. Optional.
	 * @param unselectVetoer
	 */
	public void setSelectVetoer(UnselectVetoer unselectVetoer) { this.selectVetoer = unselectVetoer; }
	
	/**
	 * Returns the registered callback handler for vetoing selection, or null if none.
	 * @return
	 */
	public UnselectVetoer getSelectVetoer() { return selectVetoer; }

	/**
	 * Callback interface for vetoing unselection or selection.
	 */
	public interface UnselectVetoer {
		/**
		 * Returning true blocks the pending selection or unselection.
		 */
		boolean veto();
	}
}
