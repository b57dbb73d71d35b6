package de.syrezo.gui;

import de.syrezo.gui.persistence.BkGuiPersistenceConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.prefs.Preferences;

/**
 * Saves the last position and size of the window that this instance listens to.
 * @see JFrameRememberingSettings
 * @see JDialogRememberingSettings
 */
public class PersistentWindowSettings implements Serializable {

	private static final long serialVersionUID = -704541211668452050L;

	private final static String POS_X_KEY = "posx";
	private final static String POS_Y_KEY = "posy";
	private final static String SIZE_X_KEY = "sizex";
	private final static String SIZE_Y_KEY = "sizey";

	private final Window window;
	private final String windowName;

	/**
	 * Preferences is not serializable, so the field is transient and rebuilt in readObject.
	 */
	private transient Preferences preferences;

	/**
	 * <p>Saves the last position and size of the window.</p>
	 * <p>The parameter {@code windowName} must be the name of the window. It must be unique for every window. The window can afterwards be moved to any place, and the next time, it will exactly at the position and with the size it was before.</p>
	 * @param window may be a {@link JFrame} or {@link JDialog}
	 * @see JFrameRememberingSettings
	 * @see JDialogRememberingSettings
	 */
	public PersistentWindowSettings(Window window, String windowName) {
		this.window = window;
		this.windowName = windowName;

		// windowName must be assigned before this call because it forms the preferences node path.
		preferences = createPreferences();

		// Settings are saved on focus loss and on closing. Moving or resizing alone stores
		// nothing.
		window.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				saveSettings(e.getComponent());
			}
		});

		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				saveSettings(e.getComponent());
			}
		});
	}

	public void setLocationAndSize() {
		// Without stored values the window goes to 0,0 and keeps its current size.
		window.setLocation(preferences.getInt(POS_X_KEY, 0), preferences.getInt(POS_Y_KEY, 0));

		Dimension size = window.getSize();
		window.setSize(preferences.getInt(SIZE_X_KEY, size.width), preferences.getInt(SIZE_Y_KEY, size.height));
	}

	private void saveSettings(Component comp) {
		preferences.putInt(POS_X_KEY, (int) comp.getLocation().getX());
		preferences.putInt(POS_Y_KEY, (int) comp.getLocation().getY());
		preferences.putInt(SIZE_X_KEY, (int) comp.getSize().getWidth());
		preferences.putInt(SIZE_Y_KEY, (int) comp.getSize().getHeight());
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		preferences = createPreferences();
	}

	private Preferences createPreferences() {
		// Example: the name "main" maps to the node "windowsettings/main". A "/" in the name
		// creates nested nodes. Windows with equal names share one set of values.
		return BkGuiPersistenceConstants.PREFERENCES_ROOT.node("windowsettings/" + windowName);
	}
}
