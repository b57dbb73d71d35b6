/*
 * Loads the views' icons through the inherited IconUtil helpers. load takes a class-path path, the
 * named getters hand on to the inherited icons, and the item, package and letter icons are read
 * from one shared directory.
 */
package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

/**
 * Loads the views' images from the class path (see {@link IconUtil#loadIcon}); a missing image
 * gives an empty icon.
 */
public abstract class IconLoader extends IconUtil {

    /**
     * Prefix that the three small icons below put before their file names; the trailing slash is
     * needed because the names are appended directly.
     */
    private static final String smallIconDir = "images/x16/";

    public static ImageIcon load(String path) {
        return loadIcon(path);
    }

    public static ImageIcon getErrorIcon() {
        return errorIcon();
    }

    public static ImageIcon getWarningIcon() {
        return warningIcon();
    }

    public static ImageIcon getInfoIcon() {
        return infoIcon();
    }

    public static ImageIcon postIcon() {
        return projectPostIcon();
    }

    public static ImageIcon defaultIcon() {
        return genericProjectIcon();
    }

    public static ImageIcon itemIcon() {
        return loadIcon(smallIconDir + "clipboard_item.gif");
    }

    public static ImageIcon packageIcon() {
        return loadIcon(smallIconDir + "project_package.gif");
    }

    public static ImageIcon letterIcon() {
        return loadIcon(smallIconDir + "project_letter.gif");
    }
}
