/*
 * Supplies the component, icons and description behind an entry, plus an initialize hook that the
 * adapter calls on activation.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.form.ComponentHolder;

import javax.swing.ImageIcon;

public interface EntryContent extends ComponentHolder
{
	void initialize();

	String getDescription();

	ImageIcon getIcon();

	ImageIcon getLargeIcon();
}
