package de.syrezo.rubens.nodes;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.beans.ExceptionListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the selected node, the import target and the read-only check. The same
 * NodeTransferData object is seen by both export and import.
 */
public abstract class NodeTransferHandler extends TransferHandler {
	private static final long serialVersionUID = -9041610957508081877L;
	private static final Logger LOGGER = LoggerFactory.getLogger(NodeTransferHandler.class);
	private NodeTransferData transferData;
	private ExceptionListener errorListener;

	public NodeTransferHandler() {
		super();
		errorListener = null;
	}

	public NodeTransferHandler(ExceptionListener listener) {
		super();
		errorListener = listener;
	}

	@Override
	protected Transferable createTransferable(final JComponent c) {
		final Node node = getSelectedNode(c);
		// Kept in a field so the export methods can set its cut flag after the transferable
		// exists.
		transferData = new NodeTransferData(node);
		return new NodeTransferable(transferData);
	}

	@Override
	public void exportToClipboard(final JComponent comp, final Clipboard clip, final int action) {
		super.exportToClipboard(comp, clip, action);
		// The flag is set after the super call, because createTransferable runs inside it and
		// replaces transferData.
		transferData.setCut(action == MOVE);
	}

	@Override
	public void exportAsDrag(final JComponent comp, final InputEvent e, final int action) {
		super.exportAsDrag(comp, e, action);
		// Same order as for the clipboard. exportDone later sets the flag again from the final
		// action.
		transferData.setCut(action == MOVE);
	}

	protected abstract Node getSelectedNode(JComponent c);

	@Override
	public int getSourceActions(final JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public boolean importData(final TransferHandler.TransferSupport support) {
		boolean isopen = false;

		// Targets that are not a JComponent get the default handling.
		if (!(support.getComponent() instanceof JComponent)) {
			return super.importData(support);
		}

		final JComponent component = (JComponent) support.getComponent();
		final Transferable t = support.getTransferable();

		// canImport also refuses when the target is read-only.
		if (canImport(component, t.getTransferDataFlavors())) {
			try {
				final NodeTransferData node = (NodeTransferData) t.getTransferData(NodeTransferable.NODE_FLAVOR);

				// A null node means nothing was selected at export; nothing is imported.
				if (node.getNode() == null) {
					return false;
				}

				/*
				 * Standardmaessig ueberpruefen wir, ob es sich um einen Move-
				 * bzw. Copy-Vorgang handelt, wenn wir nicht vom Drag and Drop
				 * kommen. Beim Drag and Drop kontrollieren wir das ueber die
				 * User-Drop-Action.
				 */
				boolean move = node.isCut();
				if (support.isDrop()) {
					move = (support.getUserDropAction() == MOVE);
				}

				// importNode returns null when it imported nothing.
				Node source = importNode(component, node.getNode(), move);

				/*
				 * Wenn wir verschoben haben, aktualisieren wir unsere
				 * Transfer-Daten, so dass ein eventueller spaeterer Paste-Befehl
				 * anstelle des Verschiebens das Kopieren verwendet.
				 */
				if ((source != null) && node.isCut()) {
					node.setCut(false);
					node.setNode(source);
				}

				// Returns true only if importNode produced a node.
				isopen = (source != null);

			} catch (UnsupportedFlavorException e) {
				LOGGER.error(e.getMessage(), e);
			} catch (IOException e) {
				LOGGER.error(e.getMessage(), e);
			} catch (NodeException e) {
				// Without an error listener the exception is not reported, and false is returned.
				if (errorListener != null) {
					errorListener.exceptionThrown(e);
				}
			}
		}
		return (isopen);
	}

	/**
	 * Importiert den Node bzw. sein Projekt.
	 * 
	 * @param c
	 *            Die Komponente, auf die der Node importiert werden soll.
	 * @param source
	 *            Der Node, der importiert werden soll.
	 * @param move
	 *            Gibt an, ob es sich um einen Move-Vorgang handelt oder nicht.
	 * @return Der importierte Node. Ist der Rueckgabewert {@code null}, so
	 *         wurde kein Import durchgefuehrt.
	 */
	protected abstract Node importNode(final JComponent c, final Node source, final boolean move) throws NodeException;

	@Override
	protected void exportDone(final JComponent c, final Transferable t, final int action) {
		try {
			if (t != null) {
				final NodeTransferData data = (NodeTransferData) t.getTransferData(NodeTransferable.NODE_FLAVOR);
				// Cut ist gesetzt, wenn der Node verschoben wurde.
				data.setCut(action == MOVE);
			}
		} catch (final UnsupportedFlavorException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	@Override
	public boolean canImport(final JComponent c, final DataFlavor[] flavors) {
		// Only the node flavor is accepted.
		for (int i = 0; i < flavors.length; i++) {
			if (NodeTransferable.NODE_FLAVOR.equals(flavors[i])) {
				return !isReadOnly(c);
			}
		}
		return false;
	}

	/**
	 * Prueft, ob ein Import in das Ziel moeglich ist oder nicht. Ist das Ziel
	 * schreibgeschuetzt, so kann nichts importiert werden.
	 * 
	 * @param c
	 *            Das Ziel des Imports.
	 * @return Gibt an, ob sich das Ziel des Imports im Schreibschutz befindet.
	 */
	protected abstract boolean isReadOnly(JComponent c);
}
