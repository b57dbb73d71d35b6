/*
 * Dialog with OK and cancel that hosts an InternetSettingsPanel. When the superclass asks for
 * input validation, the panel first writes its values into the settings.
 */
package de.syrezo.rubens.updates;

import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Einstellungen vornehmen, die in der Klasse InternetSettings abgelegt werden.
 */
public class InternetSettingsDialog extends OkCancelDialog {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(InternetSettingsDialog.class);

	private InternetSettingsPanel panel;

	public InternetSettingsDialog(JFrame parent) {
		super(parent);
		initGlassPane();
	}

	public InternetSettingsDialog(JDialog parent) {
		super(parent);
		initGlassPane();
	}

	/**
	 * pack runs after setSize, so the final size follows the components' preferred sizes.
	 * Exceptions are logged and not rethrown, so construction still completes.
	 */
	private void initGlassPane() {
		try {
			panel = new InternetSettingsPanel();
			getContentPanel().add(panel, BorderLayout.CENTER);
			setSize(500, 450);
			setTitle("Einstellungen Internet");
			pack();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Settings are written before the superclass confirms. A UiException from save skips
	 * super.validateInput.
	 */
	@Override
	protected boolean validateInput() throws UiException {
		panel.save();
		return super.validateInput();
	}
}
