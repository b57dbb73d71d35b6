package de.syrezo.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Transforms components into links: On mouse over, the cursor changes into a hand, and they can have an {@link ActionListener} attached.
 * 
 */
public class LinkComponentMaker {

	public static void makeComponentAppearAsLink(final Component component) {
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// The cursor is set on the event's component, so the same listener code serves any
				// component passed in.
				e.getComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				e.getComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
	}

	public static void addActionListener(Component component, final ActionListener actionListener) {
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Fires on release of any mouse button. The listener gets a null event, so it must
				// not read it.
				actionListener.actionPerformed(null);
			}
		});
	}
}
