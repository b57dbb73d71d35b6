/*
 * Fixed palette of AWT colors for the user interface. Some are built from component values and
 * some are decoded from hex strings; both give opaque colors. The role constants near the end
 * refer to the same Color objects as the palette entries, while UiTheme uses the palette names
 * directly.
 */
package de.syrezo.rubens.theme;

import java.awt.Color;

public class ColorScheme {
    
    public static final Color GOLD = new Color(0xff,0xcc,0x00);
    public static final Color LIGHT_YELLOW = new Color(0xff,0xef,0x66);
    public static final Color PALE_YELLOW = Color.decode("#ffe57d");
    public static final Color YELLOW = Color.decode("#ffcc02");
    
    public static final Color OFF_WHITE = Color.decode("#f5f5f5");
    public static final Color LIGHT_GREY = Color.decode("#eeeeee");
    public static final Color GREY = Color.decode("#dddddd");
    
    public static final Color ORANGE = new Color(240,120, 10);
    public static final Color SILVER = new Color(179,180,183);
    public static final Color CREAM = new Color(255,238,189);
    public static final Color AMBER = new Color(255,203, 6);
    
    public static final Color MIST = Color.decode("#eaecea");
    public static final Color ICE_WHITE = Color.decode("#fbfcfd");
    public static final Color PALE_BLUE = Color.decode("#f4f8fb");

    /** Roles of the colors above in tables, dialogs and the wizard. */
    public static final Color EVEN_ROW_BACKGROUND = ICE_WHITE;
    /**
     * The two row colors alternate in TableRowRenderer by row parity, and MIST marks header cells
     * and the first column.
     */
    public static final Color ODD_ROW_BACKGROUND = PALE_BLUE;
    public static final Color HIGHLIGHT_BACKGROUND = MIST;
    public static final Color BACKGROUND = OFF_WHITE;
    public static final Color SIDEBAR_BACKGROUND = PALE_YELLOW;
    
}
