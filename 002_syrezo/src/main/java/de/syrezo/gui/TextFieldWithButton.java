/*
 * Wraps a text field and a small "..." button in one panel that looks like a single text field.
 * The panel takes over the field's border and background. Callers place getComponent() in a layout
 * and read or write the text through the wrapper. An action given to the constructor or to
 * addAction runs on each button click and receives the wrapper itself.
 */
package de.syrezo.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithButton {
	
	protected JTextField textField;
	private JPanel panel;
	private JButton button;
	
	public interface TextButtonAction {
		public void execute(TextFieldWithButton textFieldWithButton);
	}
	
	public TextFieldWithButton() {
		initLayout(null);
	}
	
	public TextFieldWithButton(TextButtonAction textButtonAction) {
		initLayout(textButtonAction);
	}
	
	public Component getComponent() {
		return panel;
	}
	
	public String getText() {
		return textField.getText();
	}
	
	public void setText(String text) {
		textField.setText(text);
	}
	
	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}
	
	public void setButtonEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}
	
	public void addAction(final TextButtonAction textButtonAction) {
		// A null action adds no listener, so the no-argument constructor leaves the button without
		// a handler; each non-null call adds one more listener, and all of them run on every
		// click.
		if (textButtonAction == null) {
			return;
		}
		
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				textButtonAction.execute(TextFieldWithButton.this);
			}
		});
	}
	
	private void initLayout(final TextButtonAction textButtonAction) {
		textField = new JTextField();
		button = new JButton("...");
		addAction(textButtonAction);
		// The button is 20 pixels wide and two pixels shorter than the field's preferred height.
		button.setPreferredSize(new Dimension(20, (int)textField.getPreferredSize().getHeight() - 2));
		
		JPanel gap = new JPanel();
		Dimension gapSize = new Dimension(1, 1);
		gap.setPreferredSize(gapSize);
		gap.setMinimumSize(gapSize);
		gap.setMaximumSize(gapSize);
				
		panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		panel.add(gap, BorderLayout.BEFORE_LINE_BEGINS);
		panel.add(textField, BorderLayout.CENTER);
		panel.add(button, BorderLayout.AFTER_LINE_ENDS);
		panel.setBackground(textField.getBackground());
		// Reserves 20 extra pixels of width for the button and two of height, measured while the
		// field still has its own border.
		panel.setPreferredSize(new Dimension((int)textField.getPreferredSize().getWidth() + 20, (int)textField.getPreferredSize().getHeight() + 2));
		
		// Must come after the size calculations above, since the field's preferred size includes
		// its border insets.
		panel.setBorder(textField.getBorder());
		textField.setBorder(null);
	}
}
