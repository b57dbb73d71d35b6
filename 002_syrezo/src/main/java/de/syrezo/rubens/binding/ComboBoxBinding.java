package de.syrezo.rubens.binding;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * one-way binding of an {@link JComboBox} object.
 *
 */
class ComboBoxBinding extends AbstractBinding implements ItemListener {

	private JComboBox<?> comboBox;
	
	/**
	 * standard constructor
	 * 
	 * @param box the {@link JComboBox} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected ComboBoxBinding(JComboBox<?> box, Binding handle) {
		super(box, handle);
		comboBox=box;
		// Item events come for deselection and for selection, so one change may notify twice.
		box.addItemListener(this);
	}

	@Override
	protected void unbind() {
		comboBox.removeItemListener(this);		
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Reads the current selection rather than the event's item, so both events report the same
		// value.
		fireChange(comboBox.getSelectedItem());
	}

}
