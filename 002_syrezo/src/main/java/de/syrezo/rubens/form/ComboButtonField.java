/*
 * Puts an editable string combo box and a "..." button side by side in one horizontal panel, which
 * getComponent returns. Each action from the combo box and each setText call fires a change
 * notification. Button clicks reach only the listeners added with addBrowseListener. getValue and
 * setValue pass through getText and setText, so values must be Strings or null.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Like a ComboBox, with a button aside.
 *
 */
public class ComboButtonField extends AbstractFormField {
	private final JPanel panel = new JPanel();
	protected final JComboBox<String> comboBox = new JComboBox<String>();
	protected final JButton browseButton = new JButton("...");

	public ComboButtonField() {
		comboBox.setEditable(true);
		configure();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(comboBox);
		panel.add(browseButton);
	}

	private void configure() {
		comboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fireChange();
			}
		});
	}

	public void setItems(final List<String> items) {
		// Setting a new model would lose what the user typed. So the editor text is read first,
		// made the new model's selection, and written back into the editor. The typed text need
		// not be one of the items.
		final String txt = (String) comboBox.getEditor().getItem();
		final DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(items.toArray(new String[0]));
		model.setSelectedItem(txt);
		comboBox.setModel(model);
		comboBox.getEditor().setItem(txt);
	}

	public String getText() {
		// Gives null when nothing is selected; otherwise the selected or typed item as a string.
		if (comboBox.getSelectedItem() == null) {
			return null;
		}
		return comboBox.getSelectedItem().toString();
	}

	public void setText(String s) {
		comboBox.setSelectedItem(s);
		comboBox.getEditor().setItem(s);
		fireChange();
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	public void addBrowseListener(ActionListener listener) {
		this.browseButton.addActionListener(listener);
	}

	public void removeBrowseListener(ActionListener listener) {
		this.browseButton.removeActionListener(listener);
	}

	@Override
	public Object getValue() {
		return getText();
	}

	@Override
	public void setValue(Object value) {
		setText((String) value);
	}
}
