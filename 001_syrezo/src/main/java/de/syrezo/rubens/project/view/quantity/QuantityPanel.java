package de.syrezo.rubens.project.view.quantity;

import de.syrezo.rubens.project.validation.MenuActions;

import javax.swing.JPanel;

/**
 * Content of the quantity step. The step hands in the project's current rules whenever the project
 * changes and disposes the panel when the step is left.
 */
public abstract class QuantityPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private MenuActions rules;

	/**
	 * Takes the project's current rules and refreshes the panel with them.
	 */
	public void update(MenuActions rules) {
		this.rules = rules;
		refresh();
	}

	/**
	 * The rules last handed in, or null before the first update.
	 */
	protected MenuActions getRules() {
		return rules;
	}

	/**
	 * Shows the current quantities again.
	 */
	protected void refresh() {
		revalidate();
		repaint();
	}

	/**
	 * Releases the listeners the panel registered; the panel is not used afterwards.
	 */
	public void dispose() {
		rules = null;
		removeAll();
	}
}
