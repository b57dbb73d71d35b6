package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

/**
 * Table model over the node list. folder is the import target when no row is selected.
 */
public class NodeTableModel extends EventTableModel<Node2> {
	private static final long serialVersionUID = 1L;
	private Node2 folder;

	public NodeTableModel(final EventList<Node2> source, final TableFormat<Node2> format) {
		super(source, format);
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return super.getColumnClass(column);
	}

	public Node2 getFolder() {
		return folder;
	}

	public void setFolder(final Node2 folder) {
		this.folder = folder;
	}

}
