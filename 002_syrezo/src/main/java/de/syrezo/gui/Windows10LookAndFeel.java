package de.syrezo.gui;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Offers some adjustments of the default Windows 10 look and feel, e.g. it
 * changes the default font for text areas to the font that is used for all
 * other widgets.
 */
public class Windows10LookAndFeel {

	private Windows10LookAndFeel() {
		/* Static class. Constructor made private to avoid construction. */
	}

	/**
	 * Adjust the default Windows 10 look and feel.
	 */
	public static void adjustLookAndFeel() {
		// Only text areas whose UI is installed after this call get the new font, so call it
		// before building windows.
		UIDefaults defaults = UIManager.getDefaults();
		defaults.put("TextArea.font", defaults.get("TextField.font"));
	}
}
