package de.syrezo.rubens.swing;

import de.syrezo.rubens.ui.swing.ValueComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only text field that shows a value, plus a "..." button. Buttons ask a ValueResolver for a
 * new value, and a "value" property change is fired.
 */
public class ValueSelectorPanel extends JPanel implements ValueComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Property Change event name. Is triggered when the underlying value changes.
	 */
	public static final String VALUE_PROPERTY = "value";

	private static final Logger LOG = LoggerFactory.getLogger(ValueSelectorPanel.class);

	// View-Attribute
	private JTextField textField;
	private JButton button;

	// Model-Attribute
	private Object value;

	// Konfiguration////////////////////////////////
	private String nullText = "<nicht ausgewählt>";
	private boolean buttonsEnabled = true;

	/**
	 * @return Returns whether the buttons of this panel are enabled.
	 */
	public boolean isButtonsEnabled() {
		return buttonsEnabled;
	}

	/**
	 * Enables or disables all buttons of this panel.
	 * 
	 * @param buttonsEnabled
	 *            The value to set.
	 */
	public void setButtonsEnabled(boolean buttonsEnabled) {
		this.buttonsEnabled = buttonsEnabled;

		// Covers every JButton child, including those added through addButton.
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).setEnabled(buttonsEnabled);
			}
		}
	}

	protected String toText(Object value) {

			if (value != null) {
				return value.toString();
			} else {
				return nullText;
			}
	}

	/**
	 * Create the ValueSelectorPanel
	 * 
	 */
	public ValueSelectorPanel() {
		super();
		initGui();
	}

	/**
	 * Sets up the GUI of the component.
	 */
	private void initGui() {
		try {
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

			textField = new JTextField();
			add(textField);
			textField.setEditable(false);

			button = new JButton();
			add(button);
			button.setText("...");
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).setEnabled(enabled);
		}
        // When enabling, the button flag is applied after enabling all children, so it decides the
        // buttons' final state.
        if (enabled) {
            setButtonsEnabled(isButtonsEnabled());
        }
	}

	/**
	 * @see java.awt.Component#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		super.setName(name);
		// For example, "customer" gives child names "customerText" and "customerButton".
		textField.setName(name + "Text");
		button.setName(name + "Button");
	}

	/**
	 * Return the Value from Value
	 * 
	 * @return Object
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Set the Value to value
	 * 
	 * @param value
	 */
	public void setValue(Object value) {
        Object oldValue = this.value;

		this.value = value;
		// The text is refreshed even when the value is unchanged. A later setNullText shows only
		// on the next setValue.
		textField.setText(toText(value));

        // No event is sent when the old and new values are equal and non-null.
        firePropertyChange(VALUE_PROPERTY, oldValue, value);
	}

	/**
	 * @see ValueSelectorPanel#nullText
	 */
	public String getNullText() {
		return nullText;
	}

	/**
	 * @see ValueSelectorPanel#nullText
	 */
	public void setNullText(String nullText) {
		this.nullText = nullText;
	}

	public JButton getButton() {
		return button;
	}

	public void setValueProvider(ValueResolver provider) {
		// Adds a listener on every call. Earlier providers stay registered, and all of them run on
		// a click.
		button.addActionListener(new SelectionListener(provider));
	}

	public void addButton(JButton newButton, ValueResolver provider) {
		newButton.addActionListener(new SelectionListener(provider));
		// The new button follows buttonsEnabled only after the next setButtonsEnabled or
		// setEnabled call.
		add(newButton);
	}

	private class SelectionListener implements ActionListener {

		private ValueResolver provider;

		public SelectionListener(ValueResolver provider) {
			this.provider = provider;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The resolver's result is set as is, so a null result clears the value.
			setValue(provider.getValue(value));
		}
	}

}
