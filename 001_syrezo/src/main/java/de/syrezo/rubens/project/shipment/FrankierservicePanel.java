package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.ui.SelectionTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The franking-service fees of an order in a table of their own, shown on the fee page.
 */
class FrankierservicePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTable table = new SelectionTable();

	FrankierservicePanel(MailingProject session) {
		super(new BorderLayout());
		table.setModel(new FrankierserviceTableModel(session));
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * The table of the fees, for the page's column settings.
	 */
	JTable getTable() {
		return table;
	}
}
