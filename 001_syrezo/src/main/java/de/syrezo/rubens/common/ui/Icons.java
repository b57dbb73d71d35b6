package de.syrezo.rubens.common.ui;

import javax.swing.ImageIcon;

/**
 * Images of the step views, loaded from the class path (see {@link IconLoader}).
 */
public final class Icons {

	private Icons() {
	}

	public static ImageIcon load(String path) {
		return IconLoader.load(path);
	}
}
