package de.syrezo.rubens.common.progress.renderer;

import java.awt.Component;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell whose value is a {@link BoundedRangeModel} as a progress bar, with the value's text
 * on it; any other value as text.
 */
public class ProgressCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final JProgressBar bar = new JProgressBar();

	public ProgressCellRenderer() {
		bar.setStringPainted(true);
		bar.setBorderPainted(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (value instanceof BoundedRangeModel) {
			bar.setModel((BoundedRangeModel) value);
			bar.setString(value.toString());
			return bar;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
