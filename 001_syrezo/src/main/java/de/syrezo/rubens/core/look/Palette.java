package de.syrezo.rubens.core.look;

import de.syrezo.rubens.theme.ColorScheme;

import java.awt.Color;

/**
 * The colours of the main window: the step list, its section header and the links of the welcome
 * page, taken from the program's colour scheme.
 */
public final class Palette {

    /** The row under the pointer. */
    public static final Color HOVER_BACKGROUND = ColorScheme.LIGHT_YELLOW;

    /** The selected row. */
    public static final Color SELECTED_BACKGROUND = ColorScheme.GOLD;

    /** Top and bottom of the links' gradient. */
    public static final Color GRADIENT_START = ColorScheme.PALE_YELLOW;
    public static final Color GRADIENT_END = ColorScheme.YELLOW;

    /** A section header. */
    public static final Color HEADER_BACKGROUND = ColorScheme.GREY;

    /** A link of the welcome page. */
    public static final Color LINK_BACKGROUND = ColorScheme.OFF_WHITE;

    private Palette() {
    }
}
