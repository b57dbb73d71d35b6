package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.HelpFrame;

/**
 * A frame that owns the program's dialogs: they are centred on it, and it shows the errors they
 * hand to {@link #exceptionThrown(Exception)}.
 */
public class DialogHost extends HelpFrame {

	private static final long serialVersionUID = 1L;

	public DialogHost() {
		super();
	}

	public DialogHost(String title) {
		super(title);
	}
}
