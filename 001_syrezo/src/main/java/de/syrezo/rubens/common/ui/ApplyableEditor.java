package de.syrezo.rubens.common.ui;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A cell editor that a table can hand the keyboard to right after it started editing a cell
 * (editCellAt): activating it focuses its field and selects the text, so typing replaces the
 * value.
 */
public abstract class ApplyableEditor extends AbstractCellEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * The component that edits the cell.
	 */
	protected abstract JComponent getEditingComponent();

	public void activate() {
		JComponent component = getEditingComponent();
		if (component != null) {
			component.requestFocusInWindow();
			if (component instanceof JTextComponent) {
				((JTextComponent) component).selectAll();
			}
		}
	}

	public void apply() {
		activate();
	}

	public void startEditing() {
		activate();
	}
}
