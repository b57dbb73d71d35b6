/*
 * Implements PdfWriter on top of PDFBox by either creating a new document from a page size or
 * loading an existing PDF, then drawing lines, rectangles, images and text onto the current page.
 * All drawing goes through one content stream, which is reopened in append mode whenever the page
 * changes. Callers work with a top-left origin, and every y value passes through toPdfY, which
 * flips it against the current page's crop-box height. Text flows from beginText through
 * writeLines, layoutWords and drawLines: paragraphs are wrapped into TextLine entries, placed by
 * alignment and shown one code point at a time, with fonts registered by style used as fallbacks.
 * Text mode must be ended before switching or removing pages or drawing graphics, and saveDocument
 * ends text, closes the stream, then closes the document and every loaded template.
 */
package de.syrezo.pdf;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.util.Matrix;

public class PdfBoxWriter implements PdfWriter {

    /**
     * Text shown and measured in place of a code point that neither the current font nor any
     * style-matched fallback can encode; a non-breaking space is replaced with a plain space
     * instead.
     */
    private static final String fallbackGlyph = "?";

    /**
     * Keyed by 1-based page number, and cleared by removePage because the remaining pages' indices
     * shift.
     */
    private final Map<Integer, PDPage> pageCache = new HashMap<>();
    private final FontRegistry fontResolver = new FontRegistry();
    /**
     * Holds only fonts registered with byStyle set, each mapped to its style set (empty for null
     * or empty styles); insertion order decides the order in which fallbacks are tried.
     */
    private final Map<PDFont, Set<TextStyle.Style>> fontsByStyle = new LinkedHashMap<>();
    /**
     * Names built by FontRegistry.toFontName that were already requested, so setTextStyle asks the
     * provider at most once per name, even when the provider returned no stream.
     */
    private final Set<String> loadedFonts = new HashSet<>();
    private final OutputStream output;
    private final PageSize pageFormat;

    private final PDDocument document;
    /**
     * Optional; while null, setTextStyle loads no fonts on demand.
     */
    private FontLoader fontProvider;
    /**
     * Template whose first page newPage copies; a replaced template is moved to previousImports
     * and stays open until saveDocument closes it.
     */
    private PDDocument importedDocument;
    private final List<PDDocument> previousImports = new ArrayList<>();
    private PDPage importedPage;
    /**
     * 1-based page number.
     */
    private int currentPage;

    // current PDF drawing state
    private double lineWidth = 1;
    /**
     * textStyle and currentFont are set together, and measuring relies on both: glyph widths come
     * from currentFont, the size from textStyle.
     */
    private TextStyle textStyle;
    private PDFont currentFont;
    private double lineSpacing = 0;

    // writer state
    private boolean inText = false;
    private double x;
    private double y;
    /**
     * Available width for wrapping; -1 (or any value up to 0) disables wrapping unless breakWords
     * is set.
     */
    private double wrapWidth;
    /**
     * Width already used on the line being laid out, reset by newLine and after layoutWords emits
     * its last line.
     */
    private double lineLength;
    private boolean breakWords;
    /**
     * Affects only the text matrix set by setTextPosition, not lines, rectangles or images.
     */
    private boolean rotated;
    private Alignment horizontalAlign;
    private VerticalAlignment verticalAlign;
    /**
     * Null only between closeContentStream and the next openContentStream.
     */
    private PDPageContentStream contentStream;

    /**
     * A given stream takes precedence over pageFormat, but pageFormat is still needed later if
     * ensurePages must append pages. setPage(1) opens the first content stream, so a loaded PDF
     * with no pages and a null format fails here. The default 10 pt Helvetica black style reaches
     * the stream only when text mode starts or setTextStyle is called.
     */
    public PdfBoxWriter(final OutputStream output, final PageSize pageFormat, final InputStream stream,
                        final String password) throws IOException {
        if (pageFormat == null && stream == null) {
            throw new IllegalArgumentException("Either a page format or a PDF input stream must be set.");
        }
        resetTextState();

        this.output = output;
        this.pageFormat = pageFormat;
        if (stream == null) {
            this.document = PdfBoxUtils.createDocument(pageFormat);
        } else {
            this.document = PdfBoxUtils.load(stream, password);
        }
        setPage(1);

        textStyle = TextStyle.of(10, "Helvetica", Color.BLACK);
        currentFont = fontResolver.getFont(document,
                textStyle.getFontName(), textStyle.getStyles());
    }

    @Override
    public int getPageCount() {
        return document.getNumberOfPages();
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Width and height both come from the crop box, not the media box, so a cropped template
     * reports its visible size.
     */
    @Override
    public double getPageWidth() {
        return getCurrentPdfPage().getCropBox().getWidth();
    }

    @Override
    public double getPageHeight() {
        return getCurrentPdfPage().getCropBox().getHeight();
    }

    // region page management

    @Override
    public void setPage(final int pageNumber) throws IOException {
        // Pages beyond the current count are appended using pageFormat. Switching resets the
        // stored line width to 1 and the position to the top-left origin.
        if (inText)
            throw new IllegalStateException("cannot switch page in text mode");

        ensurePages(pageNumber);
        currentPage = pageNumber;
        openContentStream();
        lineWidth = 1;

        x = 0;
        y = 0;
    }

    /**
     * Without a template this moves to the next page, creating it if needed. With a template, the
     * template's first page is appended and the writer switches to the last page: for example, on
     * page 2 of 5 it goes to the new page 6.
     */
    @Override
    public void newPage() throws IOException {
        if (importedPage == null) {
            setPage(currentPage + 1);
        } else {
            document.importPage(importedPage);
            setPage(document.getNumberOfPages());
        }
    }

    /**
     * Passing null bytes clears the template, so newPage falls back to plain pages; the previous
     * template is kept open in previousImports.
     */
    @Override
    public void loadTemplate(final byte[] bytes, final String password) throws IOException {
        if (importedDocument != null) {
            previousImports.add(importedDocument);
        }

        if (bytes == null) {
            importedDocument = null;
            importedPage = null;
        } else {
            importedDocument = PdfBoxUtils.load(new ByteArrayInputStream(bytes), password);
            importedPage = importedDocument.getPage(0);
        }
    }

    /**
     * A page number outside 1..count is ignored, while removing the only page throws. The current
     * page number is adjusted so the writer stays on the same physical page when possible. For
     * example, if the current page is 3 of 5, removing page 2 switches to 2, removing page 3 stays
     * on 3 (the former page 4), and removing page 5 of 5 while on it moves to 4.
     */
    @Override
    public void removePage(final int pageNumber) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot remove page in text mode");

        final int pageCount = getPageCount();
        if (pageCount == 1)
            throw new IllegalStateException("cannot remove the only existing page");

        if (pageNumber < 1 || pageNumber > pageCount)
            return;

        closeContentStream();
        // The stream was closed before removal, and setPage below reopens one on the recalculated
        // page.
        document.removePage(pageNumber - 1);
        // page indices have shifted, so cached pages are stale before switching page
        pageCache.clear();

        if (pageNumber == currentPage) {
            if (pageNumber == pageCount) {
                setPage(currentPage - 1);
            } else {
                setPage(currentPage);
            }
        } else if (pageNumber < currentPage) {
            setPage(currentPage - 1);
        } else {
            setPage(currentPage);
        }
    }

    // endregion

    // region graphics

    @Override
    public void setStroke(final double width, final Color color) throws IOException {
        // The width is also kept in lineWidth so drawRect can inset its outline by half of it.
        contentStream.setStrokingColor(color);
        lineWidth = width;

        contentStream.setLineWidth((float) width);
    }

    /**
     * Path moves are not allowed inside a text object, so active text mode is ended first and
     * restarted at the new point, which also resets wrap width and alignment.
     */
    @Override
    public void moveTo(final double x, final double y) throws IOException {
        final var wasInText = inText;
        if (wasInText)
            endText();
        this.x = x;
        this.y = y;

        contentStream.moveTo((float) this.x, (float) toPdfY(this.y));
        if (wasInText)
            beginText();
    }

    @Override
    public void setX(final double x) throws IOException {
        moveTo(x, y);
    }

    @Override
    public void setY(final double y) throws IOException {
        moveTo(x, y);
    }

    @Override
    public double getCurrentX() {
        return x;
    }

    @Override
    public double getCurrentY() {
        return y;
    }

    /**
     * The move is reissued from the stored position and each segment is stroked immediately, so
     * every call draws one separate line.
     */
    @Override
    public void lineTo(final double x, final double y) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot draw line in text mode");

        contentStream.moveTo((float) this.x, (float) toPdfY(this.y));

        this.x = x;
        this.y = y;

        contentStream.lineTo((float) this.x, (float) toPdfY(this.y));
        contentStream.stroke();
    }

    @Override
    public void lineToX(final double x) throws IOException {
        lineTo(x, y);
    }

    @Override
    public void lineToY(final double y) throws IOException {
        lineTo(x, y);
    }

    @Override
    public void drawRectFromPoint(final double width, final double height, final Color color) throws IOException {
        drawRect(x, y, width, height, color);
    }

    @Override
    public void drawRectBox(final Measure box, final Color color) throws IOException {
        drawRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), color);
    }

    /**
     * The rectangle is inset by half the line width so the stroke stays inside the given box. For
     * example, with x=10, y=20, w=100, h=50, line width 2 and page height 842, it draws at x 11
     * and PDF y 773 with size 98×48. When a color is given, the same rectangle is filled first.
     * The outline is always stroked in the current stroke color.
     */
    @Override
    public void drawRect(final double x, final double y, final double width, final double height,
                         final Color color) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot draw rect in text mode");

        final double adjustedX = x + (lineWidth / 2);
        final double adjustedWidth = width - lineWidth;
        final double adjustedHeight = height - lineWidth;
        final double adjustedY = toPdfY(y + adjustedHeight + lineWidth / 2);

        if (color != null) {
            contentStream.setNonStrokingColor(color);
            contentStream.addRect((float) adjustedX,
                    (float) adjustedY, (float) adjustedWidth,
                    (float) adjustedHeight);
            contentStream.fill();
        }

        contentStream.addRect((float) adjustedX, (float) adjustedY, (float) adjustedWidth, (float) adjustedHeight);
        contentStream.stroke();
    }

    // endregion

    // region fonts

    @Override
    public void setFontProvider(final FontLoader fontProvider) {
        this.fontProvider = fontProvider;
    }

    /**
     * The name is recorded in loadedFonts before loading. Fonts registered with byStyle become
     * fallbacks for text whose style set matches exactly.
     */
    @Override
    public void registerFont(final InputStream stream, final String name,
                             final Set<TextStyle.Style> styles,
                             final boolean byStyle) throws IOException {
        loadedFonts.add(FontRegistry.toFontName(name, styles));
        final PDFont font = fontResolver.loadFont(document, stream, name, styles);
        if (byStyle) {
            final Set<TextStyle.Style> stored = CollectionUtils.isNullOrEmpty(styles) ? Collections.emptySet() : styles;
            fontsByStyle.put(font, stored);
        }
    }

    /**
     * Fonts are fetched lazily from the provider, and the stream is closed by try-with-resources.
     * A null stream still marks the name as loaded. If a content stream is open, the new font and
     * color are applied at once.
     */
    @Override
    public void setTextStyle(final TextStyle style) throws IOException {
        final String name = FontRegistry.toFontName(style.getFontName(), style.getStyles());
        if (fontProvider != null && !loadedFonts.contains(name)) {
            try (final var stream = fontProvider.load(style.getFontName(), style.getStyles())) {
                if (stream != null)
                    registerFont(stream, style.getFontName(), style.getStyles(), false);
                loadedFonts.add(name);
            }
        }

        this.textStyle = style;
        this.currentFont = fontResolver.getFont(document, style.getFontName(), style.getStyles());

        if (contentStream != null) {
            applyTextStyle();
        }
    }

    @Override
    public TextStyle getStyle() {
        return textStyle;
    }

    @Override
    public void setLineSpacing(final double spacing) {
        lineSpacing = spacing;
    }

    // endregion

    // region text rendering

    @Override
    public void beginText() throws IOException {
        // Starts at the stored position with no wrap width.
        beginTextAt(x, y);
    }

    @Override
    public void beginTextAt(final double x, final double y) throws IOException {
        beginTextWithWidth(x, y, -1);
    }

    /**
     * Passing a width of -1 means no wrapping. The font and color are applied after BT because
     * each text object is started without relying on earlier state.
     */
    @Override
    public void beginTextWithWidth(final double x, final double y, final double width) throws IOException {
        // Restarting text mode resets wrap width and alignment via endText, so callers set those
        // after this call.
        if (inText) {
            endText();
        }

        contentStream.beginText();
        inText = true;
        this.x = x;
        this.wrapWidth = width;
        this.y = y;

        setTextPosition(this.x, this.y);
        applyTextStyle();
    }

    /**
     * Passes -1 as top and height, so vertical alignment and height clipping are both skipped.
     */
    @Override
    public void writeText(final String text, final boolean measureOnly) throws IOException {
        writeLines(text, -1, -1, measureOnly);
    }

    /**
     * Text mode is opened only if needed and closed again afterwards, leaving the position one
     * line lower.
     */
    @Override
    public void writeTextLine(final String str, final boolean measureOnly) throws IOException {
        final var wasInText = inText;
        if (!inText)
            beginText();

        writeText(str, measureOnly);
        newLine();

        if (!wasInText)
            endText();
    }

    /**
     * The first baseline is placed one font size below the box top: a box at y 100 with size 10
     * puts it at y 110. The box top is passed to writeLines in its width parameter, which
     * drawLines compares against the box height.
     */
    @Override
    public void writeTextInBox(final Measure box, final String text, final Alignment horizontal,
                               final VerticalAlignment vertical, final boolean breakWords) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot write text box in an already active text mode");

        if (StringUtils.isEmpty(text))
            return;

        this.breakWords = breakWords;
        this.horizontalAlign = horizontal;
        this.verticalAlign = vertical;

        beginTextWithWidth(box.getX(), box.getY() + getFontSize(), box.getWidth());
        writeLines(text, box.getY(), box.getHeight(), false);
        endText();
    }

    /**
     * Only lays out lines without drawing. The wrap settings are swapped in and restored
     * afterwards, and words are never broken.
     */
    @Override
    public String[] wrapText(final double width, final String text) throws IOException {
        if (StringUtils.isEmpty(text))
            return new String[]{};

        final double previousWrapWidth = wrapWidth;
        final boolean previousBreakWords = breakWords;
        wrapWidth = width;
        breakWords = false;

        final List<TextLine> list = new ArrayList<>();
        final String[] paragraphs = StringUtils.splitLines(text);

        for (final String paragraph : paragraphs) {
            layoutWords(list, paragraph);
        }

        wrapWidth = previousWrapWidth;
        breakWords = previousBreakWords;
        return CollectionUtils.toArray(
                list.stream().map(seg -> seg.text).collect(Collectors.toList()), String.class);
    }

    /**
     * Shrinks the font in 0.1 pt steps and stops before the size would reach minFontSize or below.
     * For example, starting at 10 with a minimum of 9.95, the text stays at 10. With
     * fitHeightOnly, text wraps at the box width and must be strictly shorter than the box.
     * Otherwise each paragraph must fit unwrapped on one line, and the text is written with
     * breakWords so anything still too wide is cut. The previous style is restored afterwards.
     */
    @Override
    public void writeTextFitted(final Measure box, final String text, final Alignment horizontal,
                                final VerticalAlignment vertical, final boolean fitHeightOnly,
                                final double minFontSize) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot write text box in an already active text mode");

        if (StringUtils.isEmpty(text))
            return;

        final String[] paragraphs = StringUtils.splitLines(text);
        if (fitHeightOnly) {
            final var previousStyle = textStyle;
            final double previousWrapWidth = wrapWidth;
            final boolean previousBreakWords = breakWords;
            wrapWidth = box.getWidth();
            breakWords = false;
            while (true) {
                final List<TextLine> list = new ArrayList<>();
                for (final String paragraph : paragraphs) {
                    layoutWords(list, paragraph);
                }

                // measureBlockHeight reads the textStyle field, which this loop replaces, so the
                // height follows the size being tried.
                if (box.getHeight() > measureBlockHeight(list.size()))
                    break;

                final double size = textStyle.getSize() - .1;
                if (size <= minFontSize)
                    break;

                textStyle = TextStyle.of(size,
                        textStyle.getFontName(), textStyle.getColor(), textStyle.getStyles());
            }
            setTextStyle(textStyle);
            writeTextInBox(box, text, horizontal, vertical, false);

            setTextStyle(previousStyle);
            wrapWidth = previousWrapWidth;
            breakWords = previousBreakWords;
        } else {
            final var previousStyle = textStyle;

            while (true) {
                boolean fits = true;
                for (final String paragraph : paragraphs) {
                    if (getTextWidth(paragraph) > box.getWidth()) {
                        fits = false;
                        break;
                    }
                }

                if ((!fits || box.getHeight() < measureBlockHeight(paragraphs.length))) {
                    final double size = textStyle.getSize() - 0.1;
                    if (size <= minFontSize)
                        break;
                    textStyle = TextStyle.of(size, textStyle.getFontName(), textStyle.getColor(), textStyle.getStyles());
                } else {
                    break;
                }
            }

            setTextStyle(textStyle);
            writeTextInBox(box, text, horizontal, vertical, true);
            setTextStyle(previousStyle);
        }
    }

    /**
     * Wrap width, alignment and breakWords are reset even when no text object was open.
     */
    @Override
    public void endText() throws IOException {
        if (inText && contentStream != null) {
            contentStream.endText();
        }

        resetTextState();
        inText = false;
    }

    private void resetTextState() {
        wrapWidth = -1;
        lineLength = 0;
        breakWords = false;
        horizontalAlign = Alignment.LEFT;
        verticalAlign = VerticalAlignment.TOP;
    }

    /**
     * The width parameter receives a box top in writeTextInBox and -1 from writeText. Vertical
     * example: for height 50 with two 10 pt lines and spacing 2, the block is 22 and the free
     * space is 28. BOTTOM moves down 28. CENTER moves down 14 and then up 0.19 font sizes (1.9).
     */
    private void writeLines(final String text, final double width, final double height,
                            final boolean measureOnly) throws IOException {
        if (StringUtils.isEmpty(text))
            return;

        final var wasInText = inText;
        if (!inText)
            beginText();

        final String[] paragraphs = StringUtils.splitLines(text);
        final List<TextLine> list = new ArrayList<>();

        for (final String paragraph : paragraphs) {
            layoutWords(list, paragraph);
        }

        // Applies only when both a non-negative top and a positive height are given. writeText passes
        // -1 for both.
        if (verticalAlign != VerticalAlignment.TOP && width >= 0 && height > 0) {
            final double free = height - measureBlockHeight(list.size());
            if (free > 0) {
                if (verticalAlign == VerticalAlignment.CENTER) {
                    y += free / 2;
                    final double offset = getFontSize() * 0.19;
                    y -= offset;

                    setTextPosition(x, y);
                }

                if (verticalAlign == VerticalAlignment.BOTTOM) {
                    y += free;
                    setTextPosition(x, y);
                }
            }
        }

        drawLines(width, height, list, measureOnly);

        if (!wasInText)
            endText();
    }

    /**
     * Appends the lines of one paragraph to the list, continuing from lineLength. Each word after
     * the first carries a leading space in its width. For example, with wrap 100, words of width
     * 60 and 50 and a space of 3, the second segment (53) would reach 113, so "w1" (60) is emitted
     * and a new line starts with the second word, without the space (50).
     */
    private void layoutWords(final List<TextLine> list, final String text) throws IOException {
        if (text.isEmpty())
            list.add(new TextLine("", 0));

        boolean first = true;
        StringBuilder builder = new StringBuilder();
        final String[] words = StringUtils.split(" ", text);

        for (final String word : words) {
            final double wordWidth = getTextWidth(word);
            final String segment;
            final double segmentWidth;

            if (first) {
                segment = word;
                segmentWidth = wordWidth;
            } else {
                segment = " " + word;
                segmentWidth = measureString(" ") + wordWidth;
            }


            // With no wrap width and no word breaking, everything fits on one line.
            final boolean fits = (!breakWords && wrapWidth <= 0) || lineLength + segmentWidth <= wrapWidth;
            if (fits) {
                builder.append(segment);
                lineLength += segmentWidth;
                first = false;
            } else {
                // Fills the current line with as many code points of the overflowing segment as
                // fit, emits that line, and ends the paragraph there.
                if (breakWords) {
                    for (final String piece : StringUtils.splitCodePoints(segment)) {
                        final double pieceWidth = measureString(piece);
                        if (!(lineLength + pieceWidth <= wrapWidth))
                            break;
                        builder.append(piece);
                        lineLength += pieceWidth;
                    }
                    list.add(new TextLine(builder.toString(), lineLength));
                    lineLength = 0;
                    builder = new StringBuilder();
                    break;
                } else {
                    // A first word wider than the wrap width is kept alone on an overlong line
                    // instead of producing an empty one.
                    if (first) {
                        builder.append(segment);
                        lineLength += segmentWidth;
                    } else {
                        list.add(new TextLine(builder.toString(), lineLength));
                        lineLength = wordWidth;
                        builder = new StringBuilder(word);
                    }
                    first = false;
                }
            }
        }

        // Emits the unfinished last line; lineLength is reset only in this case.
        if (!builder.toString().isEmpty()) {
            list.add(new TextLine(builder.toString(), lineLength));
            lineLength = 0;
        }
    }

    /**
     * The first line is drawn at the current position, and each later line moves down via newLine.
     * Drawing stops when the next baseline, measured from the top, would exceed the height. For
     * example, with top 100, height 30 and size 10, baselines 110, 120 and 130 are drawn, and a
     * fourth line (offset 40) is not.
     */
    private void drawLines(final double width, final double height, final List<TextLine> list,
                           final boolean measureOnly) throws IOException {
        boolean first = true;
        for (final TextLine line : list) {
            if (!first) {
                if (height > 0 && y + getFontSize() - width > height)
                    return;
                newLine();
            }

            final String text = line.text;
            final double textWidth = line.width;

            // Alignment offsets are computed from the unchanged x field, so every line is placed
            // relative to the box's left edge.
            if (horizontalAlign == Alignment.RIGHT)
                setTextPosition(x + wrapWidth - textWidth, y);
            if (horizontalAlign == Alignment.CENTER)
                setTextPosition(x + (wrapWidth - textWidth) / 2, y);

            if (!measureOnly) {
                showText(text);
            }

            first = false;
        }
    }

    /**
     * Each code point is measured separately so that each one can use its own fallback font.
     */
    @Override
    public double getTextWidth(final String text) throws IOException {
        double total = 0;
        for (final String piece : StringUtils.splitCodePoints(text)) {
            total += measureString(piece);
        }
        return total;
    }

    /**
     * PDFBox font widths are in thousandths of the font size: a width of 500 at 10 pt gives 5
     * points. PDFBox throws IllegalArgumentException for text the font cannot encode, which
     * triggers the fallbacks and finally the replacement text.
     */
    private double measureString(final String text) throws IOException {
        try {
            return currentFont.getStringWidth(text) / 1000.0 * textStyle.getSize();
        } catch (final IllegalArgumentException e) {
            for (final PDFont fallback : fallbackFonts()) {
                try {
                    return fallback.getStringWidth(text) / 1000.0 * textStyle.getSize();
                } catch (final IllegalArgumentException ignored) {
                }
            }

            return measureString(replacementFor(text));
        }
    }

    /**
     * Each code point is shown on its own, so one unencodable character falls back without
     * affecting the rest.
     */
    private void showText(final String text) throws IOException {
        for (final String piece : StringUtils.splitCodePoints(text)) {
            try {
                contentStream.showText(piece);
            } catch (final IllegalArgumentException ignored) {
                showTextFallback(piece);
            }
        }
    }


    /**
     * Each fallback font is tried by switching the stream's font. The replacement text is shown in
     * the current font if none works, and the current font is restored in every case.
     */
    private void showTextFallback(final String text) throws IOException {
        boolean shown = false;

        for (final PDFont font : fallbackFonts()) {
            contentStream.setFont(font, (float) textStyle.getSize());
            try {
                contentStream.showText(text);
                shown = true;
                break;
            } catch (final IllegalArgumentException ignored) {
            }
        }

        if (!shown) {
            contentStream.setFont(currentFont, (float) textStyle.getSize());
            contentStream.showText(replacementFor(text));
        }

        contentStream.setFont(currentFont, (float) textStyle.getSize());
    }

    /**
     * Only exact style-set matches are returned; for example, bold-only text does not use a font
     * registered as bold and italic.
     */
    private List<PDFont> fallbackFonts() {
        final Set<TextStyle.Style> styles = CollectionUtils.isNullOrEmpty(textStyle.getStyles()) ?
                Collections.emptySet() : textStyle.getStyles();
        return fontsByStyle.entrySet().stream()
                .filter(e -> e.getValue().equals(styles))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * With y growing downward, each new line sits one font size plus the line spacing lower.
     */
    private void newLine() throws IOException {
        y += getFontSize() + lineSpacing;
        setTextPosition(x, y);
        lineLength = 0;
    }

    private double getFontSize() {
        return textStyle.getSize();
    }

    /**
     * n lines take n × size + (n − 1) × spacing; for example, 3 lines at size 10 with spacing 2
     * give 34.
     */
    private double measureBlockHeight(final int lineCount) {
        if (lineCount <= 0)
            return 0;

        final double size = textStyle.getSize();
        if (lineCount == 1)
            return size;

        return (size * lineCount) + (lineSpacing * (lineCount - 1));
    }

    /**
     * Sets an absolute text matrix at the point; when rotated, the matrix (0, 1, −1, 0) turns text
     * 90° counter-clockwise.
     */
    private void setTextPosition(final double x, final double y) throws IOException {
        if (rotated)
            contentStream.setTextMatrix(
                    new Matrix(0, 1, -1, 0, (float) x, (float) toPdfY(y)));
        else
            contentStream.setTextMatrix(
                    Matrix.getTranslateInstance((float) x, (float) toPdfY(y)));
    }

    @Override
    public void setRotated(final boolean rotated) {
        this.rotated = rotated;
    }

    /**
     * Draws at the stored position, after which the position moves to the image's bottom-right
     * corner.
     */
    @Override
    public void drawImage(final byte[] bytes, final double width, final double height) throws IOException {
        drawImageSized(bytes, x, y, width, height);
    }

    @Override
    public void drawImageSized(final byte[] bytes, final double x, final double y, final double width,
                               final double height) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot draw image in text mode");

        PdfBoxUtils.drawImage(document, contentStream, bytes, x, y, width, height, getPageHeight());
        this.x = x + width;
        this.y = y + height;
    }

    /**
     * The position afterwards is the box's bottom-right corner, whatever size the image was drawn
     * at.
     */
    @Override
    public void drawImageInBox(final byte[] bytes, final Measure box, final double width, final double height,
                               final Alignment horizontal, final VerticalAlignment vertical) throws IOException {
        if (inText)
            throw new IllegalStateException("cannot draw image in text mode");

        PdfBoxUtils.drawImageInBox(document, contentStream, bytes, box, width, height, horizontal, vertical, getPageHeight());

        x = box.getX() + box.getWidth();
        y = box.getY() + box.getHeight();
    }

    /**
     * Ascent minus descent, scaled like glyph widths: 718 and −207 at 10 pt give 9.25. Line
     * spacing is not included, unlike the step newLine takes.
     */
    @Override
    public double getLineHeight() {
        final var descriptor = currentFont.getFontDescriptor();
        return ((descriptor.getAscent() - descriptor.getDescent()) / 1000.0) * textStyle.getSize();
    }

    /**
     * Encryption is applied only when at least one password is non-empty. The finally block closes
     * the document and every template even if saving fails, and no content stream is open
     * afterwards.
     */
    @Override
    public void saveDocument(final String userPassword, final String ownerPassword,
                             final DocumentInfo info) throws IOException {
        endText();
        closeContentStream();

        try {
            if (!StringUtils.isEmpty(userPassword) || !StringUtils.isEmpty(ownerPassword)) {
                PdfBoxUtils.protect(document, ownerPassword, userPassword);
            }

            if (info != null)
                PdfBoxUtils.setDocumentInfo(document, info);

            document.save(output);
        } finally {
            document.close();
            if (importedDocument != null) {
                importedDocument.close();
            }
            for (final PDDocument previous : previousImports) {
                previous.close();
            }
        }
    }

    /**
     * Converts top-down y to PDF bottom-up y: with page height 842, y 100 becomes 742.
     */
    private double toPdfY(final double y) {
        return getPageHeight() - y;
    }

    /**
     * Converts the 1-based page number to PDFBox's 0-based index.
     */
    private PDPage getCurrentPdfPage() {
        return pageCache.computeIfAbsent(currentPage, integer -> document.getPage(integer - 1));
    }

    /**
     * Appends only the shortfall: with 2 pages, a request for page 5 adds 3 pages sized by
     * pageFormat.
     */
    private void ensurePages(final int pageNumber) {
        final int missing = pageNumber - document.getNumberOfPages();
        if (missing <= 0)
            return;

        if (pageFormat == null)
            throw new IllegalStateException(
                    "To create missing pages on the fly a page format must be set.");
        for (int i = 0; i < missing; i++) {
            document.addPage(new PDPage(PdfBoxUtils.getPageRectangle(pageFormat)));
        }
    }

    private void applyTextStyle() throws IOException {
        contentStream.setFont(currentFont, (float) textStyle.getSize());
        contentStream.setNonStrokingColor(textStyle.getColor());
    }

    /**
     * Uses append mode so existing content of loaded PDFs and copied templates is kept; any
     * previous stream is closed first.
     */
    private void openContentStream() throws IOException {
        closeContentStream();
        final PDPage page = getCurrentPdfPage();
        contentStream = new PDPageContentStream(document, page,
                PDPageContentStream.AppendMode.APPEND, true);
    }

    private void closeContentStream() throws IOException {
        if (contentStream != null) {
            contentStream.close();
            contentStream = null;
        }
    }

    private String replacementFor(final String text) {
        if ("\u00A0".equals(text)) {
            return " ";
        }
        return fallbackGlyph;
    }

    // endregion

    private static class TextLine {
        /**
         * The width is stored from layout so that alignment in drawLines does not measure the text
         * again.
         */
        private final String text;
        private final double width;

        public TextLine(final String text, final double width) {
            this.text = text;
            this.width = width;
        }
    }
}
