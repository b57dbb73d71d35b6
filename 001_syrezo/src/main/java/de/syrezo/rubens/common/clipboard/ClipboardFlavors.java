package de.syrezo.rubens.common.clipboard;

import java.awt.datatransfer.DataFlavor;

/**
 * The data flavors of the program's clipboard contents.
 */
public final class ClipboardFlavors {

    /** A {@link ClipboardPayload} within this program. */
    public static final DataFlavor FLAVOR = new DataFlavor(ClipboardPayload.class, "Projekt");

    private ClipboardFlavors() {
    }
}
