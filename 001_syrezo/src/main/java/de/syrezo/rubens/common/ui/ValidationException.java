package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.UiException;

/**
 * An input of a dialog is not valid. Its message is shown to the user and the dialog stays open.
 */
public class ValidationException extends UiException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
