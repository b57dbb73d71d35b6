/*
 * Draws text, lines, rectangles and images onto the pages of a PDFBox document and saves it,
 * starting either from a blank document or from a loaded template. Callers work in a top-down
 * coordinate system, and every drawing call converts y through toPdfY using the current page's
 * crop box height. Only one content stream is open at a time, always for the current page, and
 * text output must happen between startText and endText, which the drawing methods check through
 * inTextMode. Text is split into source lines and wrapped by measuring each character with the
 * current font, falling back to registered fallback fonts and finally to a replacement character.
 * Style, wrap width, alignment and cursor are shared fields, so the text-box helpers save and
 * restore the parts they change.
 */
package de.syrezo.pdf.impl;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.FontRegistry;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.FontLoader;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.apache.pdfbox.util.Matrix;

public class PdfWriter implements PdfDocument {
    /**
     * Stands in for any single character that neither the current font nor any matching fallback
     * font can encode; a no-break space becomes a plain space instead.
     */
    private final static String fallbackText = "?";
    /**
     * Maps one-based page numbers to PDPage objects; removePage clears it because removing a page
     * shifts every later number.
     */
    private final Map<Integer, PDPage> pageCache = new HashMap<>();
    private final FontRegistry fontRegistry = new FontRegistry();
    /**
     * Fallback fonts mapped to the style set they were registered for; the LinkedHashMap keeps
     * registration order, which is the order getFallbackFonts tries them in.
     */
    private final Map<PDFont, Set<Style>> fontSets = new LinkedHashMap<>();
    /**
     * Font keys already loaded or already requested from the FontLoader, so setStyle asks the
     * loader at most once per name and style combination, even when it returned no stream.
     */
    private final Set<String> loadedFontKeys = new HashSet<>();
    private final OutputStream output;
    private final PDDocument document;
    /**
     * Size given to pages that ensurePages appends; null when only a template was given, in which
     * case no pages can be appended.
     */
    private final Double width;
    private final Double height;
    private FontLoader fontLoader;
    /**
     * Template whose first page nextPage copies; replaced templates move to previousTemplates and
     * stay open until save closes them.
     */
    private PDDocument sourceDocument;
    private final List<PDDocument> previousTemplates = new ArrayList<>();
    private PDPage sourcePage;
    /**
     * One-based number of the current page.
     */
    private int pageIndex;
    private double lineWidth = 1;
    private Color strokeColor;
    private TextStyle style;
    private PDFont font;
    private double lineSpacing = 0;
    private boolean inTextMode = false;
    /**
     * Cursor in points from the top-left corner, with y growing downwards; setCurrentPage resets
     * it to 0, 0.
     */
    private double cursorX;
    private double cursorY;
    /**
     * Width at which wrapLine breaks lines; a value of zero or below turns wrapping off unless
     * justify is set.
     */
    private double wrapWidth;
    /**
     * Width of the line wrapLine is currently building; it carries over between calls until
     * newLine or a finished line resets it.
     */
    private double currentLineWidth;
    /**
     * When set, a line that overflows is truncated character by character instead of being broken
     * at a token boundary.
     */
    private boolean justify;
    private boolean rotated;
    private Alignment align;
    private VerticalAlignment verticalAlign;
    private PDPageContentStream contentStream;
    /**
     * Stack used by saveState and restoreState; it holds only text styles, not the cursor or
     * stroke settings.
     */
    private final Deque<TextStyle> savedStyles = new ArrayDeque<>();

    /**
     * Needs a page format, or both width and height, or a template stream; a page format takes
     * precedence over width and height. Then page 1 is selected, which opens its content stream,
     * and the default style is 10-point Helvetica in black.
     */
    private PdfWriter(
            OutputStream output,
            PageFormat pageFormat,
            Double width,
            Double height,
            InputStream templateStream,
            String templatePassword) throws IOException {
        if (pageFormat == null && (width == null || height == null) && templateStream == null) {
            throw new IllegalArgumentException("Either a page format or width and height or a PDF input stream must be set.");
        }
        this.output = output;
        if (pageFormat != null) {
            this.width = (double) PdfUtil.getPageSize(pageFormat).getWidth();
            this.height = (double) PdfUtil.getPageSize(pageFormat).getHeight();
        } else {
            this.width = width;
            this.height = height;
        }
        // Sets wrap width to -1 and alignment to LEFT and TOP before any text call can read them.
        resetTextState();
        if (templateStream == null) {
            document = PdfUtil.createDocumentOfSize(this.width, this.height);
        } else {
            document = PdfUtil.load(templateStream, templatePassword);
        }
        // Makes sure page 1 exists, appending it when width and height are known, and opens the
        // content stream on it.
        setCurrentPage(1);
        style = TextStyle.of(10, "Helvetica", Color.BLACK);
        // Resolved only after the document exists, because the registry takes the document to
        // embed or look up the font.
        font = fontRegistry.getFont(document, style.getFontName(), style.getFonts());
    }

    public PdfWriter(OutputStream output, PageFormat pageFormat, InputStream templateStream, String templatePassword) throws IOException {
        this(output, pageFormat, null, null, templateStream, templatePassword);
    }

    public PdfWriter(OutputStream output, Double width, Double height, InputStream templateStream, String templatePassword) throws IOException {
        this(output, null, width, height, templateStream, templatePassword);
    }

    @Override
    public int getPageCount() {
        return document.getNumberOfPages();
    }

    @Override
    public int getCurrentPage() {
        return pageIndex;
    }

    @Override
    public double getPageWidth() {
        // Read from the current page's crop box, so template pages of differing sizes each supply
        // their own height to toPdfY.
        return getCurrentPdfPage().getCropBox().getWidth();
    }

    @Override
    public double getPageHeight() {
        return getCurrentPdfPage().getCropBox().getHeight();
    }

    /**
     * Pages beyond the end are appended first, then the old page's stream is closed and a new
     * append stream is opened on the target page. Example: in a two-page blank document,
     * setCurrentPage(4) appends pages 3 and 4 and makes page 4 current.
     */
    @Override
    public void setCurrentPage(int page) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot switch page in text mode");
        }
        ensurePages(page);
        pageIndex = page;
        openContentStream();
        cursorX = 0;
        cursorY = 0;
    }

    /**
     * Without a template this moves to the next page number and creates it if needed; with a
     * template, a copy of the template's first page is appended at the end and becomes current.
     * Example: on page 1 of 3 with a template set, the copy becomes page 4 and page 4 is selected.
     */
    @Override
    public void nextPage() throws IOException {
        if (sourcePage == null) {
            setCurrentPage(pageIndex + 1);
        } else {
            document.importPage(sourcePage);
            setCurrentPage(document.getNumberOfPages());
        }
    }

    /**
     * Only page index 0 of the template is used. Passing null content ends template use, so
     * nextPage appends blank pages again; the replaced template is remembered so save can close
     * it.
     */
    @Override
    public void openTemplate(byte[] content, String password) throws IOException {
        if (sourceDocument != null) {
            previousTemplates.add(sourceDocument);
        }
        if (content == null) {
            sourceDocument = null;
            sourcePage = null;
        } else {
            sourceDocument = PdfUtil.load(new ByteArrayInputStream(content), password);
            sourcePage = sourceDocument.getPage(0);
        }
    }

    /**
     * The page number is one-based, and numbers outside 1 to count are ignored without error,
     * while removing the only page throws. The stream is closed before removal and reopened
     * afterwards on the adjusted current page.
     */
    @Override
    public void removePage(int page) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot remove page in text mode");
        }
        var count = getPageCount();
        if (count == 1) {
            throw new IllegalStateException("cannot remove the only existing page");
        }
        if (page < 1 || page > count) {
            return;
        }
        closeContentStream();
        document.removePage(page - 1);
        // page numbers have shifted, cached pages are no longer valid
        pageCache.clear();
        // Example with five pages: on page 5, removing page 5 moves to page 4; on page 4, removing
        // page 2 moves to page 3, which is the same page as before; removing a page after the
        // current one keeps the number.
        if (page == pageIndex) {
            if (page == count) {
                setCurrentPage(pageIndex - 1);
            } else {
                setCurrentPage(pageIndex);
            }
        } else if (page < pageIndex) {
            setCurrentPage(pageIndex - 1);
        } else {
            setCurrentPage(pageIndex);
        }
    }

    /**
     * Width and colour are also stored so openContentStream can apply them again to the stream of
     * every newly selected page.
     */
    @Override
    public void setStroke(double width, Color color) throws IOException {
        contentStream.setStrokingColor(color);
        strokeColor = color;
        lineWidth = width;
        contentStream.setLineWidth((float) lineWidth);
    }

    /**
     * Path operators cannot be issued inside a text object, so text mode is ended and restarted at
     * the new cursor; the restart goes through endText, which also resets wrap width, justify and
     * alignment.
     */
    @Override
    public void moveTo(double targetX, double targetY) throws IOException {
        boolean wasInText = inTextMode;
        if (wasInText) {
            endText();
        }
        cursorX = targetX;
        cursorY = targetY;
        contentStream.moveTo((float) cursorX, (float) toPdfY(cursorY));
        if (wasInText) {
            startTextAtCursor();
        }
    }

    @Override
    public void moveToX(double targetX) throws IOException {
        moveTo(targetX, cursorY);
    }

    @Override
    public void moveToY(double targetY) throws IOException {
        moveTo(cursorX, targetY);
    }

    @Override
    public double getX() {
        return cursorX;
    }

    @Override
    public double getY() {
        return cursorY;
    }

    /**
     * Each call strokes its own segment from the cursor to the target with the stroke set by
     * setStroke and leaves the cursor at the target.
     */
    @Override
    public void lineTo(double targetX, double targetY) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot draw line in text mode");
        }
        contentStream.moveTo((float) cursorX, (float) toPdfY(cursorY));
        cursorX = targetX;
        cursorY = targetY;
        contentStream.lineTo((float) cursorX, (float) toPdfY(cursorY));
        contentStream.stroke();
    }

    @Override
    public void lineToX(double targetX) throws IOException {
        lineTo(targetX, cursorY);
    }

    @Override
    public void lineToY(double targetY) throws IOException {
        lineTo(cursorX, targetY);
    }

    @Override
    public void drawRectTo(double width, double height, Color fillColor) throws IOException {
        drawRect(cursorX, cursorY, width, height, fillColor);
    }

    @Override
    public void drawRect(BoxRect rect, Color fillColor) throws IOException {
        drawRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), fillColor);
    }

    @Override
    public void drawRect(double targetX, double targetY, double width, double height, Color fillColor) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot draw rect in text mode");
        }
        // keep the stroked border inside the given bounds
        var adjX = targetX + lineWidth / 2;
        // Example with lineWidth 2 and a rect at (10, 20) of size 100 by 50: adjX is 11, adjWidth
        // 98 and adjHeight 48.
        var adjWidth = width - lineWidth;
        var adjHeight = height - lineWidth;
        // Continuing the example, adjY is 20 + 48 + 1 = 69, the bottom edge's stroke centre in
        // top-down terms, which toPdfY turns into the lower-left y that addRect expects.
        var adjY = targetY + adjHeight + lineWidth / 2;
        var pdfY = toPdfY(adjY);
        contentStream.addRect((float) adjX, (float) pdfY, (float) adjWidth, (float) adjHeight);
        contentStream.stroke();
        // The fill uses the same rectangle after the stroke, so it covers the inner half of the
        // border. Its colour stays the stream's non-stroking colour until applyFont sets the style
        // colour again.
        if (fillColor != null) {
            contentStream.setNonStrokingColor(fillColor);
            contentStream.addRect((float) adjX, (float) pdfY, (float) adjWidth, (float) adjHeight);
            contentStream.fill();
        }
    }

    @Override
    public void setFontLoader(FontLoader loader) {
        fontLoader = loader;
    }

    /**
     * The key is recorded before loading, so setStyle never asks the FontLoader for this font.
     * With fallback set, the font becomes a fallback for exactly this style set; an empty set is
     * stored as Collections.emptySet() so it matches styles without style flags.
     */
    @Override
    public void loadFont(InputStream in, String name, Set<Style> fonts, boolean fallback) throws IOException {
        loadedFontKeys.add(FontRegistry.toFontName(name, fonts));
        var registered = fontRegistry.loadFont(document, in, name, fonts);
        if (fallback) {
            var set = fonts;
            if (CollectionUtils.isEmpty(fonts)) {
                set = Collections.emptySet();
            }
            fontSets.put(registered, set);
        }
    }

    /**
     * On the first use of a name and style combination with a loader set, the loader's stream, if
     * any, is registered as a normal font. The key is then marked as loaded even when the stream
     * was null. try-with-resources skips close for a null stream. The resolved font is applied to
     * the open stream right away.
     */
    @Override
    public void setStyle(TextStyle style) throws IOException {
        var key = FontRegistry.toFontName(style.getFontName(), style.getFonts());
        if (fontLoader != null && !loadedFontKeys.contains(key)) {
            try (var in = fontLoader.load(style.getFontName(), style.getFonts())) {
                if (in != null) {
                    loadFont(in, style.getFontName(), style.getFonts(), false);
                }
                loadedFontKeys.add(key);
            }
        }
        this.style = style;
        font = fontRegistry.getFont(document, style.getFontName(), style.getFonts());
        if (contentStream != null) {
            applyFont();
        }
    }

    @Override
    public TextStyle getStyle() {
        return style;
    }

    @Override
    public void setLineSpacing(double spacing) {
        lineSpacing = spacing;
    }

    @Override
    public void startTextAtCursor() throws IOException {
        startTextAt(cursorX, cursorY);
    }

    @Override
    public void startTextAt(double targetX, double targetY) throws IOException {
        startText(targetX, targetY, -1);
    }

    /**
     * targetY is the baseline measured from the top of the page. A running text object is ended
     * first, and that clears any justify and alignment settings. A wrapWidth of -1 means no
     * wrapping.
     */
    @Override
    public void startText(double targetX, double targetY, double wrapWidth) throws IOException {
        if (inTextMode) {
            endText();
        }
        contentStream.beginText();
        inTextMode = true;
        cursorX = targetX;
        this.wrapWidth = wrapWidth;
        cursorY = targetY;
        setTextPosition(cursorX, cursorY);
        applyFont();
    }

    /**
     * No box top or height is passed, so vertical alignment and height clipping are skipped. With
     * calculate set, lines are wrapped and the cursor is advanced without drawing anything.
     */
    @Override
    public void showText(String text, boolean calculate) throws IOException {
        drawWrappedText(text, -1, -1, calculate);
    }

    /**
     * Starts and ends text itself only when the caller has not, and the cursor stays one line
     * lower afterwards, so repeated calls stack lines.
     */
    @Override
    public void showTextLine(String text, boolean calculate) throws IOException {
        var wasInText = inTextMode;
        if (!inTextMode) {
            startTextAtCursor();
        }
        showText(text, calculate);
        newLine();
        if (!wasInText) {
            endText();
        }
    }

    /**
     * The first baseline sits one line height below the box top, and the box height limits how
     * many wrapped lines drawLines outputs. Alignment and justify settings last until the endText
     * at the end.
     */
    @Override
    public void drawTextBox(BoxRect boxRect, String text, Alignment horizontalAlign,
                            VerticalAlignment verticalAlign, boolean justify) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot write text box in an already active text mode");
        }
        if (Strings.isEmpty(text)) {
            return;
        }
        this.justify = justify;
        this.align = horizontalAlign;
        this.verticalAlign = verticalAlign;
        startText(boxRect.getX(), boxRect.getY() + getLineHeight(), boxRect.getWidth());
        drawWrappedText(text, boxRect.getY(), boxRect.getHeight(), false);
        endText();
    }

    /**
     * Uses the same wrapLine as drawing, with justify off, and restores the previous wrap width
     * and justify flag before returning only the line texts.
     */
    @Override
    public String[] wrapText(double width, String text) throws IOException {
        if (Strings.isEmpty(text)) {
            return new String[0];
        }
        var previousWrapWidth = wrapWidth;
        var previousJustify = justify;
        wrapWidth = width;
        justify = false;
        List<TextLine> lines = new ArrayList<>();
        for (var line : Strings.splitLines(text)) {
            wrapLine(lines, line);
        }
        wrapWidth = previousWrapWidth;
        justify = previousJustify;
        return CollectionUtils.toArray(lines.stream().map(line -> line.text).collect(Collectors.toList()), String.class);
    }

    /**
     * Shrinks the style in steps of 0.1 point until the text fits or the next size would reach
     * minFontSize, draws the box with the size found, then restores the original style.
     */
    @Override
    public void fitTextBox(BoxRect boxRect, String text, Alignment horizontalAlign,
                           VerticalAlignment verticalAlign, boolean adjustFont,
                           double minFontSize) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot write text box in an already active text mode");
        }
        if (Strings.isEmpty(text)) {
            return;
        }
        var lines = Strings.splitLines(text);
        if (adjustFont) {
            var initialStyle = style;
            var previousWrapWidth = wrapWidth;
            var previousJustify = justify;
            wrapWidth = boxRect.getWidth();
            justify = false;
            while (true) {
                List<TextLine> wrappedLines = new ArrayList<>();
                for (var line : lines) {
                    wrapLine(wrappedLines, line);
                }
                // With adjustFont the text is wrapped again at the box width on each round, and
                // the wrapped block must be strictly lower than the box.
                if (boxRect.getHeight() > getBlockHeight(wrappedLines.size())) {
                    break;
                }
                // Example: from 10 pt with minFontSize 9 it tries 9.9, 9.8 and so on, stopping
                // once the next step would be at or below 9, subject to floating-point rounding of
                // the repeated subtraction.
                var nextSize = style.getSize() - 0.1;
                if (nextSize <= minFontSize) {
                    break;
                }
                style = TextStyle.of(nextSize, style.getFontName(), style.getColor(), style.getFonts());
            }
            // The style field already holds the size found; setStyle loads the matching font and
            // applies it to the stream.
            setStyle(style);
            drawTextBox(boxRect, text, horizontalAlign, verticalAlign, false);
            setStyle(initialStyle);
            wrapWidth = previousWrapWidth;
            justify = previousJustify;
        } else {
            // Without adjustFont each source line must fit the width unwrapped, and the unwrapped
            // line count must fit the height, where equal height is allowed.
            var initialStyle = style;
            while (true) {
                var fits = true;
                for (var line : lines) {
                    if (measureText(line) > boxRect.getWidth()) {
                        fits = false;
                        break;
                    }
                }
                if (fits && boxRect.getHeight() >= getBlockHeight(lines.length)) {
                    break;
                }
                var nextSize = style.getSize() - 0.1;
                if (nextSize <= minFontSize) {
                    break;
                }
                style = TextStyle.of(nextSize, style.getFontName(), style.getColor(), style.getFonts());
            }
            setStyle(style);
            // Drawn with justify on, so lines still too wide at the final size are truncated
            // character by character rather than wrapped.
            drawTextBox(boxRect, text, horizontalAlign, verticalAlign, true);
            setStyle(initialStyle);
        }
    }

    /**
     * Can be called outside text mode, where it only resets wrap width, justify and alignment. The
     * cursor is left where it is.
     */
    @Override
    public void endText() throws IOException {
        if (inTextMode && contentStream != null) {
            contentStream.endText();
        }
        resetTextState();
        inTextMode = false;
    }

    private void resetTextState() {
        wrapWidth = -1;
        currentLineWidth = 0;
        justify = false;
        align = Alignment.LEFT;
        verticalAlign = VerticalAlignment.TOP;
    }

    /**
     * startY and maxHeightFromStart are the box top and height; values of zero or below turn off
     * vertical alignment and clipping. Alignment moves the first baseline down by all of the free
     * space, or by half of it.
     */
    private void drawWrappedText(String text, double startY, double maxHeightFromStart, boolean calculate) throws IOException {
        if (Strings.isEmpty(text)) {
            return;
        }
        var wasInText = inTextMode;
        if (!inTextMode) {
            startTextAtCursor();
        }
        List<TextLine> lines = new ArrayList<>();
        for (var line : Strings.splitLines(text)) {
            wrapLine(lines, line);
        }
        // Example: box height 100, 10-pt style, three lines with spacing 2 give a block of 34 and
        // free space of 66. BOTTOM moves down 66, while CENTER moves down 33 and back up 1.9.
        if (verticalAlign != VerticalAlignment.TOP && startY > 0 && maxHeightFromStart > 0) {
            var blockHeight = getBlockHeight(lines.size());
            var freeSpace = maxHeightFromStart - blockHeight;
            if (freeSpace > 0) {
                if (verticalAlign == VerticalAlignment.CENTER) {
                    cursorY += freeSpace / 2.0;
                    // shift up slightly so the text appears optically centered
                    var adjust = getLineHeight() * 0.19;
                    cursorY -= adjust;
                    setTextPosition(cursorX, cursorY);
                }
                if (verticalAlign == VerticalAlignment.BOTTOM) {
                    cursorY += freeSpace;
                    setTextPosition(cursorX, cursorY);
                }
            }
        }
        drawLines(startY, maxHeightFromStart, lines, calculate);
        if (!wasInText) {
            endText();
        }
    }

    /**
     * Tokens are split at space, hyphen and slash. When wrapping is off, every token fits. A space
     * that would overflow is dropped so it cannot start a line. The first token of a source line
     * stays on the current line even when too wide, and later overflowing tokens start a new line.
     */
    private void wrapLine(List<TextLine> output, String line) throws IOException {
        if (line.isEmpty()) {
            output.add(new TextLine("", 0));
        }
        var currentLine = new StringBuilder();
        var first = true;
        for (var word : Strings.tokenize(line, " -/")) {
            var segment = word;
            var width = measureText(segment);
            var segmentWidth = measureText(segment);
            // Grouped as (!justify && wrapWidth <= 0) or the width check. Example: wrapWidth 100,
            // 80 already used and a 30-wide token give 110, which does not fit.
            var fits = !justify && wrapWidth <= 0 || currentLineWidth + segmentWidth <= wrapWidth;
            if (!fits && " ".equals(word)) {
                continue;
            }
            if (fits) {
                currentLine.append(segment);
                currentLineWidth += segmentWidth;
            } else if (justify) {
                // fill the remaining width character by character and cut off the rest
                for (var part : Strings.splitCharacters(segment)) {
                    var partWidth = measureSegment(part);
                    if (currentLineWidth + partWidth <= wrapWidth) {
                        currentLine.append(part);
                        currentLineWidth += partWidth;
                    } else {
                        break;
                    }
                }
                // The truncated line is emitted and the loop is left, so in justify mode the rest
                // of this source line is dropped.
                output.add(new TextLine(currentLine.toString(), currentLineWidth));
                currentLineWidth = 0;
                currentLine = new StringBuilder();
                break;
            } else {
                if (first) {
                    currentLine.append(segment);
                    currentLineWidth += segmentWidth;
                } else {
                    var finished = currentLine.toString();
                    // A finished line consisting only of whitespace is skipped only when it would
                    // be the very first output line.
                    if (!output.isEmpty() || !finished.trim().isEmpty()) {
                        output.add(new TextLine(finished, currentLineWidth));
                    }
                    // The overflowing token opens the new line with its own measured width.
                    currentLineWidth = width;
                    currentLine = new StringBuilder(word);
                }
            }
            first = false;
        }
        // Flushes the last partial line and resets the running width for the next source line.
        if (!currentLine.toString().isEmpty()) {
            output.add(new TextLine(currentLine.toString(), currentLineWidth));
            currentLineWidth = 0;
        }
    }

    private void drawLines(double startY, double maxHeightFromStart, List<TextLine> lines, boolean calculate) throws IOException {
        var first = true;
        for (var line : lines) {
            if (!first) {
                // Example with startY 100, height 30, 10 pt and no spacing: baselines 110, 120 and
                // 130 pass (20 and 30 are not above 30), and a fourth line fails with 40.
                if (maxHeightFromStart > 0 && cursorY + getLineHeight() - startY > maxHeightFromStart) {
                    return;
                }
                newLine();
            }
            var segment = line.text;
            var segWidth = line.width;
            if (align == Alignment.RIGHT) {
                setTextPosition(cursorX + wrapWidth - segWidth, cursorY);
            }
            if (align == Alignment.CENTER) {
                setTextPosition(cursorX + (wrapWidth - segWidth) / 2, cursorY);
            }
            if (!calculate) {
                showSegment(segment);
            }
            first = false;
        }
    }

    /**
     * Summed per character so each character can fall back to another font on its own. Font widths
     * are in thousandths of the size, so a glyph width of 556 at 10 pt gives 5.56.
     */
    @Override
    public double measureText(String text) throws IOException {
        var width = 0.0;
        for (var segment : Strings.splitCharacters(text)) {
            width += measureSegment(segment);
        }
        return width;
    }

    /**
     * When the current font cannot encode the segment, PDFBox throws IllegalArgumentException and
     * each fallback font for the current style set is tried in order. If none works, the width of
     * the replacement text is measured instead.
     */
    private double measureSegment(String segment) throws IOException {
        try {
            return font.getStringWidth(segment) / 1000.0 * style.getSize();
        } catch (IllegalArgumentException e) {
            for (var fallbackFont : getFallbackFonts()) {
                try {
                    return fallbackFont.getStringWidth(segment) / 1000.0 * style.getSize();
                } catch (IllegalArgumentException ignored) {
                    //ignore and continue
                }
            }
            return measureSegment(replaceUnsupported(segment));
        }
    }

    /**
     * Characters are shown one at a time so an unencodable character switches fonts for itself
     * only.
     */
    private void showSegment(String segment) throws IOException {
        for (var part : Strings.splitCharacters(segment)) {
            try {
                contentStream.showText(part);
            } catch (IllegalArgumentException e) {
                showFallback(part);
            }
        }
    }

    /**
     * Switches the stream to each fallback in turn until one can show the segment, otherwise shows
     * the replacement. The style's own font is always set again at the end for the text that
     * follows.
     */
    private void showFallback(String segment) throws IOException {
        var drawn = false;
        for (var fallbackFont : getFallbackFonts()) {
            contentStream.setFont(fallbackFont, (float) style.getSize());
            try {
                contentStream.showText(segment);
                drawn = true;
                break;
            } catch (IllegalArgumentException ignored) {
                //ignore and continue
            }
        }
        if (!drawn) {
            contentStream.showText(replaceUnsupported(segment));
        }
        contentStream.setFont(font, (float) style.getSize());
    }

    /**
     * Fallbacks count only when their registered style set equals the current style's set; an
     * empty set matches styles without style flags.
     */
    private List<PDFont> getFallbackFonts() {
        Set<Style> set;
        if (CollectionUtils.isEmpty(style.getFonts())) {
            set = Collections.emptySet();
        } else {
            set = style.getFonts();
        }
        return fontSets.entrySet().stream()
                .filter(entry -> entry.getValue().equals(set))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Because y grows downwards, adding the line height plus spacing moves to the next baseline. X
     * is unchanged, so the line returns to the left edge. The running width is reset for wrapping.
     */
    private void newLine() throws IOException {
        cursorY += getLineHeight() + lineSpacing;
        setTextPosition(cursorX, cursorY);
        currentLineWidth = 0;
    }

    private double getLineHeight() {
        return style.getSize();
    }

    /**
     * Spacing counts only between lines: three lines at 12 pt with spacing 2 give 36 + 4 = 40.
     */
    private double getBlockHeight(int lines) {
        if (lines <= 0) {
            return 0;
        }
        var lineHeight = style.getSize();
        if (lines == 1) {
            return lineHeight;
        }
        return lineHeight * lines + lineSpacing * (lines - 1);
    }

    /**
     * The text matrix is set absolutely on each call instead of using relative offsets. The
     * rotated matrix turns the text 90 degrees counter-clockwise around the position, so it runs
     * upwards.
     */
    private void setTextPosition(double targetX, double targetY) throws IOException {
        if (rotated) {
            contentStream.setTextMatrix(new Matrix(0, 1, -1, 0,
                    (float) targetX, (float) toPdfY(targetY)));
        } else {
            contentStream.setTextMatrix(Matrix.getTranslateInstance((float) targetX, (float) toPdfY(targetY)));
        }
    }

    /**
     * Takes effect only on later setTextPosition calls, not on text already positioned.
     */
    @Override
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    @Override
    public void drawImage(byte[] imageBytes, double width, double height) throws IOException {
        drawImage(imageBytes, cursorX, cursorY, width, height);
    }

    /**
     * PdfUtil receives the page height to convert the top-down position. Afterwards the cursor
     * sits at the image's bottom-right corner.
     */
    @Override
    public void drawImage(byte[] imageBytes, double targetX, double targetY, double width, double height) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot draw image in text mode");
        }
        PdfUtil.drawImageScaled(document, contentStream, imageBytes, targetX, targetY, width, height, getPageHeight());
        cursorX = targetX + width;
        cursorY = targetY + height;
    }

    /**
     * The cursor moves to the box's bottom-right corner whatever size the image is drawn at.
     */
    @Override
    public void drawImage(byte[] imageBytes, BoxRect boxRect, double padding,
                          double scaling, Alignment align, VerticalAlignment vAlign) throws IOException {
        if (inTextMode) {
            throw new IllegalStateException("cannot draw image in text mode");
        }
        PdfUtil.drawImageAligned(document, contentStream, imageBytes, boxRect, padding, scaling, align, vAlign, getPageHeight());
        cursorX = boxRect.getX() + boxRect.getWidth();
        cursorY = boxRect.getY() + boxRect.getHeight();
    }

    /**
     * Ascent minus the font's descent, scaled from thousandths of the size. Example: ascent 718
     * and descent -207 at 10 pt give 9.25.
     */
    @Override
    public double getFontHeight() {
        return (font.getFontDescriptor().getAscent() - font.getFontDescriptor().getDescent()) / 1000.0 * style.getSize();
    }

    /**
     * Ending text and closing the stream come first so all pending operators are written before
     * encryption and metadata are applied. The document and every template are closed afterwards,
     * so the writer cannot draw again.
     */
    @Override
    public void save(String userPassword, String ownerPassword, DocumentInfo info) throws IOException {
        endText();
        closeContentStream();
        if (!Strings.isEmpty(userPassword) || !Strings.isEmpty(ownerPassword)) {
            PdfUtil.protect(document, userPassword, ownerPassword);
        }
        if (info != null) {
            PdfUtil.writeMetadata(document, info);
        }
        document.save(output);
        document.close();
        if (sourceDocument != null) {
            sourceDocument.close();
        }
        for (var previous : previousTemplates) {
            previous.close();
        }
    }

    /**
     * Written as the NumCopies entry of the viewer preferences, which are created when the catalog
     * has none.
     */
    @Override
    public void setCopies(int copies) {
        PDViewerPreferences preferences = document.getDocumentCatalog().getViewerPreferences();
        if (preferences == null) {
            preferences = new PDViewerPreferences(new COSDictionary());
            document.getDocumentCatalog().setViewerPreferences(preferences);
        }
        preferences.getCOSObject().setInt(COSName.getPDFName("NumCopies"), copies);
    }

    @Override
    public void setCharacterSpacing(double spacing) throws IOException {
        contentStream.setCharacterSpacing((float) spacing);
    }

    /**
     * Only the style is pushed; cursor, stroke and alignment are not.
     */
    @Override
    public void saveState() {
        savedStyles.push(style);
    }

    /**
     * Does nothing when the stack is empty; otherwise setStyle applies the restored font to the
     * open stream.
     */
    @Override
    public void restoreState() throws IOException {
        if (!savedStyles.isEmpty()) {
            setStyle(savedStyles.pop());
        }
    }

    /**
     * Form fields are merged into page content before the normal save, so they are no longer
     * editable.
     */
    @Override
    public void saveFlattened(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException {
        var acroForm = document.getDocumentCatalog().getAcroForm();
        if (acroForm != null) {
            acroForm.flatten();
        }
        save(userPwd, ownerPwd, docInfo);
    }

    @Override
    public DocumentInfo getMetadata() {
        return PdfUtil.readMetadata(document);
    }

    @Override
    public String getPageEntry(int pageIndex, String key) {
        // pageIndex is zero-based; null when the page has no such entry
        var page = document.getPage(pageIndex).getCOSObject();
        return page.containsKey(key) ? page.getNameAsString(key) : null;
    }

    /**
     * Compares the partial names of the fields returned by getFields and sets every match; returns
     * false when the document has no form or no field matched.
     */
    @Override
    public boolean setFieldValue(String fieldName, String value) throws IOException {
        var acroForm = document.getDocumentCatalog().getAcroForm();
        var found = false;
        if (acroForm != null) {
            for (var field : acroForm.getFields()) {
                if (fieldName.equals(field.getPartialName())) {
                    field.setValue(value);
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * pageNr is zero-based and converted to a page number. Switching back to the original page
     * opens a new stream and resets the cursor to 0, 0. It throws in text mode, because
     * setCurrentPage does.
     */
    @Override
    public void addImage(byte[] img, double x, double y, double width, double height, int pageNr) throws IOException {
        var current = pageIndex;
        setCurrentPage(pageNr + 1);
        drawImage(img, x, y, width, height);
        setCurrentPage(current);
    }

    @Override
    public boolean hasField(String fieldName) {
        var acroForm = document.getDocumentCatalog().getAcroForm();
        // Uses the form's own field lookup, so it answers false when the document has no form.
        return acroForm != null && acroForm.getField(fieldName) != null;
    }

    // converts a top-down y coordinate into PDF's bottom-up coordinate system
    private double toPdfY(double y) {
        // Example: on a page 800 points high, a top-down y of 100 becomes 700.
        return getPageHeight() - y;
    }

    private PDPage getCurrentPdfPage() {
        // The page number is one-based while PDFBox indexes from zero.
        return pageCache.computeIfAbsent(pageIndex, index -> document.getPage(index - 1));
    }

    /**
     * Appends only the pages missing up to the requested number; zero or negative counts mean
     * nothing to add.
     */
    private void ensurePages(int page) {
        var missing = page - document.getNumberOfPages();
        if (missing <= 0) {
            return;
        }
        if (width == null || height == null) {
            throw new IllegalStateException("To create missing pages on the fly page width and height must be set.");
        }
        for (var i = 0; i < missing; i++) {
            document.addPage(new PDPage(new PDRectangle(width.floatValue(), height.floatValue())));
        }
    }

    /**
     * Sets the style colour as the non-stroking colour, which PDF uses to fill text glyphs.
     */
    private void applyFont() throws IOException {
        contentStream.setFont(font, (float) style.getSize());
        contentStream.setNonStrokingColor(style.getColor());
    }

    /**
     * Append mode keeps existing page content such as template content, and the final flag
     * compresses the stream. The stored stroke settings are applied so a new page starts with the
     * current line width and colour.
     */
    private void openContentStream() throws IOException {
        closeContentStream();
        var page = getCurrentPdfPage();
        contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true);
        contentStream.setLineWidth((float) lineWidth);
        if (strokeColor != null) {
            contentStream.setStrokingColor(strokeColor);
        }
    }

    private void closeContentStream() throws IOException {
        if (contentStream != null) {
            contentStream.close();
            contentStream = null;
        }
    }

    /**
     * Only the no-break space has a drawable substitute; every other unsupported character becomes
     * fallbackText.
     */
    private String replaceUnsupported(String segment) {
        if ("\u00A0".equals(segment)) {
            return " ";
        }
        return fallbackText;
    }

    /**
     * Keeps each wrapped line's measured width so alignment in drawLines needs no second
     * measurement.
     */
    private static class TextLine {
        private final String text;
        private final double width;

        public TextLine(String text, double width) {
            this.text = text;
            this.width = width;
        }
    }
}
