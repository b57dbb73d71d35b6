/*
 * Shows the field's choices as a vertical column of radio buttons in one ButtonGroup, so at most
 * one can be selected. setItems rebuilds the panel and a value-to-button map. Clicking a button
 * stores its value through setValue, and a setValue from code selects the matching button if there
 * is one. handleMessages names each button from its camel-cased label.
 */
package de.syrezo.rubens.form;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A radio button group field.
 *
 */
public class RadioGroup<E> extends ValueField<E> implements MessageHandler {
	/**
	 * serialVersionUID
	 */
	public static final long serialVersionUID = 1L;

	private final JPanel panel = new JPanel();
	/**
	 * Keys are choice values, so values need consistent equals and hashCode. If two values are
	 * equal, the later button replaces the earlier one in the map, though both stay in the panel.
	 */
	private final Map<E, RadioButton> buttonsByValue = new HashMap<E, RadioButton>();
	/**
	 * Made anew on each rebuild so old buttons are not grouped with new ones.
	 */
	private ButtonGroup group = new ButtonGroup();

	@Override
	public JComponent getComponent() {
		return panel;
	}

	/**
	 * Get the radiobutton for the given value
	 *
	 * @param value value
	 * @return the {@link JRadioButton} that represents this value or null if not instanted
	 */
	public JRadioButton getButton(E value) {
		// An empty map triggers a build from the current choices. If there are no choices, it
		// stays empty and null is returned.
		if (buttonsByValue.isEmpty()) {
			// must be initiated first
			rebuildButtons();
		}
		return buttonsByValue.get(value);
	}

	@Override
	public void setItems(Collection<E> items) {
		super.setItems(items);
		rebuild();
	}

	@Override
	public void setValue(E value) {
		super.setValue(value);
		RadioButton button = buttonsByValue.get(value);
		if (button != null) {
			button.setSelected(true);
		}
	}

	private void rebuild() {
		panel.removeAll();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		rebuildButtons();
	}

	private void rebuildButtons() {
		buttonsByValue.clear();
		group = new ButtonGroup();
		for (Object object : choices) {
			@SuppressWarnings("unchecked")
			E value = (E) object;
			RadioButton button = new RadioButton(value);
			panel.add(button);
			group.add(button);
			buttonsByValue.put(value, button);
		}
	}

	@SuppressWarnings("hiding")
	private class RadioButton extends JRadioButton {
		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 1L;
		private final E value;

		private RadioButton(E value) {
			this.value = value;
			// A null value gets a button with no label.
			if (value != null) {
				setText(value.toString());
			}
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// This calls RadioGroup's own setValue, so the stored value is updated and
					// this same button is selected again.
					setValue(value);
				}
			});
		}
	}

	@Override
	public void handleMessages(String... messages) {
		for (RadioButton button : buttonsByValue.values()) {
			String name = TextUtil.toCamelCase(button.getText());
			ComponentUtils.setComponentName(button, name, messages);
		}
	}
}
