/*
 * Wraps a clipboard item together with its cut-or-copy flag as a Transferable. The payload offers
 * only the program's own flavor, and reading it under that flavor hands back the payload itself.
 */
package de.syrezo.rubens.common.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An item on the clipboard, and whether it was cut (to be moved) or copied.
 */
public class ClipboardPayload implements Transferable {

    private final ClipboardItem item;

    private final boolean cut;

    public ClipboardPayload(ClipboardItem item, boolean cut) {
        this.item = item;
        this.cut = cut;
    }

    public ClipboardItem getItem() {
        return item;
    }

    public boolean isCut() {
        return cut;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new array on each call, so a caller cannot change the list that later calls return.
        return new DataFlavor[] { ClipboardFlavors.FLAVOR };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return ClipboardFlavors.FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // Returns the payload, not the item, so the receiver also learns whether to move (cut) or
        // copy.
        return this;
    }
}
