package de.syrezo.gui.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates components when the user edits them: each component has a validator, whose result the
 * component shows; the messages of all results are shown in the message panel.
 */
public class ValidationMonitor {

	private static class Entry {
		private final Validator validator;
		private final ValidatedComponent component;

		Entry(Validator validator, ValidatedComponent component) {
			this.validator = validator;
			this.component = component;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();
	private final List<ValidatedComponentChangeListener> changeListeners = new ArrayList<ValidatedComponentChangeListener>();
	private ValidationMonitorMessagePanel messagePanel;

	public void addValidatedComponent(Validator validator, ValidatedComponent component) {
		entries.add(new Entry(validator, component));
		component.addChangeListener(new ValidatedComponentChangeListener() {
			public void changed() {
				validateAll();
				for (ValidatedComponentChangeListener listener : new ArrayList<ValidatedComponentChangeListener>(changeListeners)) {
					listener.changed();
				}
			}
		});
	}

	public void addValidatedComponentChangeListener(ValidatedComponentChangeListener listener) {
		changeListeners.add(listener);
	}

	public void setValidationMonitorMessagePanel(ValidationMonitorMessagePanel messagePanel) {
		this.messagePanel = messagePanel;
	}

	/**
	 * Runs every validator, hands its result to its component and shows all messages.
	 */
	public void validateAll() {
		ValidationResultsManager results = new ValidationResultsManager();
		for (Entry entry : entries) {
			ValidationResult result = entry.validator.validate();
			if (result != null) {
				entry.component.setValidationResult(result);
			}
			results.addResult(result);
		}
		if (messagePanel != null) {
			messagePanel.showResults(results.getResults());
		}
	}
}
