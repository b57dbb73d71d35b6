package de.syrezo.pdf;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Stateful, cursor-based writer: the current page, position, stroke and text style are kept
 * between calls and used by every later call that does not pass them. Page indices are 1-based.
 * getPageCount and getCurrentPage report pages, while getCurrentX and getCurrentY return the
 * current position as set by setX, setY and moveTo.
 */
public interface PdfWriter {
	/**
	 * Returns the number of pages in the document
	 *
	 * @return the page count
	 */
	int getPageCount();

	/**
	 * Returns the 1-based index of the current page
	 *
	 * @return the current page
	 */
	int getCurrentPage();

	/**
	 * Returns the page width
	 *
	 * @return the page width
	 */
	double getPageWidth();

	/**
	 * Returns the page height
	 *
	 * @return the page height
	 */
	double getPageHeight();

	/**
	 * Set page with the given 1-based index; auto-creates page if index = last + 1
	 *
	 * This also moves to (0,0).
	 *
	 * @param pageIndex
	 * @throws IOException
	 */
	void setPage(int pageIndex) throws IOException;

	/**
	 * Creates a new page (a copy of the template page, if one is loaded) and moves there
	 */
	void newPage() throws IOException;

	/**
	 * Loads the given pdf as the template: newPage then appends a copy of its first page. Null drops the template.
	 *
	 * @param template
	 * @param templatePw
	 * @throws IOException
	 */
	void loadTemplate(byte[] template, String templatePw) throws IOException;

	/**
	 * Removes a page and stays on the same page where possible (the previous one if the current last page is removed).
	 *
	 * @param pageIndex
	 * 		Index of the page to remove, 1-based
	 * @throws IOException
	 */
	void removePage(int pageIndex) throws IOException;

	/**
	 * Sets the stroke (width and color).
	 */
	void setStroke(double strokeWidth, Color color) throws IOException;

	/**
	 * Moves to the given point
	 *
	 * @param x
	 * @param y
	 * @throws IOException
	 */
	void moveTo(double x, double y) throws IOException;

	/**
	 * Moves to the given x coordinate, keeping the current y coordinate.
	 *
	 * @param x
	 * @throws IOException
	 */
	void setX(double x) throws IOException;

	/**
	 * Moves to the given y coordinate, keeping the current x coordinate.
	 *
	 * @param y
	 * @throws IOException
	 */
	void setY(double y) throws IOException;

	/**
	 * Returns the current x coordinate
	 *
	 * @return the current x coordinate
	 */
	double getCurrentX();

	/**
	 * Returns the current y coordinate
	 *
	 * @return the current y coordinate
	 */
	double getCurrentY();

	/**
	 * Draws a line from the current position to the given point and moves there. In contrast to moveTo, this
	 * draws an actual line.
	 *
	 * Each line is stroked right away with the current stroke.
	 *
	 * @param x
	 * @param y
	 * @throws IOException
	 */
	void lineTo(double x, double y) throws IOException;

	/**
	 * Draws a horizontal line to a new x coordinate
	 * @param x
	 * 		x-coordinate of line end
	 */
	void lineToX(double x) throws IOException;

	/**
	 * Draws a vertical line to a new y coordinate
	 * @param y
	 * 		y-coordinate of line end
	 */
	void lineToY(double y) throws IOException;

	/**
	 * Draws a rectangle of the given size at the current position with the given fill color
	 *
	 * @param width
	 * @param height
	 * @param color
	 * 		Fill color or null for no fill
	 * @throws IOException
	 */
	void drawRectFromPoint(double width, double height, Color color) throws IOException;

	/**
	 * Draws a rectangle
	 *
	 * @param measure
	 * 		Rectangle measure
	 * @param fillColor
	 * 		Fill color or null
	 * @throws IOException
	 */
	void drawRectBox(Measure measure, Color fillColor) throws IOException;

	/**
	 * Draws a rectangle
	 *
	 * @param x
	 * 		x coordinate
	 * @param y
	 * 		y coordinate
	 * @param width
	 * 		Rectangle width
	 * @param height
	 * 		Rectangle height
	 * @param fillColor
	 * 		Fill color or null
	 * @throws IOException
	 */
	void drawRect(double x, double y, double width, double height, Color fillColor) throws IOException;

	/**
	 * Sets the font provider to load fonts
	 *
	 * @param fontProvider
	 * 		Provider
	 */
	void setFontProvider(FontLoader fontProvider);

	/**
	 * Registers a font and makes it available to this writer
	 *
	 * @param fontStream
	 * 		Stream of the font file
	 * @param fontName
	 * 		Name of the font with which to reference it.
	 * @param styles
	 * 		Styles associated with this font file
	 * @param fallback
	 * 		If the font is also tried, by its styles, for characters the current font cannot show
	 * @throws IOException
	 */
	void registerFont(InputStream fontStream, String fontName, Set<TextStyle.Style> styles, boolean fallback) throws IOException;

	/**
	 * Sets the current font
	 *
	 * @param style
	 * @throws IOException
	 */
	void setTextStyle(TextStyle style) throws IOException;

	/**
	 * Gets the current text style
	 *
	 * @return the current text style
	 */
	TextStyle getStyle();

	/**
	 * Sets the extra space added between lines of text
	 *
	 * @param spacing
	 */
	void setLineSpacing(double spacing);

	/**
	 * Controls whether text is written rotated by 90 degrees or upright
	 *
	 * @param rotated
	 */
	void setRotated(boolean rotated);

	/**
	 * Begins text at the current position
	 *
	 * @throws IOException
	 */
	void beginText() throws IOException;

	/**
	 * Begins text at the given position, ending any text begun before
	 *
	 * @param x
	 * 		Position
	 * @param y
	 * 		Position
	 * @throws IOException
	 */
	void beginTextAt(double x, double y) throws IOException;

	/**
	 * Begins text at the given position, ending any text begun before, with lines wrapped at the given width.
	 *
	 * @param x
	 * 		Start position
	 * @param y
	 * 		Start position
	 * @param maxWidth
	 * 		Maximum text width, or -1 for no wrapping
	 * @throws IOException
	 */
	void beginTextWithWidth(double x, double y, double maxWidth) throws IOException;

	/**
	 * Writes text at the current position, using the current styles.
	 */
	default void writeText(String text) throws IOException {
		// Shows the text; passing true would only lay it out.
		writeText(text, false);
	}

	/**
	 * Writes text at the current position, using the current styles.
	 *
	 * @param text
	 * 		Text to write
	 * @param measureOnly
	 * 		Whether the text is only laid out, without being shown (line breaks still move the position)
	 * @throws IOException
	 */
	void writeText(String text, boolean measureOnly) throws IOException;

	/**
	 * Writes a line of text at the current position.
	 *
	 * @param text
	 * 		Text to write
	 * @throws IOException
	 */
	default void writeTextLine(String text) throws IOException {
		// Same as writeText(String): the text is shown, not only measured.
		writeTextLine(text, false);
	}

	/**
	 * Writes a line of text at the current position, using the current style
	 *
	 * @param text
	 * 		Text to write
	 * @param measureOnly
	 * 		Whether the text is only laid out, without being shown (line breaks still move the position)
	 * @throws IOException
	 */
	void writeTextLine(String text, boolean measureOnly) throws IOException;

	/**
	 * Writes text in the given measure with the current style.
	 *
	 * @param measure
	 * 		Measure in which to write
	 * @param text
	 * 		Text to write
	 * @param alignment
	 * 		Horizontal text alignment
	 * @param verticalAlignment
	 * 		Vertical text Alignment
	 * @param breakWords
	 * 		Whether each paragraph is cut at the measure width into one line, instead of its words wrapping onto
	 * 		further lines
	 * @throws IOException
	 */
	void writeTextInBox(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment, boolean breakWords) throws IOException;

	/**
	 * Writes text in the given measure with the current style, shrinking the font until the text fits.
	 *
	 * @param measure
	 * 		Measure in which to write
	 * @param text
	 * 		Text to write
	 * @param alignment
	 * 		Horizontal text alignment
	 * @param verticalAlignment
	 * 		Vertical text Alignment
	 */
	default void writeTextFitted(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment) throws IOException {
		// Goes to writeTextFitted rather than the five-argument writeTextInBox. Through the next
		// overload this means no wrapping and a minimum font size of 1.0, so the font may shrink
		// almost without limit.
		writeTextFitted(measure, text, alignment, verticalAlignment, 1.0);
	}

	/**
	 * Writes text in the given measure with the current style, shrinking the font until the text fits.
	 *
	 * @param measure
	 * 		Measure in which to write
	 * @param text
	 * 		Text to write
	 * @param alignment
	 * 		Horizontal text alignment
	 * @param verticalAlignment
	 * 		Vertical text Alignment
	 * @param minFontSize
	 * 		Font size the text does not shrink to
	 */
	default void writeTextFitted(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment, double minFontSize) throws IOException {
		// No wrapping. Callers that need wrapped lines must use the overload taking the wrap flag.
		writeTextFitted(measure, text, alignment, verticalAlignment, false, minFontSize);
	}

	/**
	 * Writes text in the given measure with the current style.
	 *
	 * @param measure
	 * 		Measure in which to write
	 * @param text
	 * 		Text to write
	 * @param alignment
	 * 		Horizontal text alignment
	 * @param verticalAlignment
	 * 		Vertical text Alignment
	 * @param wrap
	 * 		Whether to wrap the text lines
	 */
	default void writeTextFitted(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment, boolean wrap) throws IOException {
		// A minimum font size of 1.0 lets the font shrink to just above 1.0 before the text is
		// written anyway.
		writeTextFitted(measure, text, alignment, verticalAlignment, wrap, 1.0);
	}

	/**
	 * Writes text in the given measure with the current style, optionally wrapped, shrinking the font in steps of 0.1
	 * until the text fits or the next size would not be above minFontSize.
	 */
	void writeTextFitted(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment, boolean wrap, double minFontSize) throws IOException;

	/**
	 * Ends text, if begun, and clears the text box settings (wrap width, alignment)
	 *
	 * @throws IOException
	 */
	void endText() throws IOException;


	/**
	 * Writes the given image at the current position with a given size; a size of 0 or less keeps the image's ratio, or
	 * its original size if both are.
	 *
	 * @param imageFile
	 * 		Image data
	 * @param width
	 * 		Image width
	 * @param height
	 * 		Image height
	 * @throws IOException
	 */
	void drawImage(byte[] imageFile, double width, double height) throws IOException;

	/**
	 * Writes the given image at a given position with a given size.
	 *
	 * @param imageFile
	 * 		Image data
	 * @param x
	 * 		X position
	 * @param y
	 * 		Y position
	 * @param width
	 * 		Image width
	 * @param height
	 * 		Image height
	 * @throws IOException
	 */
	void drawImageSized(byte[] imageFile, double x, double y, double width, double height) throws IOException;

	/**
	 * Writes the given image at a given measure, aligned horizontally and vertically.
	 *
	 * If the image is zoomed (because it is scaled up) it is aligned accordingly.
	 *
	 * @param imageFile
	 * 		Image data
	 * @param measure
	 * 		Measure to draw at
	 * @param maxWidth
	 * 		Width to scale the image up to, if larger than the image
	 * @param maxHeight
	 * 		Height to scale the image up to, if larger than the image
	 * @param alignment
	 * 		Horizontal alignment
	 * @param verticalAlignment
	 * 		Vertical alignment
	 * @throws IOException
	 */
	void drawImageInBox(byte[] imageFile, Measure measure, double maxWidth, double maxHeight, Alignment alignment, VerticalAlignment verticalAlignment) throws IOException;


	/**
	 * Returns the current line height
	 *
	 * @return the current line height
	 */
	double getLineHeight();

	/**
	 * Wraps the given text into several lines.
	 *
	 * @param text
	 * 		Text to split
	 * @return Split lines
	 * @throws IOException
	 */
	String[] wrapText(double maxWidth, String text) throws IOException;

	/**
	 * Returns the width of the given text line using the current style
	 *
	 * @param text
	 * 		Text to measure
	 * @throws IOException
	 */
	double getTextWidth(String text) throws IOException;


	/**
	 * Protects the document, sets the metadata and writes it to the output; the writer cannot be used afterwards
	 *
	 * @param userPassword
	 * 		User password (opening)
	 * @param ownerPassword
	 * 		Owner password (permissions)
	 * @param info document information
	 * @throws IOException
	 */
	void saveDocument(String userPassword, String ownerPassword, DocumentInfo info) throws IOException;


	// the same operations under the names the form code uses

	default void finish(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
		saveDocument(userPassword, ownerPassword, info);
	}

	default void setStyle(TextStyle style) throws IOException {
		setTextStyle(style);
	}

	default void setFont(TextStyle style) throws IOException {
		setTextStyle(style);
	}

	default void writeTextBox(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment)
			throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, false);
	}

	default void writeTextBox(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment,
			boolean breakWords) throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, breakWords);
	}

	default void writeTextBox(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment,
			boolean wrap, double minFontSize) throws IOException {
		writeTextFitted(measure, text, alignment, verticalAlignment, wrap, minFontSize);
	}

	default void drawRectangle(double x, double y, double width, double height, Color fillColor) throws IOException {
		drawRect(x, y, width, height, fillColor);
	}

	default void drawImage(byte[] imageFile, double x, double y, double width, double height) throws IOException {
		drawImageSized(imageFile, x, y, width, height);
	}

	default void drawTextBox(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment)
			throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, false);
	}

	default void drawWrappedTextBox(Measure measure, String text, Alignment alignment,
			VerticalAlignment verticalAlignment, boolean breakWords) throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, breakWords);
	}

	default void writeAligned(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment,
			boolean breakWords) throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, breakWords);
	}

	default void setBorder(double strokeWidth, Color color) throws IOException {
		setStroke(strokeWidth, color);
	}

	default void setPosition(double x, double y) throws IOException {
		moveTo(x, y);
	}

	default void writeText(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment)
			throws IOException {
		writeTextInBox(measure, text, alignment, verticalAlignment, false);
	}

	/**
	 * Writes the text in bold when bold is true, then returns to the current style.
	 */
	default void writeText(Measure measure, String text, Alignment alignment, VerticalAlignment verticalAlignment,
			Boolean bold) throws IOException {
		TextStyle style = getStyle();
		if (Boolean.TRUE.equals(bold)) {
			setTextStyle(style.withStyles(TextStyle.Style.BOLD));
		}
		writeTextInBox(measure, text, alignment, verticalAlignment, false);
		setTextStyle(style);
	}
}
