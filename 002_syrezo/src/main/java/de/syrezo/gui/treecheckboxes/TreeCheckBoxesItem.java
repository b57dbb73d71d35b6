/*
 * Wraps a JCheckBox whose label is the node text, together with its own enabled flag. The tree
 * reads and sets the selection through it, and the renderer and the cascade in TreeCheckBoxes read
 * the flag.
 */
package de.syrezo.gui.treecheckboxes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class TreeCheckBoxesItem {
	private JCheckBox checkBox;
	/**
	 * Kept apart from the checkbox; the renderer copies it onto the checkbox, and a false value
	 * keeps the item cleared during a cascade.
	 */
	private boolean enabled = true;
	
	public interface ChangeListener {
		void changed(boolean selected);
	}
	
	public TreeCheckBoxesItem(String nodeValue) {
		checkBox = new JCheckBox(nodeValue);
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": " + checkBox.getText();
	}
	
	public void addChangeListener(final ChangeListener changeListener) {
		// Each call adds another ItemListener; it fires only when the selection actually changes,
		// and reports the new state.
		checkBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (changeListener == null) {
					return;
				}
				changeListener.changed(checkBox.isSelected());
			}
		});
	}

	public JComponent getComponentForTree() {
		return checkBox;
	}
	
	public boolean isSelected() {
		return checkBox.isSelected();
	}
	
	public void setSelected(boolean selected) {
		checkBox.setSelected(selected);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}	
}
