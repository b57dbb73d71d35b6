/*
 * Holds the fonts, colour and numeric measures shared by the offer overview forms as
 * package-private constants, which those forms read for fonts, left margins, value-column offsets
 * and table sizes. Several names alias one value: for example, defaultBodyFont and
 * defaultBodyFontAlt both refer to regularFont, so changing regularFont changes all three.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.fonts.StyledFont;
import de.syrezo.rubens.fonts.FontStyle;

import java.awt.Color;
import java.util.EnumSet;

public class Layout {
    private static final String defaultFontName = "Delivery";
    private static final String boldFontName = "Delivery";
    static final StyledFont smallFont = new StyledFont(defaultFontName, 8.0f, EnumSet.noneOf(FontStyle.class));
    static final StyledFont regularFont = new StyledFont(defaultFontName, 11.0f, EnumSet.noneOf(FontStyle.class));
    static final StyledFont boldFont = new StyledFont(defaultFontName, 11.0f, EnumSet.of(FontStyle.BOLD));
    static final StyledFont boldFontAlt = new StyledFont(boldFontName, 11.0f, EnumSet.of(FontStyle.BOLD));
    static final Color grayColor = Color.GRAY;
    static final double scaleFactor = 0.9;
    static final StyledFont smallBoldFont = new StyledFont(defaultFontName, 9.0f, EnumSet.of(FontStyle.BOLD));
    static final StyledFont tinyFont = new StyledFont(defaultFontName, 8.0f, EnumSet.noneOf(FontStyle.class));
    static final StyledFont tinyBoldFont = new StyledFont(defaultFontName, 8.0f, EnumSet.of(FontStyle.BOLD));
    static final StyledFont defaultBodyFont = regularFont;
    static final StyledFont defaultBodyFontAlt = regularFont;
    static final double gapLarge = 3.0;
    static final double gapMedium = 2.0;
    static final double lineFactor = 0.8;
    static final double indentMedium = 2.5;
    static final double indentMediumAlt = 2.5;
    static final double gapSmall = 1.5;
    static final double gapMediumAlt = 3.0;
    static final double gapTiny = 2.0;
    /**
     * The forms use this as the left x of headings, label columns and tables.
     */
    static final double rowHeight = 24.0;
    static final double columnWidth = 194.0;
    static final double padding = 20.0;
    static final double sectionHeight = 38.0;
    static final double offsetSmall = 4.0;
    static final double boxWidth = 300.0;
    static final double boxHeight = 300.0;
    static final double labelOffset = 14.0;
    static final double marginSmall = 5.0;
    static final double marginMedium = 6.0;
    static final double marginLarge = 10.0;
    static final double negativeOffset = -4.0;
    /**
     * PriceSummaryForm compares its summed section height with this value and, when the sum is
     * larger, moves the closing line by negativeOffset.
     */
    static final double pageBreakLimit = 292.0;
    static final double gapExtra = 10.0;
    /**
     * The x of the value column in the product blocks, beside labels drawn at rowHeight.
     */
    static final double rowOffset = 59.0;

    private Layout() {
        // Throws so that even reflective instantiation fails; the class only carries constants.
        throw new IllegalStateException("Do not instantiate");
    }
}
