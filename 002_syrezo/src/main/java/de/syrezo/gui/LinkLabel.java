/*
 * A blue JLabel that shows a hand cursor on hover and calls its action listeners with a null event
 * when the mouse is released.
 */
package de.syrezo.gui;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class LinkLabel extends JLabel {

	private static final long serialVersionUID = 3188129683716391690L;

	public LinkLabel(String text) {
		super(text);
		setForeground(Color.BLUE);
		LinkComponentMaker.makeComponentAppearAsLink(this);
	}

	public void addActionListener(ActionListener actionListener) {
		LinkComponentMaker.addActionListener(this, actionListener);
	}
}
