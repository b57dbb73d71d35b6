package de.syrezo.rubens.core.panel;

import de.syrezo.rubens.common.ui.ValidationException;

import javax.swing.JPanel;

/**
 * A page of a settings dialog: a panel under a title that stores its inputs when the dialog is
 * confirmed.
 */
public abstract class BasePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String title;

	protected BasePanel(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Checks the inputs and stores them; a ValidationException leaves the settings unchanged.
	 */
	public abstract void save() throws ValidationException;
}
