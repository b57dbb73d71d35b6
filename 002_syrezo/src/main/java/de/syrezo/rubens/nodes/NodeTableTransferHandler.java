package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.swing.EventTableModel;

import java.beans.ExceptionListener;

import javax.swing.JComponent;
import javax.swing.JTable;

public class NodeTableTransferHandler extends NodeTransferHandler {
	private static final long serialVersionUID = 1L;

	public NodeTableTransferHandler(final ExceptionListener listener) {
		super(listener);
	}

	@Override
	protected Node getSelectedNode(final JComponent c) {
		final JTable table = (JTable) c;

		Node node = null;

		final int index = table.getSelectedRow();
		if (index != -1) {
			node = ((EventTableModel<Node>) table.getModel()).getElementAt(index);
		}

		return node;
	}

	/**
	 * Sucht das Ziel heraus, auf das der Node verschoben bzw. kopiert werden
	 * soll, und fuehrt den Import durch.
	 * 
	 * @param c
	 *            Das Ziel, auf das ein Move bzw. Copy durchgefuehrt werden soll.
	 * @param source
	 *            Der Node, der verschoben bzw. kopiert werden soll.
	 * @param move
	 *            Gibt an, ob es sich um einen Move-Vorgang handelt.
	 * @return Der importierte Node. Gibt die Methode {@code null} zurueck, so
	 *         wurde kein Import durchgefuehrt.
	 */
	@Override
	protected Node importNode(JComponent c, Node source, boolean move) throws NodeException {
		final JTable table = (JTable) c;

		int index = table.getSelectedRow();
		Node target;

		// With no selected row, the folder shown by the table is the target.
		if (index == -1) {
			target = ((NodeTableModel) table.getModel()).getFolder();
		} else {
			target = ((NodeTableModel) table.getModel()).getElementAt(index);
			// A leaf row stands for its parent, so a drop on a project lands in its folder.
			if (target instanceof Leaf) {
				target = target.getParent();
			}
		}

		// Without a target nothing is imported, and null is returned.
		if (target != null) {
			// Leaves are moved or copied as projects, other nodes as nodes.
			if (move) {
				if (source instanceof Leaf) {
					return(ProjectManager.getInstance().moveProject((Leaf)source, target));
				} else {
					return(ProjectManager.getInstance().moveNode(source, target));
				}
			} else {
				if (source instanceof Leaf) {
					return(ProjectManager.getInstance().copyProjectTo((Leaf)source, target));															
				} else {
					return(ProjectManager.getInstance().copyNode(source, target));
				}
			}	

		}

		return(null);
	}

	@Override
	protected boolean isReadOnly(JComponent c) {
		return false;
	}

}
