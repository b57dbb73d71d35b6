/*
 * Maps the PdfCanvas drawing calls onto a PdfWriter. Moves and lines take millimetres and convert
 * them to points, while rectangles, text boxes and images multiply each value by ten before
 * handing it over as millimetres. The canvas tracks the line width, the fill colour and the
 * current text style itself, because the writer's stroke and text-style setters each need several
 * of them at once. Stroke colour and text colour are kept as one.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.image.ImageIoUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.fonts.StyledFont;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormCanvas implements PdfCanvas {

    private static final double MM_PER_INCH = 25.4;
    private static final double POINTS_PER_INCH = 72;
    /**
     * About 2.8346 points per millimetre: 72 / 25.4.
     */
    private static final double POINTS_PER_MM = POINTS_PER_INCH / MM_PER_INCH;

    private static final Logger LOG = LoggerFactory.getLogger(FormCanvas.class);

    private final PdfWriter writer;
    /**
     * Kept so setStrokeColor can pass the width again with the new colour.
     */
    private double lineWidth = 0.1;
    /**
     * Fill colour for fillRectangle only; until setFillColor it is white.
     */
    private Color color = Color.WHITE;
    /**
     * Current text style; its colour also serves as the stroke colour in setLineWidth. It starts
     * as the writer's style, which the setters below copy from.
     */
    private TextStyle font;

    public FormCanvas(PdfWriter writer) throws IOException {
        this.writer = writer;
        this.font = writer.getStyle();
    }

    @Override
    public void moveTo(double x, double y) throws IOException {
        writer.moveTo(mmToPoints(x), mmToPoints(y));
    }

    @Override
    public double getLineHeight() {
        // Converts the writer's line height from points to millimetres: 10 points give 10 /
        // 2.8346, about 3.53 mm.
        return writer.getLineHeight() / POINTS_PER_MM;
    }

    @Override
    public void setFont(String fontName, double size, EnumSet<FontStyle> styleSet) throws IOException {
        // Keeps the current text colour and replaces size, name and styles.
        this.font = TextStyle.create(size, fontName, font.getColor(), toStyles(styleSet));
        writer.setTextStyle(font);
    }

    private Set<TextStyle.Style> toStyles(EnumSet<FontStyle> set) {
        // Only BOLD and ITALIC carry over, so nothing else in the set has an effect, and an empty
        // set gives a plain style.
        Set<TextStyle.Style> styles = new HashSet<>();
        if (set.contains(FontStyle.BOLD)) {
            styles.add(TextStyle.Style.BOLD);
        }
        if (set.contains(FontStyle.ITALIC)) {
            styles.add(TextStyle.Style.ITALIC);
        }
        return styles;
    }

    @Override
    public void setFont(StyledFont styledFont) throws IOException {
        setFont(styledFont.getFontName(), styledFont.getSize(), styledFont.getStyles());
    }

    @Override
    public void setStrokeColor(Color color) throws IOException {
        // The colour goes both to the stroke, with the width kept in lineWidth, and into a new
        // text style, so text drawn afterwards uses it too.
        writer.setStroke(lineWidth, color);
        this.font = TextStyle.create(font.getSize(), font.getFontName(), color, font.getStyles());
        writer.setTextStyle(font);
    }

    @Override
    public void setFillColor(Color color) {
        this.color = color;
    }

    @Override
    public void setLineWidth(double lineWidth) throws IOException {
        this.lineWidth = lineWidth;
        // The stroke colour is taken from the text style, which setStrokeColor keeps in step.
        writer.setStroke(this.lineWidth, this.font.getColor());
    }

    @Override
    public void lineTo(double x, double y) throws IOException {
        writer.lineTo(mmToPoints(x), mmToPoints(y));
    }

    @Override
    public void drawLine(double x1, double y1, double x2, double y2) throws IOException {
        moveTo(x1, y1);
        lineTo(x2, y2);
    }

    @Override
    public void drawRectangle(double x1, double y1, double x2, double y2) throws IOException {
        Measure rect = toMeasure(x1, y1, x2, y2);
        // Passes null where fillRectangle passes the stored fill colour.
        writer.drawRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), null);
    }

    @Override
    public void fillRectangle(double x1, double y1, double x2, double y2) throws IOException {
        Measure rect = toMeasure(x1, y1, x2, y2);
        writer.drawRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), color);
    }

    @Override
    public void drawText(double x, double y, String text) throws IOException {
        // Anchors the text at the given point, left- and top-aligned, with Double.MAX_VALUE as the
        // far corner.
        drawTextBox(x, y, Double.MAX_VALUE, Double.MAX_VALUE, text, TextAlignment.LEFT, de.syrezo.rubens.pdf.VerticalAlignment.TOP);
    }

    @Override
    public void drawTextBox(double x1, double y1, double x2, double y2, String text, TextAlignment align,
            de.syrezo.rubens.pdf.VerticalAlignment vAlign)
            throws IOException {
        drawWrappedTextBox(x1, y1, x2, y2, text, align, vAlign, false);
    }

    /**
     * The font keeps its size here: singleLine cuts each paragraph to one line at the box width,
     * otherwise the words wrap.
     */
    @Override
    public void drawWrappedTextBox(double x1, double y1, double x2, double y2, String text, TextAlignment align,
            de.syrezo.rubens.pdf.VerticalAlignment vAlign, boolean singleLine) throws IOException {
        // Null or empty text draws nothing and changes no writer state.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        drawTextBox(toMeasure(x1, y1, x2, y2), text, align, vAlign, singleLine);
    }

    @Override
    public void drawClippedText(double x1, double y1, double x2, double y2, String text,
            TextAlignment align, de.syrezo.rubens.pdf.VerticalAlignment vAlign) throws IOException {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // Unlike drawWrappedTextBox, this always goes straight to the writer without a single-line
        // option, so the words wrap at the box width.
        writer.drawTextBox(toMeasure(x1, y1, x2, y2), text, toAlignment(align), toVerticalAlignment(vAlign));
    }

    @Override
    public void drawRotatedText(double x1, double y1, double x2, double y2, String text,
            TextAlignment align, de.syrezo.rubens.pdf.VerticalAlignment vAlign)
            throws IOException {
        // drawn without rotation
        drawTextBox(x1, y1, x2, y2, text, align, vAlign);
    }

    private void drawTextBox(Measure rect, String text, TextAlignment align, de.syrezo.rubens.pdf.VerticalAlignment vAlign,
            boolean singleLine) throws IOException {
        // Only the single-line case goes through the writer's wrapped call with its flag set;
        // otherwise the plain text-box call is used.
        if (singleLine) {
            writer.drawWrappedTextBox(rect, text, toAlignment(align), toVerticalAlignment(vAlign), true);
        } else {
            writer.drawTextBox(rect, text, toAlignment(align), toVerticalAlignment(vAlign));
        }
    }

    private Alignment toAlignment(TextAlignment align) {
        // A null alignment makes the switch itself throw NullPointerException; default covers any
        // constant not listed.
        switch (align) {
            case LEFT:
                return Alignment.LEFT;
            case RIGHT:
                return Alignment.RIGHT;
            case CENTER:
                return Alignment.CENTER;
            default:
                throw new IllegalArgumentException("No horizontal alignment " + align + " found");
        }
    }

    private VerticalAlignment toVerticalAlignment(de.syrezo.rubens.pdf.VerticalAlignment vAlign) {
        switch (vAlign) {
            case TOP:
                return VerticalAlignment.TOP;
            case CENTER:
                return VerticalAlignment.CENTER;
            case BOTTOM:
                return VerticalAlignment.BOTTOM;
            default:
                throw new IllegalArgumentException("No vertical alignment " + vAlign + " found");
        }
    }

    @Override
    public void drawImage(double x1, double y1, double x2, double y2, Image image) {
        try {
            // Same scaling as toMeasure: with x1 = 2 and x2 = 5 the image starts at 20 and spans
            // 30 millimetres.
            Measure rect = Measure.fromMillimetres(x1 * 10.0, y1 * 10.0,
                    (x2 - x1) * 10.0,
                    (y2 - y1) * 10.0);
            writer.drawImage(imageBytes(image), rect.getX(),
                    rect.getY(), rect.getWidth(),
                    rect.getHeight());
        } catch (IOException e) {
            // A write failure is only logged, so the page carries on without the image and the
            // caller never sees the error.
            LOG.error(e.getMessage(), e);
        }
    }

    private byte[] imageBytes(Image image) throws IOException {
        return ImageIoUtils.toPngBytes(toBufferedImage(image));
    }

    private BufferedImage toBufferedImage(Image image) {
        // Redraws any Image into an ARGB buffer so it can be encoded as PNG. A size not yet known
        // makes getWidth or getHeight return -1, which the BufferedImage constructor rejects with
        // an unchecked exception that drawImage does not catch.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = buffered.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return buffered;
    }

    private double mmToPoints(double d) {
        return d * POINTS_PER_MM;
    }

    private Measure toMeasure(double x1, double y1, double x2, double y2) {
        // Turns two corners into origin, width and height, multiplying each by ten before treating
        // them as millimetres; a second corner left of or above the first gives a negative width
        // or height.
        return Measure.fromMillimetres(x1 * 10.0, y1 * 10.0,
                (x2 - x1) * 10.0, (y2 - y1) * 10.0);
    }

    @Override
    public void newPage() throws IOException {
        // The line width, fill colour and text style held here are not reset for the new page.
        writer.newPage();
    }

}
