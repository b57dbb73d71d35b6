package de.syrezo.rubens.swing;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Hilfsklasse zum Handeln des Clipboards
 */
public final class ClipboardUtil {

    /**
     * Constructor der Klasse ClipboardUtil
     */
    private ClipboardUtil() {
        super();
    }

    /**
     * Kopiert einen Text in die clipboard
     * @param text der inhalt der in die clipboard kopiert werden soll
     */
    public static void setClipboardText(String text) {
        // The selection object is passed as both contents and owner, so it is the one notified
        // when another program takes over the clipboard.
        StringSelection stringSelection = new StringSelection(text);
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        clpbrd.setContents(stringSelection, stringSelection);
    }

    /**
     * Liest einen Text aus der Clipboard
     * @return ein Text mit den Inhalt der clipboard
     * @throws IOException falls lesen fehlgeschlagen
     */
    public static String getClipboardText() throws IOException {
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Only a flavor whose representation class is String and whose presentable name is
        // "text/plain", or the standard string flavor, is read, and the first such flavor wins.
        for (DataFlavor flavor : clpbrd.getAvailableDataFlavors()) {
            if (flavor.getRepresentationClass().equals(String.class)) {
                if (flavor.getHumanPresentableName().equals("text/plain")
                        || flavor.equals(DataFlavor.stringFlavor)) {
                    try {
                        return (String) clpbrd.getData(flavor);
                    } catch (UnsupportedFlavorException e) {
                        // A flavor that becomes unreadable between listing and reading surfaces as
                        // IOException, the method's only checked exception.
                        throw new IOException(e);
                    }
                }
            }
        }
        // No matching flavor, for example an empty clipboard, gives an empty string and never
        // null.
        return "";
    }
}
