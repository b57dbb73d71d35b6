/*
 * Shows a fee table without a scroll pane. The header and the body sit in their own rows of a
 * FormLayout grid, framed by small margin rows and columns. The table is read-only, with bold
 * header cells, striped body cells, zero cell spacing and fixed column order and widths.
 * Subclasses can change the model through createRateModel, which the constructor calls before any
 * subclass fields are set.
 */
package de.syrezo.rubens.project.additionalservices;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.ToggleableTable;
import de.syrezo.rubens.project.fees.BoldCellRenderer;
import de.syrezo.rubens.project.fees.StripedCellRenderer;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RateTablePanel extends JPanel {

	private final TableCellRenderer headerRenderer = new BoldCellRenderer();

	private final TableCellRenderer cellRenderer = new StripedCellRenderer();

	private JTable table;

	public RateTablePanel(final Order order) {
		setLayout(new FormLayout("max(p;5px), max(p;5dlu):grow, max(p;5px)", "max(p;5px), max(p;5dlu), max(p;5dlu), max(p;5px)"));
		setOpaque(true);
		final FeeTableModel model = createRateModel(order);
		table = new ToggleableTable();
		table.setRowHeight(16);
		table.getTableHeader().setDefaultRenderer(headerRenderer);
		table.setDefaultRenderer(Object.class, cellRenderer);
		table.setEnabled(false);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setEnabled(false);
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		add(table.getTableHeader(), new CellConstraints("2, 2, 1, 1, default, default"));
		add(table, new CellConstraints("2, 3, 1, 1, default, default"));
		// Minimum widths can only be applied after setModel has created the columns, which must
		// number at least three.
		table.setModel(model);

		table.getColumnModel().getColumn(0).setMinWidth(216);
		table.getColumnModel().getColumn(1).setMinWidth(60);
		table.getColumnModel().getColumn(2).setMinWidth(60);
	}

	protected FeeTableModel createRateModel(final Order order) {
		return new FeeTableModel(order);
	}

	public JTable getTable() {
		return table;
	}

}
