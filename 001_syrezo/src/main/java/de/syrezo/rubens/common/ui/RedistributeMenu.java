package de.syrezo.rubens.common.ui;

import javax.swing.JMenu;

/**
 * The sub menu that lists the targets a quantity can be moved to.
 */
public class RedistributeMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	public RedistributeMenu(String text) {
		super(text);
	}
}
