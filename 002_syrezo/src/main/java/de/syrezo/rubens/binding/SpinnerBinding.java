package de.syrezo.rubens.binding;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * one-way binding of an {@link JSpinner} object.
 *
 */
class SpinnerBinding extends AbstractBinding implements ChangeListener{

	private JSpinner spinner;
	
	/**
	 * standard constructor
	 * 
	 * @param component the {@link JSpinner} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected SpinnerBinding(JSpinner component, Binding handle) {
		super(component, handle);
		spinner=component;
		// Fires on every value change of the spinner model.
		component.addChangeListener(this);
	}

	@Override
	protected void unbind() {
		spinner.removeChangeListener(this);
	}

	public void stateChanged(ChangeEvent e) {
		// The value is passed for form only; the target reads the spinner itself.
		fireChange(spinner.getValue());
	}

}
