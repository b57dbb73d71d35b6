package de.syrezo.rubens.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXDatePicker;

/**
 * one-way binding of an {@link JXDatePicker} object.
 *
 */
class DatePickerBinding extends AbstractBinding implements ActionListener {

	private JXDatePicker datePicker;

	/**
	 * standard constructor
	 * 
	 * @param component the {@link JXDatePicker} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected DatePickerBinding(JXDatePicker component, Binding handle) {
		super(component, handle);
		datePicker = component;
		// Only action events of the picker reach the binding.
		component.addActionListener(this);
	}

	@Override
	protected void unbind() {
		datePicker.removeActionListener(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		// The date is passed for form only; fireChange does not forward it.
		fireChange(datePicker.getDate());
	}

}
