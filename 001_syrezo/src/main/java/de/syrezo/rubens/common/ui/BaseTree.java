package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.PersistentTree;

import java.util.prefs.Preferences;

/**
 * The program's tree: it keeps the expanded state of its paths in preferences.
 */
public class BaseTree extends PersistentTree {

	private static final long serialVersionUID = 1L;

	public void saveState(Preferences prefs) {
		saveExpandedState(prefs);
	}

	/**
	 * @return true if a saved state was found
	 */
	public boolean restoreState(Preferences prefs) {
		return restoreExpandedState(prefs);
	}
}
