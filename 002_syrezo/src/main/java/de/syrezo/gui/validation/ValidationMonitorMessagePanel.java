package de.syrezo.gui.validation;

import java.util.List;

import javax.swing.JComponent;

/**
 * Shows the messages of the validation results of a {@link ValidationMonitor}.
 */
public interface ValidationMonitorMessagePanel {

	public JComponent getMessagePanel();

	/**
	 * Shows the messages of the given results, most severe first.
	 */
	public void showResults(List<ValidationResult> results);
}
