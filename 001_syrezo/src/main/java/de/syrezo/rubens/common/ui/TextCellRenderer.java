package de.syrezo.rubens.common.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cells as left-aligned text; a table whose last row holds the totals shows that row in
 * bold. The renderer is reused for every cell, so each call starts from the plain look and a
 * subclass may then change it for the cell at hand.
 */
public abstract class TextCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final boolean totalRow;

	/**
	 * @param totalRow whether the last row holds totals
	 */
	protected TextCellRenderer(boolean totalRow) {
		this.totalRow = totalRow;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(SwingConstants.LEFT);
		boolean total = totalRow && row == table.getRowCount() - 1;
		setFont(table.getFont().deriveFont(total ? Font.BOLD : Font.PLAIN));
		return this;
	}
}
