/*
 * Joins the messages of validation results into one text, one message per line. It shows them in a
 * read-only, word-wrapping, transparent text area with the label font in dark red, and
 * getMessagePanel returns that same area.
 */
package de.syrezo.gui.validation;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Shows the validation messages one per line in a read-only text area.
 */
public class ValidationMonitorMessagePanelTextArea implements ValidationMonitorMessagePanel {

	private final JTextArea textArea = new JTextArea();

	public ValidationMonitorMessagePanelTextArea() {
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		textArea.setFont(UIManager.getFont("Label.font"));
		textArea.setForeground(Color.RED.darker());
	}

	public JComponent getMessagePanel() {
		return textArea;
	}

	public void showResults(List<ValidationResult> results) {
		StringBuilder text = new StringBuilder();
		for (ValidationResult result : results) {
			// Null and empty messages are skipped, so no blank lines appear.
			if (result.getMessage() != null && !result.getMessage().isEmpty()) {
				// The break goes only between messages, so "A" and "B" give "A\nB" with no
				// trailing break.
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(result.getMessage());
			}
		}
		// Replaces the earlier text, so an empty list clears the area.
		textArea.setText(text.toString());
	}
}
