package de.syrezo.rubens.project;

import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.Node;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cells of the project table: a node shows its name, with the folder or project icon if wanted,
 * and a date shows date and time.
 */
class ProjectCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private final boolean showIcons;

	ProjectCellRenderer(boolean showIcons) {
		this.showIcons = showIcons;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		if (value instanceof Node) {
			setText(((Node) value).getName());
			if (showIcons) {
				setIcon(UIManager.getIcon(value instanceof Leaf ? "Tree.leafIcon" : "Tree.closedIcon"));
			}
		} else if (value instanceof Date) {
			setText(Formats.formatDate((Date) value) + " " + Formats.formatTime((Date) value));
		}
		return this;
	}
}
