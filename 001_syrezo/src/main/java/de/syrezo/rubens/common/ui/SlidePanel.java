package de.syrezo.rubens.common.ui;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Switches the main window between two of its panels (the start page and the steps of a project):
 * the panel shown so far is hidden and the other one takes its place.
 */
public class SlidePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public void slide(JComponent from, JComponent to) {
		from.setVisible(false);
		to.setVisible(true);
		Container parent = to.getParent();
		if (parent != null) {
			parent.revalidate();
			parent.repaint();
		}
	}
}
