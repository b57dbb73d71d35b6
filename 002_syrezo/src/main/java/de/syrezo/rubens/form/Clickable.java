package de.syrezo.rubens.form;

import java.awt.event.ActionListener;

/**
 * An interface which defines components that can be clicked.
 *
 */
public interface Clickable extends ComponentHolder {
	/**
	 * Listeners are called on each click. setClickEnabled turns clicking on or off.
	 */
	public void addClickListener(ActionListener listener);

	public void removeClickListener(ActionListener listener);

	public void setClickEnabled(boolean enabled);
}
