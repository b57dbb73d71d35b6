/*
 * Abstract Swing table model that reports emptiness from its row count and, by default, allows
 * selecting every row.
 */
package de.syrezo.rubens.project.delivery;

import javax.swing.table.AbstractTableModel;

public abstract class EmptyAwareTableModel extends AbstractTableModel {
	
	public boolean isEmpty() {
		return this.getRowCount() == 0;
	}
	
	
	public boolean isRowSelectable(int row) {
		return true;
	}

}
