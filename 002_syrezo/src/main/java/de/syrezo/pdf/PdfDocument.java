/*
 * Declares the page, drawing, text and image operations of a writable PDF on top of
 * FillableDocument; implementations supply the abstract methods, and each default method forwards
 * to them, at most fixing or computing an argument. The cursor set by moveTo and read by getX and
 * getY is shared state that addSpace reads and moves. Text output follows the order startText,
 * startTextAt or startTextAtCursor, then showText or showTextLine, then endText; restoreState
 * needs an earlier saveState; save closes the stream, so it comes last.
 */
package de.syrezo.pdf;

import de.syrezo.pdf.TextStyle.Style;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * A PDF document drawn page by page: coordinates are in the document's units from the top left
 * corner of the page. The writer keeps a cursor, a text style and a stroke; text is written
 * either into boxes or at the cursor between beginning and ending a text block.
 * <p>
 * The default methods are the names the form writers use for the same operations. A template
 * with form fields can be filled as a {@link FillableDocument}.
 */
public interface PdfDocument extends FillableDocument {

	/** Smallest font size a fitted text box shrinks to. */
	double MIN_FIT_FONT_SIZE = 4.0;

	/**
	 * Takes the same passwords and metadata as save.
	 */
	void saveFlattened(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException;

	int getPageCount();

	/**
	 * Metadata in the same DocumentInfo type that save and saveFlattened take.
	 */
	DocumentInfo getMetadata();

	String getPageEntry(int pageIndex, String key);

	boolean setFieldValue(String fieldName, String value) throws IOException;

	/**
	 * Unlike the drawImage overloads, takes its target page as an argument.
	 */
	void addImage(byte[] img, double x, double y, double width, double height, int pageNr) throws IOException;

	boolean hasField(String fieldName);


	// pages

	int getCurrentPage();

	/**
	 * getWidth and getHeight read these, in the same document units as all coordinates.
	 */
	double getPageWidth();

	double getPageHeight();

	/** Selects page (1-based), creating missing pages. */
	void setCurrentPage(int page) throws IOException;

	/** Next page: a copy of the template page opened by openTemplate, else a blank one. */
	void nextPage() throws IOException;

	/**
	 * Sets the page that later nextPage calls copy; useTemplate, applyTemplate, setTemplate,
	 * loadTemplate, importTemplate and load all forward here unchanged.
	 */
	void openTemplate(byte[] content, String password) throws IOException;

	void removePage(int page) throws IOException;

	// lines and shapes

	void setStroke(double width, Color color) throws IOException;

	/**
	 * Sets the cursor that getX and getY report and that addSpace moves from; setPosition and
	 * moveTextTo forward here.
	 */
	void moveTo(double x, double y) throws IOException;

	/**
	 * Changes x only; setX and moveX forward here.
	 */
	void moveToX(double x) throws IOException;

	/**
	 * Changes y only; setY and setCursorY forward here.
	 */
	void moveToY(double y) throws IOException;

	double getX();

	double getY();

	/**
	 * drawLine forwards here with the same coordinates.
	 */
	void lineTo(double x, double y) throws IOException;

	/**
	 * horizontalLineTo, horizontalTo, drawHorizontalLine and drawRule forward here unchanged.
	 */
	void lineToX(double x) throws IOException;

	/**
	 * verticalLineTo and verticalTo forward here unchanged.
	 */
	void lineToY(double y) throws IOException;

	/**
	 * The three-argument fillRect, fillBox and fillRectAtCursor forward here, passing fillColor as
	 * given.
	 */
	void drawRectTo(double width, double height, Color fillColor) throws IOException;

	void drawRect(BoxRect rect, Color fillColor) throws IOException;

	/**
	 * drawRectangle, the five-argument fillRect, fillRectangle and the coordinate form of drawBox
	 * forward here unchanged.
	 */
	void drawRect(double x, double y, double width, double height, Color fillColor) throws IOException;

	// fonts and text

	void setFontLoader(FontLoader loader);

	void loadFont(InputStream in, String name, Set<Style> fonts, boolean fallback) throws IOException;

	/**
	 * setTextStyle and setFont forward here; the style set here is what saveState remembers.
	 */
	void setStyle(TextStyle style) throws IOException;

	TextStyle getStyle();

	void setLineSpacing(double spacing);

	void setCharacterSpacing(double spacing) throws IOException;

	/** Remembers the text style; restoreState sets it again. */
	void saveState();

	/**
	 * Call saveState first; a style set between the two calls is replaced again by the remembered
	 * one.
	 */
	void restoreState() throws IOException;

	/**
	 * Opens a text block at the cursor; beginText and beginBlock forward here, and endText closes
	 * the block.
	 */
	void startTextAtCursor() throws IOException;

	void startTextAt(double x, double y) throws IOException;

	/**
	 * Takes a wrap width in addition to the start point that startTextAt takes.
	 */
	void startText(double x, double y, double wrapWidth) throws IOException;

	/**
	 * Only this form exposes the calculate flag; the one-argument showText, writeText, write,
	 * writeValue and writeLabel all pass false.
	 */
	void showText(String text, boolean calculate) throws IOException;

	/**
	 * The one-argument showTextLine, showLine, writeLine and writeParagraph pass calculate as
	 * false.
	 */
	void showTextLine(String text, boolean calculate) throws IOException;

	/**
	 * Each four-argument alias (drawText, writeBox, writeInBox, drawBox, showTextInBox,
	 * drawTextBoxPlain, drawSimpleText and the short drawTextBox) passes justify as false; the
	 * five-argument forms with a boolean pass it through.
	 */
	void drawTextBox(BoxRect boxRect, String text, Alignment horizontalAlign, VerticalAlignment verticalAlign,
			boolean justify) throws IOException;

	String[] wrapText(double width, String text) throws IOException;

	/**
	 * Writes text into the box, shrinking the font down to minFontSize until it fits; with
	 * adjustFont the lines are wrapped first.
	 */
	void fitTextBox(BoxRect boxRect, String text, Alignment horizontalAlign, VerticalAlignment verticalAlign,
			boolean adjustFont, double minFontSize) throws IOException;

	/**
	 * Closes the block opened by any startText method; endBlock forwards here.
	 */
	void endText() throws IOException;

	double measureText(String text) throws IOException;

	double getFontHeight();

	void setRotated(boolean rotated);

	// images

	void drawImage(byte[] imageBytes, double width, double height) throws IOException;

	/**
	 * Places the image at explicit coordinates; the three-argument form takes only a size.
	 */
	void drawImage(byte[] imageBytes, double x, double y, double width, double height) throws IOException;

	void drawImage(byte[] imageBytes, BoxRect boxRect, double padding, double scaling, Alignment align,
			VerticalAlignment vAlign) throws IOException;

	/** Writes the document to its stream and closes it. */
	void save(String userPassword, String ownerPassword, DocumentInfo info) throws IOException;

	/** The number of copies the print dialog offers for the document. */
	void setCopies(int copies);

	// the same operations under the names the form writers use

	default int getPageNumber() {
		// Reads getCurrentPage; the interface keeps no page number of its own.
		return getCurrentPage();
	}

	default int pageCount() {
		return getPageCount();
	}

	default double getWidth() {
		// getWidth and getHeight report the page size, not the width of a box or of text.
		return getPageWidth();
	}

	default double getHeight() {
		return getPageHeight();
	}

	default void newPage() throws IOException {
		// Like addPage, appends through nextPage, so it copies the template page when one was
		// opened.
		nextPage();
	}

	default void addPage() throws IOException {
		nextPage();
	}

	default void selectPage(int page) throws IOException {
		// Each page-selecting name from here to setPageNumber goes to setCurrentPage, so it is
		// 1-based and creates missing pages: selectPage(3) on a one-page document adds pages 2 and
		// 3.
		setCurrentPage(page);
	}

	default void setPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void gotoPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void goToPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void startPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void setInitialPage(int page) throws IOException {
		// setInitialPage and setStartPage select a page at once; neither stores a start page for
		// later.
		setCurrentPage(page);
	}

	default void setStartPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void setPageNumber(int page) throws IOException {
		setCurrentPage(page);
	}

	default void setPageCount(int page) throws IOException {
		setCurrentPage(page);
	}

	default void setPageMode(int page) throws IOException {
		setCurrentPage(page);
	}

	default void setPageLayout(int page) throws IOException {
		setCurrentPage(page);
	}

	default void endPage(int page) throws IOException {
		setCurrentPage(page);
	}

	default void finish(int page) throws IOException {
		setCurrentPage(page);
	}

	default void finishPages(int page) throws IOException {
		setCurrentPage(page);
	}

	default void useTemplate(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void applyTemplate(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void setTemplate(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void loadTemplate(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void importTemplate(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void load(byte[] content, String password) throws IOException {
		openTemplate(content, password);
	}

	default void finish(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
		// Saves the document; since save closes the stream, call it last.
		save(userPassword, ownerPassword, info);
	}

	default void close(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
		// Saves as well, exactly like finish with passwords.
		save(userPassword, ownerPassword, info);
	}

	default void applyOptions(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
		save(userPassword, ownerPassword, info);
	}

	default void setOptions(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
		save(userPassword, ownerPassword, info);
	}

	default void setLineStyle(double width, Color color) throws IOException {
		// setLineStyle, setLine, the two-argument setLineWidth and setBorder all set the stroke
		// unchanged.
		setStroke(width, color);
	}

	default void setLine(double width, Color color) throws IOException {
		setStroke(width, color);
	}

	default void setLineWidth(double width, Color color) throws IOException {
		setStroke(width, color);
	}

	default void setBorder(double width, Color color) throws IOException {
		setStroke(width, color);
	}

	/** A black stroke of the given width. */
	default void setLineWidth(double width) throws IOException {
		setStroke(width, Color.BLACK);
	}

	default void setX(double x) throws IOException {
		moveToX(x);
	}

	default void setY(double y) throws IOException {
		moveToY(y);
	}

	default void moveX(double x) throws IOException {
		moveToX(x);
	}

	default void setCursorY(double y) throws IOException {
		moveToY(y);
	}

	default void setPosition(double x, double y) throws IOException {
		moveTo(x, y);
	}

	/**
	 * getCursorX, getCursorY and getCurrentY read the same cursor as getX and getY.
	 */
	default double getCursorX() {
		return getX();
	}

	default double getCursorY() {
		return getY();
	}

	default double getCurrentY() {
		return getY();
	}

	/** Moves the cursor down by the given distance. */
	default void addSpace(double distance) throws IOException {
		// y grows downward from the top edge, so a cursor at (20, 50) with distance 5 moves to
		// (20, 55); a negative distance moves it up.
		moveTo(getX(), getY() + distance);
	}

	default void advance(double distance) throws IOException {
		// addSpace under another name; x stays unchanged.
		addSpace(distance);
	}

	default void drawLine(double x, double y) throws IOException {
		lineTo(x, y);
	}

	default void horizontalLineTo(double x) throws IOException {
		lineToX(x);
	}

	default void horizontalTo(double x) throws IOException {
		lineToX(x);
	}

	default void drawHorizontalLine(double x) throws IOException {
		lineToX(x);
	}

	default void drawRule(double x) throws IOException {
		lineToX(x);
	}

	default void setWidth(double x) throws IOException {
		lineToX(x);
	}

	default void setRightEdge(double x) throws IOException {
		lineToX(x);
	}

	/** The rule under a table block, drawn from the cursor to the given x. */
	default void ensureSpace(double x) throws IOException {
		lineToX(x);
	}

	/** Moves the cursor; inside a text block the text goes on from there. */
	default void moveTextTo(double x, double y) throws IOException {
		moveTo(x, y);
	}

	default void drawRectangle(double x, double y, double width, double height, Color fillColor) throws IOException {
		drawRect(x, y, width, height, fillColor);
	}

	default void verticalLineTo(double y) throws IOException {
		lineToY(y);
	}

	default void verticalTo(double y) throws IOException {
		lineToY(y);
	}

	default void fillRect(double x, double y, double width, double height, Color fillColor) throws IOException {
		drawRect(x, y, width, height, fillColor);
	}

	default void fillRectangle(double x, double y, double width, double height, Color fillColor) throws IOException {
		drawRect(x, y, width, height, fillColor);
	}

	default void drawBox(double x, double y, double width, double height, Color fillColor) throws IOException {
		drawRect(x, y, width, height, fillColor);
	}

	default void fillRect(double width, double height, Color fillColor) throws IOException {
		drawRectTo(width, height, fillColor);
	}

	default void fillBox(double width, double height, Color fillColor) throws IOException {
		drawRectTo(width, height, fillColor);
	}

	default void fillRectAtCursor(double width, double height, Color fillColor) throws IOException {
		drawRectTo(width, height, fillColor);
	}

	default void setFontProvider(FontLoader loader) {
		// Stores the same loader as setFontLoader, with nothing else done.
		setFontLoader(loader);
	}

	default void setTextStyle(TextStyle style) throws IOException {
		setStyle(style);
	}

	default void setFont(TextStyle style) throws IOException {
		setStyle(style);
	}

	default void beginText() throws IOException {
		startTextAtCursor();
	}

	default void beginBlock() throws IOException {
		startTextAtCursor();
	}

	default void endBlock() throws IOException {
		endText();
	}

	default void showText(String text) throws IOException {
		showText(text, false);
	}

	default void writeText(String text) throws IOException {
		showText(text, false);
	}

	default void write(String text) throws IOException {
		showText(text, false);
	}

	default void writeValue(String text) throws IOException {
		showText(text, false);
	}

	default void writeLabel(String text) throws IOException {
		showText(text, false);
	}

	default void showTextLine(String text) throws IOException {
		showTextLine(text, false);
	}

	default void showLine(String text) throws IOException {
		showTextLine(text, false);
	}

	default void writeLine(String text) throws IOException {
		showTextLine(text, false);
	}

	default void writeParagraph(String text) throws IOException {
		showTextLine(text, false);
	}

	default void drawTextBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void drawText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void drawText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void writeBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void writeBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void writeBoxWrapped(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void writeInBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void writeInBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void drawBoxText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void drawBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void drawBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void showTextInBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void showTextBlockInBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean justify) throws IOException {
		drawTextBox(box, text, horizontal, vertical, justify);
	}

	default void drawTextBoxPlain(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void drawSimpleText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		drawTextBox(box, text, horizontal, vertical, false);
	}

	default void drawTextFitted(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical)
			throws IOException {
		// Fits with wrapping down to MIN_FIT_FONT_SIZE, 4.0; the five-argument drawTextFitted and
		// drawTextFit let the caller choose adjustFont.
		fitTextBox(box, text, horizontal, vertical, true, MIN_FIT_FONT_SIZE);
	}

	default void drawTextFitted(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, MIN_FIT_FONT_SIZE);
	}

	default void drawTextFit(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, MIN_FIT_FONT_SIZE);
	}

	default void drawText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont, double minFontSize) throws IOException {
		// The six-argument drawText, drawTextBox, drawTextBoxSpaced, drawTextScaled and
		// drawMultilineText all pass adjustFont and minFontSize through to fitTextBox.
		fitTextBox(box, text, horizontal, vertical, adjustFont, minFontSize);
	}

	default void drawTextBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont, double minFontSize) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, minFontSize);
	}

	default void drawTextBoxSpaced(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont, double minFontSize) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, minFontSize);
	}

	default void drawTextScaled(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont, double minFontSize) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, minFontSize);
	}

	default void drawMultilineText(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			boolean adjustFont, double minFontSize) throws IOException {
		fitTextBox(box, text, horizontal, vertical, adjustFont, minFontSize);
	}

	/** Text fitted into the box, its font made smaller down to minFontSize. */
	default void drawTextBox(BoxRect box, String text, Alignment horizontal, VerticalAlignment vertical,
			double minFontSize) throws IOException {
		// A double fifth argument selects this fitted form, a boolean one the plain drawTextBox:
		// drawTextBox(b, t, h, v, 6.0) fits the text, drawTextBox(b, t, h, v, true) justifies it.
		fitTextBox(box, text, horizontal, vertical, true, minFontSize);
	}

	default void drawTextBoxWithLeading(BoxRect box, String text, Alignment horizontal,
			VerticalAlignment vertical, double minFontSize) throws IOException {
		// Same as the fitted drawTextBox above: adjustFont is fixed to true.
		fitTextBox(box, text, horizontal, vertical, true, minFontSize);
	}
}
