package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.fees.BoldCellRenderer;
import de.syrezo.rubens.project.fees.StripedCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Serves as a base class for panels showing tables.
 */
public abstract class TablePanel extends JPanel
{
	/** The form model. */
	protected final NotesPanelBuilder formModel = new NotesPanelBuilder();

	/** Cell renderer used for the headers. */
	private final TableCellRenderer headerRenderer = new BoldCellRenderer();

	/** Cell renderer used for all tables. */
	private final TableCellRenderer cellRenderer = new StripedCellRenderer();

	/**
	 * Creates the tables panel.
	 * 
	 * @return the panel.
	 */
	public abstract JPanel buildPanel();

	/**
	 * Returns all tables.
	 * 
	 * @return array of tables.
	 */
	public abstract JTable[] getTables();

	/**
	 * Creates the layout builder.
	 * 
	 * @return layout builder.
	 */
	protected GuiTableLayoutBuilder createLayoutBuilder()
	{
		// 5 pixel side margins and 10 pixel gap rows for all table panels.
		return new GuiTableLayoutBuilder()
			.setLeftMargin(5)
			.setRightMargin(5)
			.setGapRowHeight(10);
	}

	/**
	 * Sets up the table.
	 * 
	 * @param table
	 *            the table to set up.
	 * @param model
	 *            the table model.
	 */
	protected void setupTable(JTable table, TableModel model)
	{
		table.setModel(model);
		// Fixed row height of 16 pixels so all tables look the same.
		table.setRowHeight(16);

		table.getTableHeader().setDefaultRenderer(headerRenderer);

		table.setDefaultRenderer(Object.class, cellRenderer);

		// A disabled table allows no selection or editing, so it only displays values.
		table.setEnabled(false);
		// No intercell spacing, so the striped rows meet without gaps.
		table.setIntercellSpacing(new Dimension(0, 0));

		JTableHeader tableHeader = table.getTableHeader();
		// Columns keep their model order and width.
		tableHeader.setResizingAllowed(false);
		tableHeader.setReorderingAllowed(false);
	}

	/**
	 * Wraps the table together with its header into a panel.
	 * 
	 * @param table
	 *            the table to wrap.
	 * @return the panel.
	 */
	protected JPanel wrapTable(JTable table)
	{
		JPanel tablePanel = new JPanel();
		tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		tablePanel.setLayout(new BorderLayout());

		// Show the header above the table
		JPanel decoratePanel = new JPanel();
		// The table is not inside a JScrollPane, which would otherwise show the header, so the
		// header is stacked above the table by hand.
		decoratePanel.setLayout(new BoxLayout(decoratePanel, BoxLayout.PAGE_AXIS));
		decoratePanel.add(table.getTableHeader());
		decoratePanel.add(table);

		tablePanel.add(decoratePanel);

		return tablePanel;
	}

}
