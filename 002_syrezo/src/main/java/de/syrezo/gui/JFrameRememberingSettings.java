package de.syrezo.gui;

import javax.swing.JFrame;

/**
 * <p>A {@link JFrame} that remembers the last position and size. Use this class instead of {@link PersistentWindowSettings} to add properties directly to the {@link JFrame} class.</p>
 * <p>The parameter {@code windowName} must be the name of the frame. It must be unique for every frame. The frame can afterwards be moved to any place, and the next time, it will exactly at the position
 * and with the size it was before.</p>
 */
public class JFrameRememberingSettings extends JFrame {

	private static final long serialVersionUID = -179249974690452379L;
	
	private final PersistentWindowSettings persistentSettings;

	public JFrameRememberingSettings(String title, String windowName) {
		super(title);
		persistentSettings = new PersistentWindowSettings(this, windowName);
	}

	@Override
	public void setVisible(boolean b) {
		// The stored position and size are applied before every show. Hiding passes straight
		// through. Saving happens in PersistentWindowSettings on focus loss or closing.
		if (b)
			persistentSettings.setLocationAndSize();
		super.setVisible(b);
	}
}
