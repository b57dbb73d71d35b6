package de.syrezo.rubens.project.infopost.entry;

import javax.swing.JPanel;

/**
 * View of a presenter: a panel built once, on its first {@link #init()}.
 */
abstract class AbstractView extends JPanel {

	private static final long serialVersionUID = 1L;

	private boolean initialized;

	/**
	 * Builds the view on the first call; later calls do nothing.
	 */
	public void init() {
		if (!initialized) {
			initialized = true;
			onInit();
		}
	}

	/**
	 * Builds the components and the layout.
	 */
	public abstract void onInit();

	/**
	 * Names the components of the view within the given context.
	 */
	public abstract void nameComponents(String... componentName);
}
