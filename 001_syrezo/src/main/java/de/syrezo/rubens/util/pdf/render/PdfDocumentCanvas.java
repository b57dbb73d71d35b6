/*
 * Translates the program's canvas calls, given in millimetres from the top left, into PdfDocument
 * calls in points. Every coordinate passes through toPoints, and a box given by two corners
 * becomes an origin plus width and height in toBox. Font, stroke colour and line width are kept in
 * fields, so each change can rebuild the document's text style or stroke without losing the other
 * settings. The fill colour is only recorded and is used by fillRectangle.
 */
package de.syrezo.rubens.util.pdf.render;

import de.syrezo.common.image.ImageIoUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.fonts.StyledFont;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Canvas on a PdfDocument page. Coordinates are millimetres from the top left corner; boxes are
 * given by two corners.
 */
public class PdfDocumentCanvas implements PdfCanvas {

	/**
	 * 72 points per inch divided by 25.4 mm per inch, about 2.835, so 10 mm becomes about 28.35
	 * points.
	 */
	private static final double POINTS_PER_MM = 72.0 / 25.4;

	private final PdfDocument document;
	private double lineWidth = 0.1;
	private Color strokeColor = Color.BLACK;
	private Color fillColor = Color.WHITE;
	private TextStyle style;

	public PdfDocumentCanvas(PdfDocument document) {
		this.document = document;
		// A document without a style of its own starts with 10 pt Helvetica in black, so later
		// font and colour changes always have a style to copy from.
		this.style = document.getStyle() != null ? document.getStyle() : TextStyle.create(10, TextStyle.HELVETICA, Color.BLACK);
	}

	@Override
	public void moveTo(double x, double y) throws IOException {
		document.moveTo(toPoints(x), toPoints(y));
	}

	/** The line height of the current font, in millimetres. */
	@Override
	public double getLineHeight() throws IOException {
		// Reads the document's font height and divides it by POINTS_PER_MM, so a 12 point height
		// gives about 4.23 mm, the unit the table layout adds up.
		return document.getFontHeight() / POINTS_PER_MM;
	}

	@Override
	public void setFont(String fontName, double fontSize, EnumSet<FontStyle> styles) throws IOException {
		// The colour is taken from the current style, so a colour set through setStrokeColor
		// survives a font change.
		style = TextStyle.create(fontSize, fontName, style.getColor(), toStyles(styles));
		document.setStyle(style);
	}

	@Override
	public void setFont(StyledFont font) throws IOException {
		setFont(font.getFontName(), font.getSize(), font.getStyles());
	}

	private Set<TextStyle.Style> toStyles(EnumSet<FontStyle> styles) {
		Set<TextStyle.Style> result = new HashSet<>();
		if (styles.contains(FontStyle.BOLD)) {
			result.add(TextStyle.Style.BOLD);
		}
		if (styles.contains(FontStyle.ITALIC)) {
			result.add(TextStyle.Style.ITALIC);
		}
		return result;
	}

	@Override
	public void setStrokeColor(Color color) throws IOException {
		strokeColor = color;
		document.setStroke(lineWidth, color);
		// The stroke colour also becomes the text colour; the stroke keeps the current line width.
		style = TextStyle.create(style.getSize(), style.getFontName(), color, style.getStyles());
		document.setStyle(style);
	}

	@Override
	public void setFillColor(Color color) {
		fillColor = color;
	}

	@Override
	public void setLineWidth(double width) throws IOException {
		lineWidth = width;
		// Keeps the current stroke colour, so changing the width does not reset a colour set
		// earlier.
		document.setStroke(width, strokeColor);
	}

	@Override
	public void lineTo(double x, double y) throws IOException {
		document.lineTo(toPoints(x), toPoints(y));
	}

	@Override
	public void drawLine(double x1, double y1, double x2, double y2) throws IOException {
		moveTo(x1, y1);
		lineTo(x2, y2);
	}

	@Override
	public void drawRectangle(double x1, double y1, double x2, double y2) throws IOException {
		// A null fill draws only the outline; fillRectangle passes the colour last given to
		// setFillColor.
		document.drawRect(toBox(x1, y1, x2, y2), null);
	}

	@Override
	public void fillRectangle(double x1, double y1, double x2, double y2) throws IOException {
		document.drawRect(toBox(x1, y1, x2, y2), fillColor);
	}

	@Override
	public void drawText(double x, double y, String text) throws IOException {
		// The box reaches a full page width and height beyond the start point, so the text is
		// placed at x/y without being held to a narrower box.
		drawTextBox(x, y, x + toMillimetres(document.getPageWidth()), y + toMillimetres(document.getPageHeight()), text,
				TextAlignment.LEFT, VerticalAlignment.TOP);
	}

	@Override
	public void drawTextBox(double x1, double y1, double x2, double y2, String text, TextAlignment textAlignment,
			VerticalAlignment verticalAlignment) throws IOException {
		// Empty text draws nothing and never reaches the document.
		if (StringUtils.isEmpty(text)) {
			return;
		}
		document.drawTextBox(toBox(x1, y1, x2, y2), text, toAlignment(textAlignment), toVerticalAlignment(verticalAlignment), false);
	}

	@Override
	public void drawWrappedTextBox(double x1, double y1, double x2, double y2, String text, TextAlignment textAlignment,
			VerticalAlignment verticalAlignment, boolean fontSizeReducing) throws IOException {
		if (StringUtils.isEmpty(text)) {
			return;
		}
		// With size reduction the document shrinks the font until the text fits, down to
		// MIN_FIT_FONT_SIZE; without it the text is drawn like a plain text box.
		if (fontSizeReducing) {
			document.fitTextBox(toBox(x1, y1, x2, y2), text, toAlignment(textAlignment), toVerticalAlignment(verticalAlignment),
					true, PdfDocument.MIN_FIT_FONT_SIZE);
		} else {
			drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
		}
	}

	@Override
	public void drawClippedText(double x1, double y1, double x2, double y2, String text, TextAlignment textAlignment,
			VerticalAlignment verticalAlignment) throws IOException {
		drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
	}

	@Override
	public void drawRotatedText(double x1, double y1, double x2, double y2, String text, TextAlignment textAlignment,
			VerticalAlignment verticalAlignment) throws IOException {
		// drawn without rotation
		drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
	}

	@Override
	public void drawImage(double x1, double y1, double width, double height, Image image) throws IOException {
		// Copies any Image into an ARGB buffer so it can be encoded as PNG bytes, which is the
		// form the document's drawImage takes.
		BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = buffered.createGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		document.drawImage(ImageIoUtils.toPngBytes(buffered), toPoints(x1), toPoints(y1), toPoints(width), toPoints(height));
	}

	@Override
	public void newPage() throws IOException {
		document.newPage();
	}

	private static double toPoints(double mm) {
		return mm * POINTS_PER_MM;
	}

	private static double toMillimetres(double points) {
		return points / POINTS_PER_MM;
	}

	private static BoxRect toBox(double x1, double y1, double x2, double y2) {
		// For example, corners (10, 20) and (60, 30) give an origin of about 28.3/56.7 points and
		// a size of 50 by 10 mm, about 141.7 by 28.3 points.
		return BoxRect.of(toPoints(x1), toPoints(y1), toPoints(x2 - x1), toPoints(y2 - y1));
	}

	private static Alignment toAlignment(TextAlignment alignment) {
		switch (alignment) {
		case RIGHT:
			return Alignment.RIGHT;
		case CENTER:
			return Alignment.CENTER;
		// LEFT and any value not listed above map to left alignment.
		default:
			return Alignment.LEFT;
		}
	}

	private static de.syrezo.pdf.VerticalAlignment toVerticalAlignment(VerticalAlignment alignment) {
		switch (alignment) {
		case CENTER:
			return de.syrezo.pdf.VerticalAlignment.CENTER;
		case BOTTOM:
			return de.syrezo.pdf.VerticalAlignment.BOTTOM;
		default:
			return de.syrezo.pdf.VerticalAlignment.TOP;
		}
	}
}
