/*
 * Controller contract for a proof table: refresh, reload, selection handling, name, title, count
 * and two land lookups.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import de.syrezo.rubens.core.LocalizedItem;

public interface ProofTableController {
	
	void refresh();
	void reload();
	String getName();
	LocalizedItem getSingleLand();
	String getTitle();
	int getCount();
	LocalizedItem getSequenceLand();
	int[] getSelectedRows();
	void clearSelection();
}
