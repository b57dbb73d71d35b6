/*
 * Abstract base that registers one AWT component as both drag source and drop target. Subclasses
 * supply the data flavors, build the Transferable when a drag starts, and read the data on a drop.
 * The constructor hooks this object into a new DropTarget and a default gesture recognizer. A
 * gesture then reaches dragGestureRecognized, which calls createTransferable and starts the drag.
 * A drop goes through drop, which checks the offered flavors against getTransferDataFlavors before
 * calling importData. When the drag ends, dragDropEnd passes the result to onDragSucceeded or
 * onDragFailed.
 */
package de.syrezo.rubens.project.order.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DragDropHandler implements DragGestureListener,
	DragSourceListener, DropTargetListener
{

protected DropTarget dropTarget;
protected DragSource dragSource;

/**
 * The recognizer accepts both copy and move gestures and reports them to dragGestureRecognized on
 * this object.
 */
public DragDropHandler(Component component)
{
	dropTarget = new DropTarget(component, this);
	dragSource = new DragSource();
	dragSource.createDefaultDragGestureRecognizer(component,
			DnDConstants.ACTION_COPY_OR_MOVE, this);

}

/**
 * May return null when there is nothing to drag; dragGestureRecognized then does not start a drag.
 */
protected abstract Transferable createTransferable();

protected abstract void importData(Transferable transferable,
		DropTargetDropEvent event) throws Exception;

protected abstract DataFlavor[] getTransferDataFlavors();

private static final Logger logger = LoggerFactory.getLogger( DragDropHandler.class );

/**
 * Empty hooks called from dragDropEnd; subclasses override them to react to the outcome on the
 * source side.
 */
public void onDragFailed(DragSourceDropEvent event)
{

}

public void onDragSucceeded(DragSourceDropEvent event)
{

}

/**
 * Returns true as soon as the transfer offers any one of the subclass flavors. An empty flavor
 * array always yields false.
 */
private boolean isSupported(Transferable transfer)
{
	DataFlavor[] flavors = getTransferDataFlavors();
	for (DataFlavor flavor : flavors)
	{
		if (transfer.isDataFlavorSupported(flavor))
		{
			return true;
		}
	}
	return false;
}

/**
 * 
 * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
 * 
 */

@Override
public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
{

	Transferable transferable = createTransferable();
	Cursor cursor = chooseCursor(dragGestureEvent);
	if (transferable != null)
	{
		System.out.println("Starts the dragging: ");
		// Passing this as the listener routes the drag's progress, and finally dragDropEnd, back
		// to this handler.
		dragSource.startDrag(dragGestureEvent, cursor, transferable, this);
	}
	else
	{
		System.out.println("nothing was selected");
	}

}

/**
 * 
 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
 * 
 */

@Override
public void drop(DropTargetDropEvent event)
{

	// Records whether acceptDrop has run. The failure path must complete an accepted drop but
	// reject one that was never accepted.
	boolean accepted = false;
	try
	{
		Transferable transferable = event.getTransferable();
		if (isSupported(transferable))
		{
			// acceptDrop has to come before importData reads the data, and dropComplete(true)
			// comes after it. An exception from importData is logged and the drop is completed as failed.
			event.acceptDrop(event.getDropAction());
			accepted = true;
			importData(transferable, event);
			event.getDropTargetContext().dropComplete(true);
		}
		else
		{
			// When no supported flavor is offered, the drop is refused and importData is not
			// called.
			event.rejectDrop();
		}
	}
	catch (Exception exception)
	{
		logger.error(exception.getMessage(), exception);
		if (accepted)
		{
			event.dropComplete(false);
		}
		else
		{
			event.rejectDrop();
		}
	}
}

/**
 * 
 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
 * 
 */

@Override
public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
{
	// Every entering drag is accepted with its proposed action, whatever its flavors. The flavor
	// check happens only at drop time.
	dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
}

/**
 * 
 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
 * 
 */

@Override
public void dragExit(DropTargetEvent dropTargetEvent)
{

}

/**
 * 
 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
 * 
 */

@Override
public void dragOver(DropTargetDragEvent dropTargetDragEvent)
{

}

/**
 * 
 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
 * 
 */

@Override
public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
{

}

/**
 * Returns the Cursor associated with the drag source based on the drag
 * action of the gesture.
 */
protected Cursor chooseCursor(DragGestureEvent event)
{
	// ACTION_MOVE gets the move cursor and ACTION_COPY_OR_MOVE gets the copy cursor. Any other
	// action, including plain ACTION_COPY, falls back to the default cursor.
	if (event.getDragAction() == DnDConstants.ACTION_MOVE)
	{
		return DragSource.DefaultMoveDrop;
	}
	else if (event.getDragAction() == DnDConstants.ACTION_COPY_OR_MOVE)
	{
		return DragSource.DefaultCopyDrop;
	}
	else
	{
		return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}
}


@Override
public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent) {
	// getDropSuccess carries the value the drop target passed to dropComplete, and that value
	// decides which hook runs.
	if (dragSourceDropEvent.getDropSuccess())
	{
		onDragSucceeded(dragSourceDropEvent);
	}
	else
	{
		onDragFailed(dragSourceDropEvent);
	}
  }
@Override
public void dragEnter(DragSourceDragEvent event) {
	
	
}

@Override
public void dragExit(DragSourceEvent event) {
	
	
}

@Override
public void dragOver(DragSourceDragEvent event) {
	
	
}

@Override
public void dropActionChanged(DragSourceDragEvent event) {
	
	
}
  }
