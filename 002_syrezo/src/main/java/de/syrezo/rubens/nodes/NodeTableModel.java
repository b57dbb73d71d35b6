/*
 * Table model over an event list of nodes that also holds the folder the table shows; NodeList
 * keeps that folder current, and drops with no selected row go to it.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

public class NodeTableModel extends EventTableModel<Node> {
	private static final long serialVersionUID = 1L;
	private Node folder;

	public NodeTableModel(final EventList<Node> source, final TableFormat<Node> format) {
		super(source, format);
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return super.getColumnClass(column);
	}

	public Node getFolder() {
		return folder;
	}

	public void setFolder(final Node folder) {
		this.folder = folder;
	}

}
