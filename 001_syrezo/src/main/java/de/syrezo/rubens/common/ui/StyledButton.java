package de.syrezo.rubens.common.ui;

import java.awt.Cursor;

import javax.swing.JButton;

/**
 * A flat button that paints its own background (subclasses do in paintComponent) and shows the
 * hand cursor, as the links of the start page.
 */
public abstract class StyledButton extends JButton {

	private static final long serialVersionUID = 1L;

	protected StyledButton() {
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setHorizontalAlignment(LEFT);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
