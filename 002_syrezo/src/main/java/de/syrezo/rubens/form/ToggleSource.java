package de.syrezo.rubens.form;

import java.awt.event.ActionListener;

/**
 * An interface which defines components which can enable or disable other components.
 *
 */
public interface ToggleSource extends ComponentHolder {
	/**
	 * Listeners are told when this source toggles. setDeleteEnabled switches toggling on or off.
	 */
	public void addActionListener(ActionListener listener);

	public void removeActionListener(ActionListener listener);

	public void setDeleteEnabled(boolean enabled);
}
