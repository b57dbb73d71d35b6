package de.syrezo.rubens.swing;

/**
 * Windows that can show and hide a glass pane.
 */
public interface GlassPaneOwner {

	/**
	 * Shows or hides the glass pane.
	 */
	public void setGlassPaneVisible(boolean visible);

	/**
	 * Checks if the glass pane is visible.
	 */
	public boolean isGlassPaneVisible();
}
