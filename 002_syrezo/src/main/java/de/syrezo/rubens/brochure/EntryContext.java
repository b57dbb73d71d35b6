/*
 * Gives an activated entry access to the entries, selection and hosting frame.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.swing.HelpFrame;

import java.util.List;

public interface EntryContext
{
	void clear();

	void select(int index);

	List<Entry> getEntries();

	HelpFrame getPanel();
	
	boolean isReady();
}
