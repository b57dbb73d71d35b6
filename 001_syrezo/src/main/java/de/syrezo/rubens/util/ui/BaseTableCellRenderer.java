package de.syrezo.rubens.util.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that starts every cell from the plain, left-aligned look. One renderer is
 * reused for all cells, so a subclass that aligns some columns differently does not carry that
 * alignment over to the next cell.
 */
public class BaseTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(SwingConstants.LEADING);
		return this;
	}
}
