package de.syrezo.rubens.core.look;

import de.syrezo.rubens.core.theme.LogoFactory;
import de.syrezo.rubens.theme.UiTheme;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Building blocks of the main window's look: the header with the logo, the look of the welcome
 * page's links, and update brackets around larger changes of the window's content.
 */
public final class LayoutHelper {

    /** The border of a link: a thin frame with room around the text. */
    public static final Border LINK_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Palette.GRADIENT_END),
        BorderFactory.createEmptyBorder(4, 8, 4, 8));

    public static final Font LINK_FONT = UiTheme.DEFAULT_FONT.deriveFont(13f);

    private static int updateDepth;

    private LayoutHelper() {
    }

    /** The header panel above a page: a gradient on which the title and logo are laid out. */
    public static JPanel createHeaderPanel() {
        return UiTheme.createGradientPanel();
    }

    /** The logo in a header; small or large. */
    public static JPanel createHeaderLogo(boolean small) {
        return LogoFactory.createLogo(small);
    }

    /**
     * Opens an update bracket; brackets nest.
     */
    public static void beginUpdate() {
        updateDepth++;
    }

    /**
     * Closes an update bracket. When the outermost one closes, the windows are laid out and painted
     * once for all changes made inside it.
     */
    public static void endUpdate() {
        if (updateDepth > 0 && --updateDepth == 0) {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isDisplayable()) {
                    frame.validate();
                    frame.repaint();
                }
            }
        }
    }
}
