/*
 * A Transferable that wraps one user object for drag and drop. It offers the object as a JVM-local
 * reference, as a new tree node wrapping it, or as its string form. The flavor list is a shared
 * static array, and getTransferData picks the form by comparing the requested flavor with entries
 * of that array.
 */
package de.syrezo.rubens.project.order.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public class NodeTransferable extends DefaultMutableTreeNode implements
	Transferable
{

public NodeTransferable()
{
}

private static final long serialVersionUID = 1L;
/**
 * Positions of the object and node flavors in the flavors array; getTransferData depends on this
 * order.
 */
static final int OBJECT_FLAVOR_INDEX = 0;
static final int NODE_FLAVOR_INDEX = 1;
public static final DataFlavor LOCAL_OBJECT_FLAVOR = new DataFlavor(
		Object.class, "application/x-java-jvm-local-objectref");
public static final DataFlavor NODE_FLAVOR = new DataFlavor(
		DefaultMutableTreeNode.class, "Default Mutable Data Item");

/**
 * One array shared by all instances and returned as is from getTransferDataFlavors, so a change a
 * caller makes to it affects every instance.
 */
static DataFlavor[] flavors =
{ LOCAL_OBJECT_FLAVOR, NODE_FLAVOR, DataFlavor.stringFlavor };

/**
 * Hides the field of the same name inherited from DefaultMutableTreeNode; only the transfer
 * methods here read it.
 */
private Object userObject;

public NodeTransferable(Object userObject)
{
	this.userObject = userObject;
}

@Override
public DataFlavor[] getTransferDataFlavors()
{
	return flavors;
}

@Override
public Object getTransferData(DataFlavor df)
		throws UnsupportedFlavorException, IOException
{
	Object returnObject;
	if (df.equals(flavors[OBJECT_FLAVOR_INDEX]))
	{
		returnObject = userObject;
	}
	else if (df.equals(flavors[NODE_FLAVOR_INDEX]))
	{
		returnObject = new DefaultMutableTreeNode(userObject);
	}
	else if (df.equals(DataFlavor.stringFlavor))
	{
		// The string flavor yields the string form of the user object. It throws NullPointerException
		// when built with the no-argument constructor.
		returnObject = userObject.toString();
	}
	else
	{
		throw new UnsupportedFlavorException(df);
	}
	return returnObject;

}

@Override
public boolean isDataFlavorSupported(DataFlavor df)
{
	boolean returnValue = false;
	// Linear scan over the three flavors. DataFlavor.equals compares MIME type and representation
	// class.
	for (int i = 0, n = flavors.length; i < n; i++)
	{
		if (df.equals(flavors[i]))
		{
			returnValue = true;
			break;
		}
	}
	return returnValue;
}

}
