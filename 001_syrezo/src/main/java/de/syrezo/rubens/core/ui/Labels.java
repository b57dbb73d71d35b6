package de.syrezo.rubens.core.ui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Creates the plain labels and section headings of the input panels.
 */
public final class Labels {

	private Labels() {
	}

	/**
	 * A plain label with the given text.
	 */
	public static JLabel label(String text) {
		return new JLabel(text);
	}

	/**
	 * A bold heading that opens a section of a panel, with some space above it.
	 */
	public static JLabel createHeading(String text) {
		JLabel heading = new JLabel(text);
		heading.setFont(heading.getFont().deriveFont(Font.BOLD));
		heading.setBorder(BorderFactory.createEmptyBorder(8, 0, 2, 0));
		return heading;
	}
}
