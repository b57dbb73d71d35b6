package de.syrezo.rubens.common.ui;

import javax.swing.JComponent;

/**
 * Names the components of the views after their keys (see {@link UiUtils}).
 */
public final class Localization {

	private Localization() {
	}

	public static void register(JComponent component, String key, String... groups) {
		UiUtils.setComponentName(component, key, groups);
	}
}
