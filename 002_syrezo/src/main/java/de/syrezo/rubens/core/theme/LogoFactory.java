package de.syrezo.rubens.core.theme;

import de.syrezo.rubens.theme.UiTheme;

import javax.swing.JPanel;

/**
 * The product logo for the side bars and headers.
 */
public final class LogoFactory {

	private LogoFactory() {
	}

	/**
	 * @param small the small logo (side bars) or the large one
	 */
	public static JPanel createLogo(boolean small) {
		return UiTheme.createLogoPanel(small);
	}
}
