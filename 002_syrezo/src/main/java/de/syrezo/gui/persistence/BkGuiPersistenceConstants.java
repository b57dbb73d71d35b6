/*
 * Provides one shared user Preferences node named "bkgui" under the user root.
 */
package de.syrezo.gui.persistence;

import java.util.prefs.Preferences;

public class BkGuiPersistenceConstants {

	public static final Preferences PREFERENCES_ROOT = Preferences.userRoot().node("bkgui");
}
