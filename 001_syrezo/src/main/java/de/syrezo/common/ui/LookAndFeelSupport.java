package de.syrezo.common.ui;

import javax.swing.UIManager;

/**
 * Differences between the look and feels that the panels have to make up for.
 */
public final class LookAndFeelSupport {

	private LookAndFeelSupport() {
	}

	/**
	 * Whether text areas need a border of their own: the current look and feel gives text fields
	 * no border that could be borrowed for them.
	 */
	public static boolean needsBevelBorder() {
		return UIManager.getBorder("TextField.border") == null;
	}
}
