package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.text.Strings;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Layout builder for AGB 2024 label forms.
 */
public class AgbLabelLayout {

    /** Width of the label in points (mm to points conversion). */
    public static final double LABEL_WIDTH = LabelPrinter.mmToPoints(160);

    /** Height of the label in points. */
    public static final double LABEL_HEIGHT = LabelPrinter.mmToPoints(69);

    /** Margin from the label border in points. */
    public static final double MARGIN = LabelPrinter.mmToPoints(6);

    /** X offset of the right column. */
    public static final double COLUMN_X = LabelPrinter.mmToPoints(104.5);

    /** Width of the inner content area (left of the right column). */
    public static final double INNER_WIDTH = COLUMN_X - 2 * MARGIN;

    /** Width of the right column area. */
    public static final double RIGHT_COLUMN_WIDTH = LABEL_WIDTH - COLUMN_X - MARGIN;

    /** Y-position for row 0 (sender). */
    public static final double ROW_0_Y = LabelPrinter.mmToPoints(16);

    /** Y-position for row 2 (order number). */
    public static final double ROW_2_Y = LabelPrinter.mmToPoints(33);

    /** Y-position for row 3 (dispatch or retrieval date). */
    public static final double ROW_3_Y = LabelPrinter.mmToPoints(43.5);

    /** Y-position for row 4 (shipments). */
    public static final double ROW_4_Y = LabelPrinter.mmToPoints(54.5);

    /** Y-position for row 5 (container). */
    public static final double ROW_5_Y = LabelPrinter.mmToPoints(58);

    /** Y-position for row 6 (pallet). */
    public static final double ROW_6_Y = LabelPrinter.mmToPoints(61.5);

    /** Height of a single line of text. */
    public static final double LINE_HEIGHT = LabelPrinter.mmToPoints(6);

    /** Y-position for row 1 (order/campaign name). */
    public static final double ROW_1_Y = LabelPrinter.mmToPoints(7);

    /** Width reduction for the right-aligned detail values. */
    public static final double TEXT_INSET = LabelPrinter.mmToPoints(15);

    /** Vertical offset of the detail values relative to their captions. */
    public static final double BASELINE_OFFSET = -LabelPrinter.mmToPoints(2.5);

    /** Horizontal gap between the two sachet texts. */
    private static final double SPACING = 3;

    /** Left offset of the labels on an A4 page. */
    private static final double LEFT_COLUMN_X = LabelPrinter.mmToPoints(25);

    /** Small vertical offset of values below their captions. */
    private static final double SMALL_OFFSET = LabelPrinter.mmToPoints(0.5);

    private final PdfContext options;
    private final ContainerSlipData data;
    private final boolean compact;
    /**
     * Null until render() assigns it. Every draw method writes to it, and they are only called
     * from inside render().
     */
    private PdfDocument page;

    /**
     * Creates a new AgbLabelLayout.
     *
     * @param options PDF options configuration.
     * @param data    Container slip data.
     * @param compact true for single-label (compact) format, false for A4 (full) format.
     */
    public AgbLabelLayout(PdfContext options, ContainerSlipData data, boolean compact) {
        this.options = options;
        this.data = data;
        this.compact = compact;
    }



    /**
     * Renders the container slip to the given output stream.
     *
     * <p>In compact mode, each label fills an entire page.
     * In full mode, up to four labels are stacked on each A4 page.</p>
     *
     * @param stream The output stream to write the PDF to.
     * @throws PdfException if a problem occurs during PDF generation.
     */
    public void render(OutputStream stream) throws PdfException
    {
        try {
            if (compact) {
                // The page is 160 x 69 mm, the same as LABEL_WIDTH x LABEL_HEIGHT, so each label
                // is drawn at the origin and fills its page.
                this.page = LabelPrinter.createLabel(stream, LabelPrinter.mmToPoints(160), LabelPrinter.mmToPoints(69), null,
                        null);
            } else {
                this.page = LabelPrinter.createDocument(stream, PageFormat.A4_PORTRAIT, null, null);
            }

            // Full mode stacks four labels from 10 mm down, each 69 mm below the last. Their tops
            // sit at 10, 79, 148 and 217 mm, and the last ends at 286 mm on the 297 mm A4 page.
            int slotOnPage = 0;
            int slotsPerPage = 4;
            double rowY = LabelPrinter.mmToPoints(10);

            // The first page is opened before the loop, so an empty position list still yields a
            // document with one blank page.
            this.page.newPage();

            for (int index = 0; index < data.getPositions().size(); index++) {
                if (compact) {
                    drawLabel(0, 0, LABEL_WIDTH, LABEL_HEIGHT, data.getPositions().get(index));
                    // A new page is opened only between labels, so the last label leaves no
                    // trailing blank page.
                    if (index < data.getPositions().size() - 1) {
                        this.page.newPage();
                    }
                } else {
                    if (slotOnPage < slotsPerPage) {
                        drawLabel(LEFT_COLUMN_X, rowY, LABEL_WIDTH, LABEL_HEIGHT, data.getPositions().get(index));
                        slotOnPage += 1;
                        rowY += LabelPrinter.mmToPoints(69);
                    }

                    // Break only after the fourth slot and only while positions remain; otherwise
                    // a count that is a multiple of four would end on an empty page.
                    if (slotOnPage == slotsPerPage && index != data.getPositions().size() - 1) {
                        this.page.newPage();
                        slotOnPage = 0;
                        rowY = LabelPrinter.mmToPoints(10);
                    }
                }
            }

            this.page.setStartPage(1);
            this.page.finish(null, null, LabelPrinter.createOptions(options));

        } catch (IOException cause) {
            // Any IOException from creating, drawing or finishing the document is rethrown as
            // PdfException with the cause kept.
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", cause);
        }
    }

    /**
     * Draws a 10 mm tick along each edge at all four corners, 0.5 pt black. Only A4 sheets get
     * them; compact pages are the label itself.
     */
    private void drawBorder(double x, double y, double width, double height) throws IOException {
        if (this.compact) {
            // compact labels are printed without corner marks
            return;
        }

        this.page.setStroke(0.5, Color.BLACK);
        this.page.moveTo(x, y);
        this.page.lineToX(x + LabelPrinter.mmToPoints(10));
        this.page.moveTo(x, y);
        this.page.lineToY(y + LabelPrinter.mmToPoints(10));

        this.page.moveTo(x + width, y);
        this.page.lineToX(x + width - LabelPrinter.mmToPoints(10));
        this.page.moveTo(x + width, y);
        this.page.lineToY(y + LabelPrinter.mmToPoints(10));

        this.page.moveTo(x, y + height);
        this.page.lineToX(x + LabelPrinter.mmToPoints(10));
        this.page.moveTo(x, y + height);
        this.page.lineToY(y + height - LabelPrinter.mmToPoints(10));

        this.page.moveTo(x + width, y + height);
        this.page.lineToX(x + width - LabelPrinter.mmToPoints(10));
        this.page.moveTo(x + width, y + height);
        this.page.lineToY(y + height - LabelPrinter.mmToPoints(10));
    }

    /**
     * The bold caption font is set on every call because the value drawing in between switches
     * fonts.
     */
    private void drawCaption(String text, double x, double y) throws IOException {
        this.page.setFont(InternationalOffices.BOLD_SMALL_FONT);
        this.page.moveTo(x, y);
        this.page.showText(text);
    }

    /**
     * Draws the static field captions present in all types of label.
     */
    private void drawFieldLabels(double x, double y) throws IOException {
        // The title caption is the only one in the left column. All others start at COLUMN_X,
        // 104.5 mm from the label's left edge.
        drawCaption("Auftrags-/Aktionsbezeichnung:", x + MARGIN, y + ROW_1_Y);
        drawCaption("Einlieferer:", x + COLUMN_X, y + ROW_0_Y);
        drawCaption("Auftragsnummer:", x + COLUMN_X, y + ROW_2_Y);
        // The date caption text depends on isBundled. The value under it is drawn by drawCodeLine.
        drawCaption(this.data.isBundled() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", x + COLUMN_X, y + ROW_3_Y);
        drawCaption("Sendungen:", x + COLUMN_X, y + ROW_4_Y);
        drawCaption("Behälter:", x + COLUMN_X, y + ROW_5_Y);
        drawCaption("Palette:", x + COLUMN_X, y + ROW_6_Y);
    }

    /**
     * (x, y) is the label's top-left corner, and all row offsets grow downward from it, as the
     * footer at y + height shows.
     */
    private void drawLabel(double x, double y, double width, double height, ShipmentRecord record) throws IOException {
        drawBorder(x, y, width, height);
        drawFieldLabels(x, y);
        drawFooter(x, y, width, height);
        drawSideNote(x, y, width, height, record);
        drawVariantNote(x, y, width, record);
        drawPackageNumber(x, y);
        drawDescriptionLines(x, y);
        drawReferenceLine(x, y);
        drawCodeLine(x, y);
        drawRecipientBlock(x, y, record);

        // A null office selects the large destination code; any office selects the office block
        // instead. Both use the area from 20 mm down, so only one is drawn.
        if (record.getProduct() == null) {
            drawDestinationCode(x, y, record);
        } else {
            drawProductName(x, y, record);
        }
    }

    /**
     * Draws the right-aligned values for shipments, container and pallet.
     */
    private void drawRecipientBlock(double x, double y, ShipmentRecord record) throws IOException
    {
        // Value boxes are RIGHT_COLUMN_WIDTH - TEXT_INSET = 49.5 - 15 = 34.5 mm wide and
        // right-aligned, so values end at 139 mm, 15 mm short of the right margin. BASELINE_OFFSET
        // starts each box 2.5 mm above its caption's y.
        this.page.setFont(TextStyle.create(8, "Delivery", Color.BLACK));

        // shipments value
        BoxRect streetBox = BoxRect.of(x + COLUMN_X, y + ROW_4_Y + BASELINE_OFFSET,
                RIGHT_COLUMN_WIDTH - TEXT_INSET, LINE_HEIGHT);
        this.page.drawTextBox(streetBox, record.getRecipientStreet(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // container value
        BoxRect weightBox = BoxRect.of(x + COLUMN_X, y + ROW_5_Y + BASELINE_OFFSET,
                RIGHT_COLUMN_WIDTH - TEXT_INSET, LINE_HEIGHT);
        this.page.drawTextBox(weightBox, record.getWeight(), Alignment.RIGHT, VerticalAlignment.TOP, true);

        // pallet value
        BoxRect referenceBox = BoxRect.of(x + COLUMN_X, y + ROW_6_Y + BASELINE_OFFSET,
                RIGHT_COLUMN_WIDTH - TEXT_INSET, LINE_HEIGHT);
        this.page.drawTextBox(referenceBox, record.getReference(), Alignment.RIGHT, VerticalAlignment.TOP, true);
    }

    /**
     * Draws the date line below the date caption.
     */
    private void drawCodeLine(double x, double y) throws IOException
    {
        // The box height ROW_4_Y - ROW_3_Y (11 mm) stops at the shipments caption. The text comes
        // from data, not the record, so every label in the run shows the same line.
        this.page.setFont(TextStyle.create(10, "Delivery", Color.BLACK));
        BoxRect codeBox = BoxRect.of(x + COLUMN_X, y + ROW_3_Y + SMALL_OFFSET,
                RIGHT_COLUMN_WIDTH, ROW_4_Y - ROW_3_Y);
        this.page.drawTextBox(codeBox, this.data.getAmount(), Alignment.LEFT, VerticalAlignment.TOP, true);
    }

    /**
     * Draws the order number line.
     */
    private void drawReferenceLine(double x, double y) throws IOException
    {
        // The order-number value box is 10.5 mm tall, ending at the date caption, and is shared by
        // all labels.
        this.page.setFont(TextStyle.create(10, "Delivery", Color.BLACK));
        BoxRect referenceBox = BoxRect.of(x + COLUMN_X, y + ROW_2_Y + SMALL_OFFSET,
                RIGHT_COLUMN_WIDTH, ROW_3_Y - ROW_2_Y);
        this.page.drawTextBox(referenceBox, this.data.getNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
    }


    /**
     * Draws the two lines below the sender caption.
     */
    private void drawDescriptionLines(double x, double y) throws IOException
    {
        // The two data lines are joined with "\n" and drawn with leading 6. The box is ROW_2_Y -
        // ROW_0_Y = 17 mm tall, ending at the order-number caption.
        this.page.setFont(TextStyle.create(10, "Delivery", Color.BLACK));
        BoxRect detailsBox = BoxRect.of(x + COLUMN_X, y + ROW_0_Y + SMALL_OFFSET,
                RIGHT_COLUMN_WIDTH, ROW_2_Y - ROW_0_Y);
        this.page.drawTextBoxWithLeading(detailsBox, Strings.join("\n", Arrays.asList(
                        this.data.getContainerName(),
                        this.data.getContainerDate()), true),
                Alignment.LEFT, VerticalAlignment.TOP, 6);
    }

    /**
     * Draws the international destination info: office label, office name and product detail.
     */
    private void drawProductName(double x, double y, ShipmentRecord record) throws IOException
    {
        // Office label, office name for INFOPOST_INTERNATIONAL and product detail are centred in
        // the left area from 20 mm to 58 mm.
        this.page.setFont(TextStyle.createWithStyle(22, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        this.page.setCharacterSpacing(2);
        BoxRect nameBox = BoxRect.of(x + MARGIN, y + LabelPrinter.mmToPoints(20), INNER_WIDTH, LabelPrinter.mmToPoints(38));
        this.page.drawTextBox(nameBox, Strings.join("\n", Arrays.asList(
                        InternationalOffices.officeLabel(record.getProduct()),
                        InternationalOffices.officeName(record.getProduct(), ProductType.INFOPOST_INTERNATIONAL),
                        record.getProductDetail()), true),
                Alignment.CENTER, VerticalAlignment.CENTER, true);
        // Character spacing stays set on the page, so it is reset here; otherwise every later
        // text, including the next label, would be spaced out.
        this.page.setCharacterSpacing(0);
    }

    /**
     * Draws the large destination code and the optional sachet or additional info.
     */
    private void drawDestinationCode(double x, double y, ShipmentRecord record) throws IOException
    {
        this.page.setFont(TextStyle.createWithStyle(72, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        // The code is centred in a box INNER_WIDTH = 104.5 - 2 * 6 = 92.5 mm wide, spanning 20 mm
        // to 44 mm.
        BoxRect codeBox = BoxRect.of(x + MARGIN, y + LabelPrinter.mmToPoints(20), INNER_WIDTH, LabelPrinter.mmToPoints(24));
        this.page.drawTextBox(codeBox, record.getDescription(), Alignment.CENTER, VerticalAlignment.CENTER, true);

        // Sachet takes precedence. Additional info is drawn only for non-sachet runs whose record
        // has non-empty text.
        if (this.data.isSachet()) {
            this.page.setFont(TextStyle.createWithStyle(24, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            // Both texts meet at the centre of the left area with SPACING (3 points, not mm) on
            // each side. "Sachet" ends 3 pt left of the centre; the second text starts 3 pt right
            // of it, 1.5 mm lower for its smaller font.
            BoxRect sachetBox = BoxRect.of(x + MARGIN - SPACING, y + LabelPrinter.mmToPoints(49), INNER_WIDTH / 2, LABEL_HEIGHT);
            this.page.drawTextBox(sachetBox, "Sachet", Alignment.RIGHT, VerticalAlignment.TOP, true);

            this.page.setFont(TextStyle.create(10, "Delivery", Color.BLACK));
            BoxRect machineBox = BoxRect.of(x + MARGIN + INNER_WIDTH / 2 + SPACING, y + LabelPrinter.mmToPoints(50.5), INNER_WIDTH / 2,
                    LABEL_HEIGHT);
            this.page.drawTextBox(machineBox, "nicht\nmaschinenfähig", Alignment.LEFT, VerticalAlignment.TOP, true);
        } else if (!TextUtil.isEmpty(record.getAdditionalInfo())) {
            this.page.setFont(TextStyle.create(24, "Delivery", Color.BLACK));
            BoxRect addInfoBox = BoxRect.of(x + MARGIN, y + LabelPrinter.mmToPoints(50), INNER_WIDTH, LABEL_HEIGHT);
            this.page.drawTextBox(addInfoBox, record.getAdditionalInfo(), Alignment.CENTER, VerticalAlignment.TOP, true);
        }
    }

    /**
     * Draws the large heading at the top of the label.
     */
    private void drawPackageNumber(double x, double y) throws IOException
    {
        // The heading is 36 pt bold, centred between 10 mm and 28 mm.
        this.page.setFont(TextStyle.createWithStyle(36, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        BoxRect packageBox = BoxRect.of(x + MARGIN, y + LabelPrinter.mmToPoints(10), INNER_WIDTH, LabelPrinter.mmToPoints(18));
        this.page.drawTextBoxPlain(packageBox, this.data.getContainerType(), Alignment.CENTER, VerticalAlignment.CENTER);
    }

    /**
     * Draws the order title and, if the record has a variant, the variant note.
     *
     * @param x      X-coordinate of the label.
     * @param y      Y-coordinate of the label.
     * @param width  Actual width of the label.
     * @param record Current shipment record (for variant code).
     */
    private void drawVariantNote(double x, double y, double width, ShipmentRecord record)
            throws IOException
    {
        this.page.setFont(TextStyle.create(10, "Delivery", Color.BLACK));

        String title = this.data.getTitle();
        // Without a variant, the title may use the full width minus both margins (148 mm) and run
        // into the right column. With a variant it is held to INNER_WIDTH, and the right column
        // shows the variant at the same height.
        if (TextUtil.isEmpty(record.getVariant())) {
            if (!TextUtil.isEmpty(title)) {
                BoxRect variantBox = BoxRect.of(x + MARGIN, y + ROW_1_Y + SMALL_OFFSET,
                        width - 2 * MARGIN, 2 * LINE_HEIGHT);
                this.page.drawTextBox(variantBox, title, Alignment.LEFT, VerticalAlignment.TOP, true);
            }
        } else {
            if (!TextUtil.isEmpty(title)) {
                BoxRect titleBox = BoxRect.of(x + MARGIN, y + ROW_1_Y + SMALL_OFFSET,
                        INNER_WIDTH, 2 * LINE_HEIGHT);
                this.page.drawTextBox(titleBox, title, Alignment.LEFT, VerticalAlignment.TOP, true);
            }

            // The variant line is drawn even when the title is empty.
            BoxRect variantBox = BoxRect.of(x + COLUMN_X, y + ROW_1_Y + SMALL_OFFSET,
                    RIGHT_COLUMN_WIDTH, 2 * LINE_HEIGHT);
            this.page.drawTextBox(variantBox, "Variante: " + record.getVariant(), Alignment.LEFT, VerticalAlignment.TOP, true);
        }
    }

    /**
     * Draws the footer text (tiny font) at the bottom left of the label.
     */
    private void drawFooter(double x, double y, double width, double height) throws IOException {
        // The footer appears only when data.isPrinted(). Its text comes from the PDF options, not
        // the record.
        if (this.data.isPrinted()) {
            this.page.setFont(InternationalOffices.TINY_FONT);
            // The box bottom is at height - 3 mm, i.e. 66 mm on a 69 mm label, and the text is
            // bottom-aligned to it.
            BoxRect headerBox = BoxRect.of(x + MARGIN, y + height - LINE_HEIGHT - LabelPrinter.mmToPoints(3), width, LINE_HEIGHT);
            this.page.drawTextBox(headerBox, options.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
        }
    }

    /**
     * Draws the side note of the record at the bottom right of the label.
     */
    private void drawSideNote(double x, double y, double width, double height, ShipmentRecord record) throws IOException
    {
        this.page.setFont(InternationalOffices.TINY_FONT);
        // The box starts one MARGIN left of the label but keeps the full width, so its right edge
        // lies at width - MARGIN. The right-aligned note therefore ends 6 mm inside the label, in
        // the same strip as the footer.
        BoxRect headerBox = BoxRect.of(x - MARGIN, y + height - LINE_HEIGHT - LabelPrinter.mmToPoints(3), width,
                LINE_HEIGHT);
        this.page.drawTextBox(headerBox, record.getSideNote(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
    }
}
