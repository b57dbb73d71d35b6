package de.syrezo.rubens.common.ui;

/**
 * Base of the main window: the host of the program's dialogs, which shows their errors and can be
 * marked busy while it works.
 */
public abstract class BaseFrame extends DialogHost {

	private static final long serialVersionUID = 1L;

	protected BaseFrame() {
		super();
	}

	/**
	 * Blocks input with the wait cursor while busy.
	 */
	public void setBusy(boolean busy) {
		setGlassPaneVisible(busy);
	}
}
