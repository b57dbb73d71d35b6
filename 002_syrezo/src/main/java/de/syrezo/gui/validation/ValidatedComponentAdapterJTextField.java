/*
 * Connects a Swing text field to the validation framework. setValidationResult colors the field's
 * background by severity, and addChangeListener reports every document edit so validation can run
 * again. The background read in the constructor is what severity NONE restores, so the adapter
 * should be built before anything else recolors the field.
 */
package de.syrezo.gui.validation;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ValidatedComponentAdapterJTextField implements ValidatedComponent {

	private final JTextField component;
	private final Color originalBackground;
	private final boolean highlightEnabled;

	
	public ValidatedComponentAdapterJTextField(JTextField component, boolean highlightEnabled) {
		this.component = component;
		this.originalBackground = component.getBackground();
		this.highlightEnabled = highlightEnabled;
	}

	public void setValidationResult(ValidationResult validationResult) {
		// With highlighting disabled the result is ignored entirely and the background is never
		// touched.
		if(!highlightEnabled){
			return;
		}
		// A null severity makes this switch throw NullPointerException.
		switch(validationResult.getSeverity()){
		case NONE:
			applyBackground(originalBackground);
			break;
		case HINT:
			applyBackground(Color.BLUE);
			break;
		case WARNING:
			applyBackground(Color.YELLOW);
			break;
		case ERROR:
			applyBackground(new Color(0xff, 0xcf, 0xcf));
			break;
		}
	}
	
	private void applyBackground(Color color) {
		component.setBackground(color);
	}

	public void addChangeListener(final ValidatedComponentChangeListener validationDisplayChangeListener) {
		component.getDocument().addDocumentListener(new DocumentListener(){

			public void removeUpdate(DocumentEvent e) {
				validationDisplayChangeListener.changed();
			}

			public void insertUpdate(DocumentEvent e) {
				validationDisplayChangeListener.changed();
			}

			public void changedUpdate(DocumentEvent e) {
				validationDisplayChangeListener.changed();
			}});
	}
}
