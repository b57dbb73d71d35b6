package de.syrezo.rubens.common.ui;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A table for entering values: when a cell starts editing, its text is selected, so typing
 * replaces the old value. An edit is committed when the table loses the focus.
 */
public class SelectionTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final boolean selectOnEdit;

	public SelectionTable() {
		this(true);
	}

	/**
	 * @param selectOnEdit whether the text of a cell is selected when its editing starts
	 */
	public SelectionTable(boolean selectOnEdit) {
		this.selectOnEdit = selectOnEdit;
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		boolean editing = super.editCellAt(row, column, e);
		if (editing && selectOnEdit) {
			final Component editor = getEditorComponent();
			if (editor instanceof JTextComponent && e instanceof KeyEvent) {
				// An edit started by typing replaces the old text with what is typed. The key reaches
				// the editor only once it has the focus, and a formatted field sets its text again
				// then, which would drop a selection made here: so the old text is cleared.
				((JTextComponent) editor).setText("");
			} else if (editor instanceof JTextComponent) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						((JTextComponent) editor).selectAll();
					}
				});
			}
		}
		return editing;
	}

	/**
	 * Commits a running edit; an edit whose value is not accepted is cancelled.
	 */
	public void stopEditing() {
		if (isEditing() && !getCellEditor().stopCellEditing()) {
			getCellEditor().cancelCellEditing();
		}
	}
}
