package de.syrezo.gui;

import javax.swing.JDialog;

/**
 * <p>A {@link JDialog} that remembers the last position and size. Use this class instead of {@link PersistentWindowSettings} to add properties directly to the {@link JDialog} class.</p>
 * <p>The parameter {@code windowName} must be the name of the dialog. It must be unique for every dialog. The dialog can afterwards be moved to any place, and the next time, it will exactly at the position
 * and with the size it was before.</p>
 */
public class JDialogRememberingSettings extends JDialog {

	private static final long serialVersionUID = -7794883978578981816L;
	
	private final PersistentWindowSettings persistentSettings;

	public JDialogRememberingSettings(String title, String windowName) {
		super();
		persistentSettings = new PersistentWindowSettings(this, windowName);
		setTitle(title);
	}

	/**
	 * The stored position and size are applied before every show. Hiding passes straight through.
	 * Saving happens in PersistentWindowSettings on focus loss or closing.
	 */
	@Override
	public void setVisible(boolean b) {
		if (b)
			persistentSettings.setLocationAndSize();
		super.setVisible(b);
	}
}
