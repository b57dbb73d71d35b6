package de.syrezo.rubens.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXDatePicker;

/**
 * one-way binding of an {@link JXDatePicker} object.
 *
 */
class DatePickerBinding extends AbstractBinding implements ActionListener {

	private JXDatePicker datePicker;

	/**
	 * A date typed and left with Tab is committed by the editor without an action event; the
	 * picker still reports its new date.
	 */
	private final PropertyChangeListener dateListener = event -> fireChange(datePicker.getDate());

	/**
	 * standard constructor
	 * 
	 * @param component the {@link JXDatePicker} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected DatePickerBinding(JXDatePicker component, Binding handle) {
		super(component, handle);
		datePicker = component;
		// Action events (Return, the calendar) and date changes (an edit left with Tab) reach the
		// binding.
		component.addActionListener(this);
		component.addPropertyChangeListener("date", dateListener);
	}

	@Override
	protected void unbind() {
		datePicker.removeActionListener(this);
		datePicker.removePropertyChangeListener("date", dateListener);
	}
	
	public void actionPerformed(ActionEvent e) {
		// The date is passed for form only; fireChange does not forward it.
		fireChange(datePicker.getDate());
	}

}
