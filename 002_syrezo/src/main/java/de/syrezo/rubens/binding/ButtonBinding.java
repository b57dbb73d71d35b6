package de.syrezo.rubens.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/**
 * one-way binding of one of Swings {@link AbstractButton} subclasses.
 *
 */
class ButtonBinding extends AbstractBinding implements ActionListener {

	private AbstractButton button;
	
	/**
	 * standard constructor
	 * 
	 * @param button the {@link AbstractButton} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected ButtonBinding(AbstractButton button, Binding handle) {
		// The component itself is stored in the base class; the target later reads the button
		// state through it.
		super(button, handle);
		this.button=button;
		button.addActionListener(this);
	}

	@Override
	protected void unbind() {
		button.removeActionListener(this);		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Stays null for buttons that are not toggle buttons. fireChange ignores the value either
		// way.
		Boolean newValue = null;
		if(button instanceof JToggleButton) {
			newValue=((JToggleButton) button).isSelected();
		}
		fireChange(newValue);
	}

}
