/*
 * Renders a PDF of fixed-layout labels, one per entry in the consignment's item list, either one
 * label per A5 landscape page or two stacked per A4 portrait page. write creates the document,
 * paginates the items and calls drawLabel for each one. drawLabel draws the ruled grid, the
 * printed captions and then each text field at offsets built from the shared size constants. Every
 * draw helper works through the pdfDocument field that write assigns, so they can only run inside
 * write. Each text helper sets its own font first because setFont changes state on the document
 * that later draw calls use. Shipment-wide values come from the consignment field, while per-label
 * values come from the item passed in.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.format.WeightFormatter;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import static de.syrezo.rubens.label.print.LabelPrinter.mmToPoints;

public class Agb2024FormWriter {
    /**
     * Layout sizes are given in millimetres and converted once with mmToPoints. Every box and rule
     * on a label is an offset from the label's top-left corner built from these.
     */
    private static final double margin = mmToPoints(7);
    private static final double bottomOffset = mmToPoints(2);
    private static final double rowHeight = mmToPoints(15);
    private static final double column1Width = mmToPoints(48);
    private static final double column2Width = mmToPoints(48);
    private static final double column3Width = mmToPoints(46);
    /**
     * Takes the rest of the 210 mm width after the margins: 210 − 48 − 48 − 46 − 2·7 = 54 mm. The
     * four header columns (48 + 48 + 54 + 46) therefore fill exactly the 196 mm label width.
     * Across the label they run in the order 1, 2, 4, 3.
     */
    private static final double column4Width = mmToPoints(210) - column1Width - column2Width - column3Width - 2 * margin;
    private static final double deliveryColumnWidth = mmToPoints(110);
    private static final double sideColumnWidth = column3Width;
    /**
     * Right part of the delivery area, between the 110 mm main column and the 46 mm side column:
     * 210 − 110 − 46 − 14 = 40 mm. 110 + 40 + 46 again sums to 196 mm.
     */
    private static final double deliveryRightWidth = mmToPoints(210) - deliveryColumnWidth - sideColumnWidth - 2 * margin;
    /**
     * Vertical stack from the label top: two 15 mm header rows end at 30 mm and the 58 mm delivery
     * box ends at 88 mm. The 14 mm gap row ends at 102 mm, and four 6 mm lines end at 126 mm,
     * above the frame bottom at 134 − 2 = 132 mm.
     */
    private static final double boxHeight = mmToPoints(58);
    private static final double smallBoxWidth = mmToPoints(76);
    private static final double lineHeight = mmToPoints(6);
    private static final double sectionGap = mmToPoints(14);
    private static final double padding = mmToPoints(4);

    /**
     * labelConfig supplies the footer text and the save options; consignment holds the
     * shipment-wide fields and the item list that write iterates.
     */
    private final PdfContext labelConfig;
    private final ShipmentData consignment;
    private final boolean landscape;
    /**
     * Assigned anew by each write call and used by every draw helper; it is null until write runs.
     */
    private PdfDocument pdfDocument;

    public Agb2024FormWriter(PdfContext labelConfig, ShipmentData consignment, boolean landscape) {
        this.labelConfig = labelConfig;
        this.consignment = consignment;
        this.landscape = landscape;
    }

    /**
     * Any IOException from creating, drawing or saving is rethrown as a PdfException with the
     * cause attached.
     */
    public void write(OutputStream outputStream) throws PdfException {
        try {
            if (landscape) {
                pdfDocument = LabelPrinter.createLabel(outputStream, PageFormat.A5_LANDSCAPE, null, null);
            } else {
                pdfDocument = LabelPrinter.createLabel(outputStream, PageFormat.A4_PORTRAIT, null, null);
            }

            // The first page is opened before the loop, so an empty item list still yields one
            // blank page.
            pdfDocument.newPage();

            // The label area is A5 size minus margins in both modes, 196 by 134 mm, so an A4 page
            // holds two such areas stacked.
            double labelWidth = mmToPoints(210) - 2 * margin;
            double labelHeight = mmToPoints(148) - 2 * margin;

            int labelCount = 0;
            int labelsPerPage = 2;
            double y = 0;

            for (int i = 0; i < consignment.getItems().size(); i++) {
                if (landscape) {
                    // one label per A5 page
                    drawLabel(margin, margin, labelWidth, labelHeight, consignment.getItems().get(i));
                    // A new page is opened only between labels, never after the last one, so no
                    // blank page trails the document.
                    if (i < consignment.getItems().size() - 1) {
                        pdfDocument.newPage();
                    }
                } else {
                    // two labels stacked on each A4 page
                    if (labelCount < labelsPerPage) {
                        // y is the offset of the current half of the A4 page: 0 for the top label
                        // and 148.5 mm (half of 297 mm) for the bottom one. The margin is added
                        // inside each half.
                        drawLabel(margin, y + margin, labelWidth, labelHeight, consignment.getItems().get(i));
                        labelCount++;
                        y += mmToPoints(148.5);
                    }

                    // Trace with three items: item 0 is drawn at y = 0 and item 1 at y = 148.5 mm,
                    // which fills the page, so a new page starts and the counters reset. Item 2 is
                    // then drawn at the top of page two, and no page follows because it is the
                    // last item.
                    if (labelCount == labelsPerPage && i != consignment.getItems().size() - 1) {
                        pdfDocument.newPage();
                        labelCount = 0;
                        y = 0;
                    }
                }
            }

            // Selects page 1 after the loop has left the last page current, then saves with
            // options built from labelConfig.
            pdfDocument.setCurrentPage(1);
            pdfDocument.save(null, null, LabelPrinter.createOptions(labelConfig));
        } catch (IOException e) {
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    /**
     * Draws one complete label: rules first, then the fixed captions, then the data fields, so
     * text is painted over the grid. Each text helper sets its own font before drawing, so none
     * relies on the font left by the previous one.
     */
    private void drawLabel(double x, double y, double width, double height, Consignment item) throws IOException {
        drawGrid(x, y, width, height);
        drawFieldLabels(x, y);
        drawSenderBlock(x, y);
        drawRecipientBlock(x, y);
        drawInternalNotes(x, y, item);
        drawRecipientReference(x, y, item);
        drawInternalSender(x, y);
        drawDeliveryDescription(x, y);
        drawDestination(x, y, item);
        drawSecondaryDestination(x, y, item);
        drawSachetNote(x, y);
        drawVariantLabel(x, y, item);
        drawPaletteCount(x, y);
        drawOrderNumber(x, y);
        drawWeight(x, y, item);
        drawReferenceLine(x, y, item);
        drawBundleRow(x, y, item);
        drawOrderCodes(x, y, item);
        drawFooterNote(x, y, width, height);
        drawRightFooter(x, y, width, height, item);
    }

    /**
     * Only prepaid consignments get the configured footer text.
     */
    private void drawFooterNote(double x, double y, double width, double height) throws IOException {
        if (consignment.isPrepaid()) {
            pdfDocument.setFont(BundleOrder.TINY);

            // The 6 mm strip starts 5 mm above the nominal label bottom (134 − 6 + 1 = 129 mm). It
            // spans the full width and is shared with the right-aligned reference from
            // drawRightFooter.
            BoxRect box = BoxRect.of(x, y + height - lineHeight + mmToPoints(1), width, lineHeight);
            pdfDocument.drawText(box, labelConfig.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
        }
    }

    private void drawRightFooter(double x, double y, double width, double height, Consignment item) throws IOException {
        pdfDocument.setFont(BundleOrder.TINY);

        BoxRect box = BoxRect.of(x, y + height - lineHeight + mmToPoints(1), width, lineHeight);
        // Uses the same box as drawFooterNote but is right-aligned, so the footer text sits on the
        // left of the line and the item's reference on the right.
        pdfDocument.drawText(box, item.getReference(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
    }

    /**
     * Draws only when the item has a postcode, prefixed with "Variante: ". It goes in the column 4
     * cell of the first header row, the same cell drawInternalNotes writes to.
     */
    private void drawVariantLabel(double x, double y, Consignment item) throws IOException {
        if (!Strings.isEmpty(item.getPostcode())) {
            pdfDocument.setFont(
                    TextStyle.of(
                            8,
                            "Courier",
                            Color.BLACK));

            // Starts 8 mm below the label top, 4 mm below where drawInternalNotes begins, so the
            // two texts stack in that cell.
            BoxRect box = BoxRect.of(x + column1Width + column2Width + 3, y + padding + mmToPoints(4), column4Width - 6, rowHeight - padding);
            pdfDocument.drawText(box, "Variante: " + item.getPostcode(), Alignment.LEFT, VerticalAlignment.TOP, false);
        }
    }

    /**
     * Only for insured consignments: two centred lines go in the 40 mm column right of the main
     * delivery area. The large word sits 36 mm and the smaller note 50 mm below the top of the
     * delivery box.
     */
    private void drawSachetNote(double x, double y) throws IOException {
        if (consignment.isInsured()) {
            double rightSideX = x + deliveryColumnWidth;

            pdfDocument.setFont(
                    TextStyle.withStyle(
                            33,
                            "Delivery",
                            Color.BLACK,
                            TextStyle.Style.BOLD));

            // rightSideX is the left edge of the 40 mm column, 110 mm from the label's left edge;
            // this box starts 30 + 36 = 66 mm below the label top.
            BoxRect sachetBox = BoxRect.of(rightSideX, y + 2 * rowHeight + mmToPoints(36), deliveryRightWidth, boxHeight);
            pdfDocument.drawText(sachetBox, "Sachet", Alignment.CENTER, VerticalAlignment.TOP, true);

            pdfDocument.setFont(
                    TextStyle.of(
                            10,
                            "Delivery",
                            Color.BLACK));

            BoxRect notMachineBox = BoxRect.of(rightSideX, y + 2 * rowHeight + mmToPoints(50), deliveryRightWidth, boxHeight);
            pdfDocument.drawText(notMachineBox, "nicht maschinenfähig", Alignment.CENTER, VerticalAlignment.TOP, true);
        }
    }

    /**
     * Prints the recipient in the largest font on the label, centred across the full 110 mm main
     * column. It sits 20 mm into the delivery box, below the description that starts at 1 mm.
     */
    private void drawDestination(double x, double y, Consignment item) throws IOException {
        pdfDocument.setFont(
                TextStyle.withStyle(
                        65,
                        "Delivery",
                        Color.BLACK,
                        TextStyle.Style.BOLD));

        BoxRect box = BoxRect.of(x, y + 2 * rowHeight + mmToPoints(20), deliveryColumnWidth, boxHeight);
        pdfDocument.drawText(box, item.getRecipient(), Alignment.CENTER, VerticalAlignment.TOP, true);
    }

    /**
     * Drawn only when a secondary recipient exists, in the 40 mm right column 17 mm into the
     * delivery box. That is above the insured-only lines at 36 and 50 mm.
     */
    private void drawSecondaryDestination(double x, double y, Consignment item) throws IOException {
        if (!Strings.isEmpty(item.getSecondaryRecipient())) {
            pdfDocument.setFont(
                    TextStyle.withStyle(
                            25,
                            "Delivery",
                            Color.BLACK,
                            TextStyle.Style.BOLD));

            BoxRect box = BoxRect.of(x + deliveryColumnWidth, y + 2 * rowHeight + mmToPoints(17), deliveryRightWidth, boxHeight - padding);
            pdfDocument.drawText(box, item.getSecondaryRecipient(), Alignment.CENTER, VerticalAlignment.TOP, false);
        }
    }

    /**
     * The shipment description goes at the top of the main delivery column, inset 3 units on each
     * side. Unlike the other fields, it is drawn through drawTextFitted.
     */
    private void drawDeliveryDescription(double x, double y) throws IOException {
        pdfDocument.setFont(
                TextStyle.withStyle(
                        42,
                        "Delivery",
                        Color.BLACK,
                        TextStyle.Style.BOLD));

        BoxRect box = BoxRect.of(x + 3, y + 2 * rowHeight + mmToPoints(1), deliveryColumnWidth - 6, boxHeight);
        pdfDocument.drawTextFitted(box, consignment.getDescription(), Alignment.CENTER, VerticalAlignment.TOP);
    }

    /**
     * Fifth lower row, at 126 mm down to the frame bottom at 132 mm: contact and remark joined
     * with "/".
     */
    private void drawOrderCodes(double x, double y, Consignment item) throws IOException {
        pdfDocument.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect box = BoxRect.of(x, y + 2 * rowHeight + boxHeight + sectionGap + 4 * lineHeight, smallBoxWidth - 6, lineHeight);
        pdfDocument.drawText(box, Strings.join("/", CollectionUtils.toList(new String[]{item.getContact(), item.getRemark()}), true), Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * Third lower row, at 114 mm: the item's notes.
     */
    private void drawReferenceLine(double x, double y, Consignment item) throws IOException {
        pdfDocument.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect box = BoxRect.of(x, y + 2 * rowHeight + boxHeight + sectionGap + 2 * lineHeight, smallBoxWidth - 6, lineHeight);
        pdfDocument.drawText(box, item.getNotes(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * Skips the row when the weight is missing or not above zero, so a zero weight leaves the
     * second lower row (108 mm) empty instead of printing a zero value.
     */
    private void drawWeight(double x, double y, Consignment item) throws IOException {
        if (item.getWeight() != null && item.getWeight().isGreaterThan(Mass.ZERO)) {
            String value = new WeightFormatter(1, 1).format(item.getWeight()) + " kg";

            pdfDocument.setFont(BundleOrder.MEDIUM_REGULAR);

            BoxRect box = BoxRect.of(x, y + 2 * rowHeight + boxHeight + sectionGap + lineHeight, smallBoxWidth - 6, lineHeight);
            pdfDocument.drawText(box, value, Alignment.RIGHT, VerticalAlignment.CENTER, true);
        }
    }

    /**
     * Fourth lower row, at 120 mm: item code and service joined with "/".
     */
    private void drawBundleRow(double x, double y, Consignment item) throws IOException {
        pdfDocument.setFont(BundleOrder.MEDIUM_REGULAR);
        BoxRect box = BoxRect.of(x, y + 2 * rowHeight + boxHeight + sectionGap + 3 * lineHeight, smallBoxWidth - 6, lineHeight);
        pdfDocument.drawText(box, Strings.join("/", CollectionUtils.toList(new String[]{item.getCode(), item.getService()}), true), Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * The subject is bold and centred in the 14 mm gap row between the delivery box and the first
     * lower rule, starting 4 mm into that row.
     */
    private void drawPaletteCount(double x, double y) throws IOException {
        pdfDocument.setFont(BundleOrder.HEADLINE_BOLD);

        BoxRect box = BoxRect.of(x + 3, y + 2 * rowHeight + boxHeight + padding, smallBoxWidth - 6, sectionGap - padding);
        pdfDocument.drawText(box, consignment.getSubject(), Alignment.CENTER, VerticalAlignment.CENTER, true);
    }

    /**
     * First lower row, at 102 mm. In all five lower rows, values are right-aligned in the 76
     * mm-wide section, ending 6 units short of its right rule, so they share a row with the
     * left-aligned caption.
     */
    private void drawOrderNumber(double x, double y) throws IOException {
        pdfDocument.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect box = BoxRect.of(x, y + 2 * rowHeight + boxHeight + sectionGap, smallBoxWidth - 6, lineHeight);
        pdfDocument.drawText(box, consignment.getRemark(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * Second header row, rightmost cell (column 3, 46 mm wide, at 48 + 48 + 54 = 150 mm): the
     * consignment's e-mail, centred.
     */
    private void drawInternalSender(double x, double y) throws IOException {
        pdfDocument.setFont(BundleOrder.TITLE_BOLD);

        BoxRect box = BoxRect.of(x + column1Width + column2Width + column4Width + 3, y + rowHeight + padding, column3Width - 6, rowHeight - padding);
        pdfDocument.drawText(box, consignment.getEmail(), Alignment.CENTER, VerticalAlignment.CENTER, true);
    }

    /**
     * First header row, same rightmost cell: the item's address line, so this cell changes per
     * label while the one below it does not.
     */
    private void drawRecipientReference(double x, double y, Consignment item) throws IOException {
        pdfDocument.setFont(BundleOrder.TITLE_BOLD);

        BoxRect box = BoxRect.of(x + column1Width + column2Width + column4Width + 3, y + padding, column3Width - 6, rowHeight - padding);
        pdfDocument.drawText(box, item.getAddressLine(), Alignment.CENTER, VerticalAlignment.CENTER, true);
    }

    /**
     * Shown only when the consignment has a service name. The final flag passed to drawText is
     * true exactly when drawVariantLabel will also print a variant line in this cell.
     */
    private void drawInternalNotes(double x, double y, Consignment item) throws IOException {
        if (!Strings.isEmpty(consignment.getServiceName())) {
            pdfDocument.setFont(BundleOrder.SMALL);

            BoxRect box = BoxRect.of(x + column1Width + column2Width + 3, y + padding, column4Width - 6, rowHeight - padding);
            pdfDocument.drawText(box, consignment.getServiceName(), Alignment.LEFT, VerticalAlignment.TOP, !Strings.isEmpty(item.getPostcode()));
        }
    }

    /**
     * The outer frame's bottom edge is bottomOffset above the label height, at 132 mm. The header
     * verticals divide only the two header rows; the delivery area and the lower section get their
     * own dividers further down.
     */
    private void drawGrid(double x, double y, double width, double height) throws IOException {
        pdfDocument.setStroke(1, Color.BLACK);
        pdfDocument.moveTo(x, y);
        pdfDocument.lineToX(x + width);
        pdfDocument.lineToY(y + height - bottomOffset);
        pdfDocument.lineToX(x);
        pdfDocument.lineToY(y);

        pdfDocument.moveTo(x, y + rowHeight);
        pdfDocument.lineToX(x + width);

        pdfDocument.moveTo(x, y + 2 * rowHeight);
        pdfDocument.lineToX(x + width);

        pdfDocument.moveTo(x + column1Width, y);
        pdfDocument.lineToY(y + 2 * rowHeight);
        pdfDocument.moveTo(x + column1Width + column2Width, y);
        pdfDocument.lineToY(y + 2 * rowHeight);
        pdfDocument.moveTo(x + column1Width + column2Width + column4Width, y);
        pdfDocument.lineToY(y + 2 * rowHeight);

        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight);
        pdfDocument.lineToX(x + width);

        pdfDocument.moveTo(x + deliveryColumnWidth, y + 2 * rowHeight);
        pdfDocument.lineToY(y + 2 * rowHeight + boxHeight);

        pdfDocument.moveTo(x + deliveryColumnWidth, y + 2 * rowHeight);
        pdfDocument.lineToY(y + 2 * rowHeight + boxHeight);

        // The thin rule at 110 + 40 = 150 mm separates the side column and starts 5 mm below the
        // delivery box top.
        pdfDocument.setStroke(0.5, Color.BLACK);
        pdfDocument.moveTo(x + deliveryColumnWidth + deliveryRightWidth, y + 2 * rowHeight + mmToPoints(5));
        pdfDocument.lineToY(y + 2 * rowHeight + boxHeight);

        // Lower-left section: a full-weight rule at 102 mm, then thinner rules at 108, 114, 120
        // and 126 mm, each 76 mm wide.
        pdfDocument.setStroke(1, Color.BLACK);
        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight + sectionGap);
        pdfDocument.lineToX(x + smallBoxWidth);

        pdfDocument.setStroke(0.5, Color.BLACK);
        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight + sectionGap + lineHeight);
        pdfDocument.lineToX(x + smallBoxWidth);

        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight + sectionGap + 2 * lineHeight);
        pdfDocument.lineToX(x + smallBoxWidth);

        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight + sectionGap + 3 * lineHeight);
        pdfDocument.lineToX(x + smallBoxWidth);

        pdfDocument.moveTo(x, y + 2 * rowHeight + boxHeight + sectionGap + 4 * lineHeight);
        pdfDocument.lineToX(x + smallBoxWidth);

        // Right edge of the lower-left section, running from the delivery box bottom (88 mm) to
        // the frame bottom (132 mm).
        pdfDocument.setStroke(1, Color.BLACK);
        pdfDocument.moveTo(x + smallBoxWidth, y + 2 * rowHeight + boxHeight);
        pdfDocument.lineToY(y + height - bottomOffset);
    }

    /**
     * The caption is offset 3 by 9 raw document units from the cell corner, not millimetres, and
     * written with showText at the position moveTo sets.
     */
    private void drawFieldLabel(String text, double x, double y) throws IOException {
        pdfDocument.setFont(BundleOrder.SMALL_BOLD);
        pdfDocument.moveTo(x + 3, y + 9);
        pdfDocument.showText(text);
    }

    /**
     * Cell origins here match the rule positions in drawGrid, so changing a width constant moves
     * rules and captions together. The caption below the delivery box changes its wording on the
     * express flag.
     */
    private void drawFieldLabels(double x, double y) throws IOException {
        drawFieldLabel("Absender:", x, y);
        drawFieldLabel("Kunden-Nr. Absender:", x + column1Width, y);
        drawFieldLabel("Auftrags-/Aktionsbezeichnung:", x + column1Width + column2Width, y);
        drawFieldLabel("Anzahl Sendungen:", x + column1Width + column2Width + column4Width, y);

        drawFieldLabel("Einlieferer:", x, y + rowHeight);
        drawFieldLabel("Kunden-Nr. Einlieferer:", x + column1Width, y + rowHeight);
        drawFieldLabel("Interne Vermerke:", x + column1Width + column2Width, y + rowHeight);
        drawFieldLabel("Laufzeit:", x + column1Width + column2Width + column4Width, y + rowHeight);

        drawFieldLabel("Bereich für postalische Zwecke", x + deliveryColumnWidth, y + 2 * rowHeight);
        drawFieldLabel(consignment.isExpress() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", x, y + 2 * rowHeight + boxHeight);
        drawFieldLabel("Bereich für postalische Zwecke", x + smallBoxWidth, y + 2 * rowHeight + boxHeight);

        drawFieldLabel("Auftragsnummer:", x, y + 2 * rowHeight + boxHeight + sectionGap);
        drawFieldLabel("Bundgewicht:", x, y + 2 * rowHeight + boxHeight + sectionGap + lineHeight);
        drawFieldLabel("Paletten-Nr.:", x, y + 2 * rowHeight + boxHeight + sectionGap + 2 * lineHeight);
        drawFieldLabel("Bund-Nr./Bunde auf Palette:", x, y + 2 * rowHeight + boxHeight + sectionGap + 3 * lineHeight);
        drawFieldLabel("Bund-Nr. von Gesamtanzahl:", x, y + 2 * rowHeight + boxHeight + sectionGap + 4 * lineHeight);
    }

    /**
     * Fills column 1 of the first row with three newline-joined lines: project name, order number,
     * then post customer number and customer name joined by a space. The address goes in column 2.
     */
    private void drawSenderBlock(double x, double y) throws IOException {
        double col1 = column1Width;

        pdfDocument.setFont(BundleOrder.SMALL);
        BoxRect box = BoxRect.of(x + 3, y + padding, col1 - 6, rowHeight - padding);
        pdfDocument.drawTextScaled(box, Strings.join("\n", Arrays.asList(
                consignment.getProjectName(),
                consignment.getOrderNumber(),
                Strings.joinWrapped(" ", consignment.getPostCustomerNumber(), consignment.getCustomerName())
        ), true), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

        pdfDocument.setFont(BundleOrder.MEDIUM);
        BoxRect box2 = BoxRect.of(x + col1 + 3, y + padding, column2Width - 6, rowHeight - padding);
        pdfDocument.drawText(box2, consignment.getAddress(), Alignment.LEFT, VerticalAlignment.TOP, true);
    }

    private void drawRecipientBlock(double x, double y) throws IOException {
        double col1 = column1Width;

        pdfDocument.setFont(BundleOrder.SMALL_BOLD);
        pdfDocument.moveTo(x + 3, y + rowHeight + 9);
        pdfDocument.showText("Einlieferer:");

        // moveToX shifts only horizontally, so the column 2 caption shares the baseline set by the
        // preceding moveTo.
        pdfDocument.moveToX(x + col1 + 3);
        pdfDocument.showText("Kunden-Nr. Einlieferer:");

        pdfDocument.setFont(BundleOrder.SMALL);
        BoxRect centerBox = BoxRect.of(x + 3, y + rowHeight + padding, col1 - 6, rowHeight - padding);
        // Mirrors drawSenderBlock one row lower: city, postal code, then reference and shipment
        // type in column 1, and the delivery note in column 2.
        pdfDocument.drawTextScaled(centerBox, Strings.join("\n", Arrays.asList(
                consignment.getCity(),
                consignment.getPostalCode(),
                Strings.joinWrapped(" ", consignment.getReference(), consignment.getShipmentType())
        ), true), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

        pdfDocument.setFont(BundleOrder.MEDIUM);
        BoxRect rightBox = BoxRect.of(x + col1 + 3, y + rowHeight + padding, column2Width - 6, rowHeight - padding);
        pdfDocument.drawText(rightBox, consignment.getDeliveryNote(), Alignment.LEFT, VerticalAlignment.TOP, true);
    }
}
