package de.syrezo.rubens.swing;

import de.syrezo.common.image.ImageIoUtils;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.slf4j.LoggerFactory;

/**
 * Hilfsmethoden fuer Icons
 */
public abstract class IconUtil {
    /**
     * These are UIManager keys for the option pane icons. loadLargeIcon maps three of them to
     * project files, while the question key has none.
     */
    private static final String questionIconKey = "OptionPane.questionIcon";
    private static final String informationIconKey = "OptionPane.informationIcon";
    private static final String warningIconKey = "OptionPane.warningIcon";
    private static final String errorIconKey = "OptionPane.errorIcon";
    /**
     * Resource paths handed to ImageIoUtils together with IconUtil.class. loadLargeIcon reads from
     * the x28 directory.
     */
    private static final String smallIconDir = "images/x16/";
    private static final String largeIconDir = "images/x28/";

    /**
     * Shared component passed to paintIcon for the base icon in overlayAligned; it is never
     * displayed.
     */
    private static final JLabel iconHost = new JLabel();
    /**
     * Large Icon Size (28x28px)
     */
    public static final int LARGE_ICON_SIZE = 28;
    /**
     * Small Icon Size (16x16px)
     */
    public static final int SMALL_ICON_SIZE = 16;
    /**
     * Tiny Icon Size (12x12px)
     */
    public static final int TINY_ICON_SIZE = 12;

    /**
     * Each cache is filled on first use and never cleared. Later calls return that first result,
     * and icons taken from the UIManager keep the look and feel active at that first call.
     */
    private static ImageIcon smallQuestionIconCache;
    private static ImageIcon errorPngIconCache;
    private static ImageIcon warningPngIconCache;
    private static ImageIcon infoPngIconCache;
    private static ImageIcon tinyQuestionIconCache;
    private static ImageIcon largeQuestionIconCache;
    private static ImageIcon largeInfoIconCache;
    private static ImageIcon largeWarningIconCache;
    private static ImageIcon largeErrorIconCache;

    /**
     * Loads an image from the specified path
     * @param path The path to load the image from
     * @return ImageIcon The image under the specified path or an empty new ImageIcon if
     * the image could not be found
     */
    public static ImageIcon loadIcon(String path) {
        // Only IOException is caught: a missing image is logged at debug level and yields an empty
        // ImageIcon instead of null. Other exceptions propagate.
        ImageIcon icon;
        try {
            icon = ImageIoUtils.loadIcon(IconUtil.class, path);
        } catch (IOException e) {
            LoggerFactory.getLogger(IconUtil.class).debug("Image >{}< not found.", path);
            icon = new ImageIcon();
        }
        return icon;
    }

    /**
     * Icon eines Projektes das im Post ist
     *
     * @return das Icon im Post
     */
    public static ImageIcon projectPostIcon() {
        // The named icon methods below do not cache; every call goes through loadIcon again.
        return loadIcon(smallIconDir + "projekte_post.gif");
    }

    /**
     * Icon eines Projektes (Egal welchen Typs)
     *
     * @return das Icon fuer ein Projekt
     */
    public static ImageIcon genericProjectIcon() {
        return loadIcon(smallIconDir + "project_generic.gif");
    }

    /**
     * Icon eines Projektes vom Typ IPM
     *
     * @return das Icon eines Projektes vom Typ IPM
     */
    public static ImageIcon ipmProjectIcon() {
        return loadIcon(smallIconDir + "project_ipm.gif");
    }

    /**
     * Icon eines Projektes vom Typ MPD
     *
     * @return das Icon eines Projektes vom Typ MPD
     */
    public static ImageIcon mpdProjectIcon() {
        return loadIcon(smallIconDir + "project_mpd.gif");
    }

    /**
     * Icon eines Projektes vom Typ Rubens
     *
     * @return das Icon eines Projektes vom Typ Rubens
     */
    public static ImageIcon rubensProjectIcon() {
        return loadIcon(smallIconDir + "project_rubens.gif");
    }

    /**
     * Icon zum Schließen eines Projektes
     *
     * @return das Icon fuer das Schließen eines Projektes
     */
    public static ImageIcon closeProjectIcon() {
        return loadIcon(smallIconDir + "project_close.gif");
    }

    /**
     * Icon zum neuen anlegen eines Projektes
     *
     * @return das Icon fuer das neue anlegen eines Projektes
     */
    public static ImageIcon newProjectIcon() {
        return loadIcon(smallIconDir + "project_new.gif");
    }

    /**
     * Icon zum oeffnen eines Projektes
     *
     * @return das Icon fuer das oeffnen eines Projektes
     */
    public static ImageIcon openProjectIcon() {
        return loadIcon(smallIconDir + "project_open.gif");
    }

    /**
     * Icon zu den Einstellungen
     *
     * @return das Icon fuer die Einstellungen
     */
    public static ImageIcon settingsIcon() {
        return loadIcon(smallIconDir + "settings.gif");
    }

    /**
     * Icon zu der Information ueber
     *
     * @return das Icon fuer die Information ueber
     */
    public static ImageIcon aboutIcon() {
        return loadIcon(smallIconDir + "infoueber.gif");
    }

    /**
     * Ein Icon zum Speichern
     *
     * @return ein Icon zum Speichern
     */
    public static ImageIcon saveIcon() {
        return loadIcon(smallIconDir + "save.gif");
    }

    /**
     * Ein Icon zum Speichern unter ...
     *
     * @return ein Icon zum Speichern unter ...
     */
    public static ImageIcon saveAsIcon() {
        return loadIcon(smallIconDir + "save_as.gif");
    }

    /**
     * Ein Icon zum Neu-Laden
     *
     * @return ein Icon zum Neu-Laden
     */
    public static ImageIcon reloadIcon() {
        return loadIcon(smallIconDir + "reload.gif");
    }

    /**
     * Ein Icon fuer die Navigation im Filesystem
     *
     * @return ein Icon fuer die Navigation im Filesystem
     */
    public static ImageIcon parentDirectoryIcon() {
        return loadIcon(smallIconDir + "directory_up.gif");
    }

    /**
     * Ein Icon fuer ein geschlossenen Folder
     *
     * @return ein Icon fuer ein geschlossenen Folder
     */
    public static ImageIcon closedFolderIcon() {
        return loadIcon(smallIconDir + "folder_closed.gif");
    }

    /**
     * Ein Icon fuer ein geoeffneten Folder
     *
     * @return ein Icon fuer ein geoeffneten Folder
     */
    public static ImageIcon openFolderIcon() {
        return loadIcon(smallIconDir + "folder_opened.gif");
    }

    /**
     * Ein Icon fuer einen neuen Folder
     *
     * @return ein Icon fuer einen neuen Folder
     */
    public static ImageIcon newFolderIcon() {
        return loadIcon(smallIconDir + "folder_new.gif");
    }

    /**
     * Ein Icon fuer den Close Button
     *
     * @return ein Icon fuer den Close Button
     */
    public static ImageIcon closeIcon() {
        return loadIcon(smallIconDir + "close.gif");
    }

    /**
     * Ein Icon fuer den Edit Button
     *
     * @return ein Icon fuer den Edit Button
     */
    public static ImageIcon editIcon() {
        return loadIcon(smallIconDir + "edit.gif");
    }

    /**
     * Ein Icon fuer den Delete Button
     *
     * @return ein Icon fuer den delete Button
     */
    public static ImageIcon deleteIcon() {
        return loadIcon(smallIconDir + "delete.gif");
    }

    /**
     * Ein Icon fuer den Copy Button
     *
     * @return ein Icon fuer den Copy Button
     */
    public static ImageIcon copyIcon() {
        return loadIcon(smallIconDir + "copy.gif");
    }

    /**
     * Ein Icon fuer den Cut Button
     *
     * @return ein Icon fuer den Cut Button
     */
    public static ImageIcon cutIcon() {
        return loadIcon(smallIconDir + "cut.gif");
    }

    /**
     * Ein Icon fuer den Paste Button
     *
     * @return ein Icon fuer den Paste Button
     */
    public static ImageIcon pasteIcon() {
        return loadIcon(smallIconDir + "paste.gif");
    }

    /**
     * Ein Icon fuer den Rename Button
     *
     * @return ein Icon fuer den Rename Button
     */
    public static ImageIcon renameIcon() {
        return loadIcon(smallIconDir + "rename.gif");
    }

    /**
     * Ein Icon fuer den Help Button
     *
     * @return ein Icon fuer den Help Button
     */
    public static ImageIcon helpIcon() {
        return loadIcon(smallIconDir + "help.gif");
    }

    /**
     * Ein Icon fuer den "Erste Seite" Button
     *
     * @return ein Icon fuer den "Erste Seite" Button
     */
    public static ImageIcon firstPageIcon() {
        return loadIcon(smallIconDir + "nav_first.gif");
    }

    /**
     * Ein Icon fuer den "Previous Page" Button
     *
     * @return ein Icon fuer den "Previous Page" Button
     */
    public static ImageIcon previousPageIcon() {
        return loadIcon(smallIconDir + "nav_previouspage.gif");
    }

    /**
     * Ein Icon fuer einen "Previous" Button
     *
     * @return ein Icon fuer einen "Previous" Button
     */
    public static ImageIcon previousIcon() {
        return loadIcon(smallIconDir + "nav_previous.gif");
    }

    /**
     * Ein Icon fuer einen "Next" Button
     *
     * @return ein Icon fuer einen "Next" Button
     */
    public static ImageIcon nextIcon() {
        return loadIcon(smallIconDir + "nav_next.gif");
    }

    /**
     * Ein Icon fuer den "Next Page" Button
     *
     * @return ein Icon fuer den "Next Page" Button
     */
    public static ImageIcon nextPageIcon() {
        return loadIcon(smallIconDir + "nav_nextpage.gif");
    }

    /**
     * Ein Icon fuer den "Letzte Seite" Button
     *
     * @return ein Icon fuer den "Letzte Seite" Button
     */
    public static ImageIcon lastPageIcon() {
        return loadIcon(smallIconDir + "nav_last.gif");
    }

    /**
     * Ein Icon fuer den "Back" Button
     *
     * @return ein Icon fuer den "Back" Button
     */
    public static ImageIcon backIcon() {
        return loadIcon(smallIconDir + "back.gif");
    }

    /**
     * Ein Icon fuer den "Forward" Button
     *
     * @return ein Icon fuer den "Forward" Button
     */
    public static ImageIcon forwardIcon() {
        return loadIcon(smallIconDir + "forward.gif");
    }

    /**
     * Ein Icon fuer das Emailprogramm
     *
     * @return ein Icon fuer das Emailprogramm
     */
    public static ImageIcon emailIcon() {
        return loadIcon(smallIconDir + "email.gif");
    }

    /**
     * Ein Icon fuer das Internet
     *
     * @return ein Icon fuer das Internet
     */
    public static ImageIcon internetIcon() {
        return loadIcon(smallIconDir + "internet.gif");
    }

    /**
     * Ein Icon fuer die Suche
     *
     * @return ein Icon fuer die Suche
     */
    public static ImageIcon findIcon() {
        return loadIcon(smallIconDir + "find.gif");
    }

    /**
     * Ein Icon fuer ein "locked" symbol
     *
     * @return ein Icon fuer ein "locked" symbol
     */
    public static ImageIcon lockedIcon() {
        return loadIcon(smallIconDir + "locked.gif");
    }

    /**
     * Liefert aus dem UI-Manager das Icon für eine Fragebox in kleiner Groesse
     *
     * @return ein kleines Frage-Icon
     */
    public static ImageIcon smallQuestionIcon() {
        if (smallQuestionIconCache == null) {
            // Built from the look and feel's question icon and scaled down to 16x16 pixels.
            smallQuestionIconCache = scaledIcon(questionIconKey, SMALL_ICON_SIZE);
        }
        return smallQuestionIconCache;
    }

    /**
     * Liefert das Icon für einen Fehler
     *
     * @return ein Fehler Icon
     */
    public static ImageIcon errorIcon() {
        if (errorPngIconCache == null) {
            // A project PNG, unlike largeErrorIcon, which prefers the look and feel icon.
            errorPngIconCache = IconUtil.loadIcon("images/error.png");
        }
        return errorPngIconCache;
    }

    /**
     * @return ein Icon fuer eine Warnung
     */
    public static ImageIcon warningIcon() {
        if (warningPngIconCache == null) {
            warningPngIconCache = IconUtil.loadIcon("images/warning.png");
        }
        return warningPngIconCache;
    }

    /**
     * @return ein Icon fuer eine Information
     */
    public static ImageIcon infoIcon() {
        if (infoPngIconCache == null) {
            infoPngIconCache = IconUtil.loadIcon("images/info.png");
        }
        return infoPngIconCache;
    }

    /**
     * Liefert aus dem UI-Manager das Icon für eine Fragebox in sehr kleiner Groesse
     *
     * @return ein sehr kleines Frage-Icon
     */
    public static ImageIcon tinyQuestionIcon() {
        if (tinyQuestionIconCache == null) {
            tinyQuestionIconCache = scaledIcon(questionIconKey, TINY_ICON_SIZE);
        }
        return tinyQuestionIconCache;
    }

    /**
     * Liefert das Standard-Icon der Java L&F für einen Fehler
     *
     * @return ein Fehler Icon
     */
    public static ImageIcon largeErrorIcon() {
        if (largeErrorIconCache == null) {
            // Uses the project's 28px gif only when the UIManager has no icon for this key.
            largeErrorIconCache = loadUiManagerIcon(errorIconKey);
        }
        return largeErrorIconCache;
    }

    /**
     * Liefert das Standard-Icon der Java L&F für eine Warnung
     *
     * @return ein Icon fuer eine Warnung
     */
    public static ImageIcon largeWarningIcon() {
        if (largeWarningIconCache == null) {
            largeWarningIconCache = loadUiManagerIcon(warningIconKey);
        }
        return largeWarningIconCache;
    }

    /**
     * Liefert das Standard-Icon der Java L&F für eine Info
     *
     * @return ein Icon fuer eine Information
     */
    public static ImageIcon largeInfoIcon() {
        if (largeInfoIconCache == null) {
            largeInfoIconCache = loadUiManagerIcon(informationIconKey);
        }
        return largeInfoIconCache;
    }

    /**
     * Liefert das Standard-Icon der Java L&F für das Fragezeichen
     *
     * @return ein Icon fuer eine Frage
     */
    public static ImageIcon largeQuestionIcon() {
        if (largeQuestionIconCache == null) {
            largeQuestionIconCache = loadUiManagerIcon(questionIconKey);
        }
        return largeQuestionIconCache;
    }

    /**
     * Liefert ein Icon, das aus dem angegebenen Icon aus dem UIManager erzeugt wurde.
     * Wird ein Icon an der angegebenen Location gefunden, wird es auf die gewuenschte Groesse skaliert. Ansonsten wird ein neues leeres ImageIcon geliefert
     *
     * @param location die Location des gesuchten Icons
     * @param size die Größe des gesuchten Icons
     * @return das skalierte Icon
     */
    private static ImageIcon scaledIcon(String location, int size) {
        ImageIcon image;
        // The source icon is painted into an ARGB buffer of its own size, then scaled smoothly to
        // size x size. For example, a 32x32 icon becomes 16x16 or 12x12, and a non-square source
        // is stretched to a square.
        Icon icon = loadUiManagerIcon(location);
        if (icon != null && icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
            BufferedImage bufferedImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            icon.paintIcon(null, bufferedImage.getGraphics(), 0, 0);
            image = new ImageIcon(bufferedImage.getScaledInstance(size, size, Image.SCALE_SMOOTH));
        } else {
            image = new ImageIcon();
        }
        return image;
    }

    /**
     * Liefert ein Icon, das aus dem angegebenen Icon aus dem UIManager erzeugt wurde.
     * Wird im UIManager kein Icon an der angegebenen Location gefunden, wird das entsprechende
     * grosse Icon aus dem Projekt verwendet.
     *
     * @param location die Location des gesuchten Icons
     * @return das Icon
     */
    private static ImageIcon loadUiManagerIcon(String location) {
        // The UIManager may return any Icon implementation. Painting it into a BufferedImage turns
        // every result into a plain ImageIcon of the same size.
        Icon icon = UIManager.getIcon(location);

        if (icon == null) {
            // Reached only when the look and feel provides no icon for this key.
            icon = IconUtil.loadLargeIcon(location);
        }
        if (icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            return new ImageIcon();
        }

        BufferedImage bufferedImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, bufferedImage.getGraphics(), 0, 0);
        return new ImageIcon(bufferedImage);
    }

    /**
     * Loads the large (28px) icon for the specified location from the project images directory
     *
     * @param location the location of the icon in the UIManager
     * @return the images under the specified location or an emtpy icon if no one was found
     */
    private static Icon loadLargeIcon(String location) {
        // Maps the error, warning and information keys to the project's 28px files. Any other key
        // gets an icon that paints nothing and measures 0x0.
        if (errorIconKey.equals(location)) {
            return loadIcon(largeIconDir + "error.gif");
        }
        if (warningIconKey.equals(location)) {
            return loadIcon(largeIconDir + "warning.gif");
        }
        if (informationIconKey.equals(location)) {
            return loadIcon(largeIconDir + "information.gif");
        }
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
            }

            @Override
            public int getIconWidth() {
                return 0;
            }

            @Override
            public int getIconHeight() {
                return 0;
            }
        };
    }

    /**
     * Ueberlagert ein Icon mit einem anderen Icon.
     * Das obere Icon wird dabei links oben positioniert
     *
     * @param baseIcon das untere Icon
     * @param overlay das obere Icon
     * @return ein Icon das beide Icons enthaelt
     */
    public static ImageIcon overlay(Icon baseIcon, Icon overlay) {
        return overlayAligned(baseIcon, overlay, TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Ueberlagert ein Icon mit einem anderen Icon.
     * Das obere Icon wird dabei gemaess der angegebenen Ausrichtung positioniert
     *
     * @param baseIcon das untere Icon
     * @param overlay das obere Icon
     * @param horizontalAlignment horizontale Ausrichtung des overlay Icons (LEFT, CENTER, RIGHT)
     * @param verticalAlignment die vertikale Ausrichtung des overlay Icons (TOP, CENTER, BOTTOM)
     * @return ein Icon das beide Icons enthaelt
     */
    public static ImageIcon overlayAligned(Icon baseIcon, Icon overlay, TextAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        // The result always has the base icon's size, and any part of the overlay that falls
        // outside it is clipped.
        BufferedImage bufferedImage = new BufferedImage(baseIcon.getIconWidth(), baseIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics baseGraphics = bufferedImage.getGraphics();
        baseIcon.paintIcon(iconHost, baseGraphics, 0, 0);
        baseGraphics.dispose();
        int hOffset = 0;
        switch (horizontalAlignment) {
            case LEFT:
                hOffset = 0;
                break;
            case CENTER:
                // Integer division rounds down: a base 28 wide with an overlay 15 wide gives
                // (28-15)/2 = 6.
                hOffset = (baseIcon.getIconWidth() - overlay.getIconWidth()) / 2;
                break;
            case RIGHT:
                // A base of 28 with an overlay of 16 gives 12. An overlay wider than the base
                // gives a negative offset, and its left part is cut off.
                hOffset = baseIcon.getIconWidth() - overlay.getIconWidth();
                break;
            // Unhandled alignment values leave the offset at 0, as for LEFT.
            default:
                break;
        }
        int vOffset = 0;
        switch (verticalAlignment) {
            case TOP:
                vOffset = 0;
                break;
            case CENTER:
                vOffset = (baseIcon.getIconHeight() - overlay.getIconHeight()) / 2;
                break;
            case BOTTOM:
                vOffset = baseIcon.getIconHeight() - overlay.getIconHeight();
                break;
            // Unhandled alignment values leave the offset at 0, as for TOP.
            default:
                break;
        }
        // The overlay is painted after the base, so it covers the base wherever its pixels are
        // opaque.
        Graphics overlayGraphics = bufferedImage.getGraphics();
        overlay.paintIcon(null, overlayGraphics, hOffset, vOffset);
        overlayGraphics.dispose();
        return new ImageIcon(bufferedImage);
    }

    /**
     * Erzeugt ein gefuelltes Rechteck-Icon mit Rahmen (z.B. als Farbmuster)
     *
     * @param width the width of the icon
     * @param height the height of the icon
     * @param fillColor the color to fill the icon with
     * @param borderColor the color of the border
     *
     * @return the box icon
     */
    public static ImageIcon createBoxIcon(int width, int height, Color fillColor, Color borderColor) {
        // The fill covers the whole area, and the border is then drawn over the outermost ring of
        // pixels. A 12x12 icon gets its border at 0 and 11 on each axis.
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = bufferedImage.createGraphics();
        graphics.setColor(fillColor);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(borderColor);
        // drawRect deckt width+1 x height+1 Pixel ab, daher um eins verkleinert
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.dispose();
        return new ImageIcon(bufferedImage);
    }
}
