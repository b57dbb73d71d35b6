/*
 * Drag-and-drop handler for a JXTreeTable. When a drag starts, the selected row's tree node is
 * wrapped in a NodeTransferable. On a drop, the local object is read back together with the tree
 * path under the drop point, and both are printed. The component given to the constructor is the
 * one registered for gestures and drops, and it may differ from the tree table used for row and
 * path lookups.
 */
package de.syrezo.rubens.project.order.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class TreeTableTransferHandler extends DragDropHandler
{

	private final JXTreeTable treeTable;
	/**
	 * Built with the no-argument constructor only to read the static flavor list; it holds no user
	 * object.
	 */
	NodeTransferable nodeTransferable = new NodeTransferable();
	public TreeTableTransferHandler(JXTreeTable treeTable, Component dragSource)
	{
		super(dragSource);
		this.treeTable = treeTable;
	}

	/**
	 * 
	 * @see de.syrezo.rubens.project.order.dnd.DragDropHandler#getTransferDataFlavors()
	 * 
	 */

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return nodeTransferable.getTransferDataFlavors();
	}

	/**
	 * 
	 * @see de.syrezo.rubens.project.order.dnd.DragDropHandler#createTransferable()
	 * 
	 */

	@Override
	public Transferable createTransferable()
	{
		// With several rows selected, only the first selected row is dragged. A value of -1 means
		// no selection, which gives null so no drag starts.
		int row = treeTable.getSelectedRow();
		if (row != -1)
		{
			
			TreePath path = treeTable.getPathForRow(row);

			Object object = path.getLastPathComponent();
			if (object == null)
			{
				return null;
			}

			return new NodeTransferable(object);

		}
		return null;
	}

	/**
	 * 
	 * @see de.syrezo.rubens.project.order.dnd.DragDropHandler#importData(java.awt.datatransfer.Transferable,
	 *      java.awt.dnd.DropTargetDropEvent)
	 * 
	 */

	@Override
	public void importData(Transferable transferable,
			DropTargetDropEvent dropTargetDropEvent) throws Exception
	{

		Point location = dropTargetDropEvent.getLocation();
		// Maps the drop point to the path of the row underneath it; the result is null when the
		// point is not over a row.
		TreePath target = treeTable.getPathForLocation(location.x, location.y);
		
		if (target == null)
		{
			dropTargetDropEvent.rejectDrop();
		}
		else
		{
			// Reads the transferable from the event again rather than using the parameter; drop
			// passes in the one taken from this same event.
			Transferable transferable2 = dropTargetDropEvent.getTransferable();

			if (transferable2
					.isDataFlavorSupported(NodeTransferable.LOCAL_OBJECT_FLAVOR))
			{
				Object dropData = transferable2
						.getTransferData(NodeTransferable.LOCAL_OBJECT_FLAVOR);

				System.out.println("Got transfered data: "+dropData.toString()+"\n transfer to: "+target.getLastPathComponent());
			}
			else
			{
				dropTargetDropEvent.rejectDrop();
			}
		}

	}

}
