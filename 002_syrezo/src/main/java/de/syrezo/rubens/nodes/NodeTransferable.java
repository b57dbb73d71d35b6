/*
 * Wraps one NodeTransferData in a Transferable that offers a single flavor. Paste and drop get
 * back the same holder instance, so the handler's changes to its cut flag and node are seen on
 * later imports.
 */
package de.syrezo.rubens.nodes;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class NodeTransferable implements Transferable {
	/**
	 * The JVM-local object reference MIME type passes the object itself without serialising it, so
	 * it cannot be read outside this JVM.
	 */
	public static final DataFlavor NODE_FLAVOR = new DataFlavor(NodeTransferData.class, "application/x-java-jvm-local-objectref");

	private final NodeTransferData data;

	public NodeTransferable(final NodeTransferData data) {
		this.data = data;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { NODE_FLAVOR };
	}

	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor) {
		return NODE_FLAVOR.equals(flavor);
	}

	@Override
	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}

		return data;
	}

}
