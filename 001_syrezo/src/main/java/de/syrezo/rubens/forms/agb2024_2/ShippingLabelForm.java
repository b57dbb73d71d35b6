/*
 * Renders consignment labels into a PDF. write opens a landscape A5 or a portrait A4 document and
 * draws one label per consignment through drawConsignmentLabel, one per page in landscape and two
 * per page in portrait, placed 148.5 mm apart. Each label is a fixed grid from drawGrid filled by
 * helpers that read shared shipment data (sender, consignor, remark, description) and
 * per-consignment data (address line, product, notes, reference). Each text helper sets its own
 * font before drawing, so none relies on the font left by another. All helpers write to the
 * document field that write sets up, and layout constants are given in millimetres and converted
 * to points.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.text.Strings;
import de.syrezo.common.arrays.CollectionUtils;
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

public class ShippingLabelForm {
    // Randabstand
    private final static double MARGIN = LabelPrinter.mmToPoints(7);
    /**
     * Lifts the frame's bottom edge 2 mm above y + height; the outer frame and the lower vertical
     * lines end there.
     */
    private static final double LINE_INSET = LabelPrinter.mmToPoints(2);

    // Zeilenhöhe
    private static final double ROW_HEIGHT = LabelPrinter.mmToPoints(15);

    // Spaltenbreiten
    private final static double LABEL_WIDTH_LEFT = LabelPrinter.mmToPoints(48);
    private final static double LABEL_WIDTH_MIDDLE = LabelPrinter.mmToPoints(48);
    private final static double LABEL_WIDTH_RIGHT = LabelPrinter.mmToPoints(46);

    /**
     * Third top column: 210 − 48 − 48 − 46 − 14 = 54 mm, so the four top columns exactly fill the
     * 196 mm inside the margins.
     */
    private final static double FIELD_WIDTH = LabelPrinter.mmToPoints(210) - LABEL_WIDTH_LEFT - LABEL_WIDTH_MIDDLE - LABEL_WIDTH_RIGHT - 2 * MARGIN;
    /**
     * 150 mm equals 48 + 48 + 54, so the wide box ends exactly where the fourth top column begins.
     */
    private final static double WIDE_BOX_WIDTH = LabelPrinter.mmToPoints(150);

    /**
     * Middle box height; the rows below start at 2 × 15 + 55 = 85 mm from the label's top edge.
     */
    private final static double BOX_HEIGHT = LabelPrinter.mmToPoints(55);
    /**
     * Width of the lower-left block holding the date, pallet, bundle and shipment lines.
     */
    private final static double NARROW_BOX_WIDTH = LabelPrinter.mmToPoints(76);
    /**
     * Height of the pallet, bundle and shipment lines and of the bottom text strip.
     */
    private final static double LINE_HEIGHT = LabelPrinter.mmToPoints(6);
    private final static double SMALL_ROW_HEIGHT = LabelPrinter.mmToPoints(14);

    /**
     * Offset from a cell's top edge to its content box; content boxes then get the row height
     * minus this, 11 mm for a 15 mm row.
     */
    private final static double CELL_PADDING = LabelPrinter.mmToPoints(4);

    private final PdfContext sender;
    private final ShipmentData shipments;
    private final boolean landscape;

    /**
     * Set by write and used by every drawing helper.
     */
    private PdfDocument document;

    public ShippingLabelForm(PdfContext sender, ShipmentData shipments, boolean landscape) {
        this.sender = sender;
        this.shipments = shipments;
        this.landscape = landscape;
    }

    /**
     * Draws all labels and finishes the PDF; IOExceptions are rethrown as PdfException with a
     * German message.
     */
    public void write(OutputStream stream) throws PdfException {
        try {
            if (landscape) {
                document = LabelPrinter.createLabel(stream, PageFormat.A5_LANDSCAPE, null, null);
            } else {
                document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            }

            // The first page is opened up front and later pages only between labels, so the last
            // label is never followed by an empty page; with no items, only this page exists and
            // nothing is drawn on it.
            document.newPage();

            // Drawing area of one A5-sized label, 196 × 134 mm in points, the same in both modes.
            double width = LabelPrinter.mmToPoints(210) - 2 * MARGIN;
            double height = LabelPrinter.mmToPoints(148) - 2 * MARGIN;

            int labelIndex = 0;
            int perPage = 2;
            double offset = 0;

            for (int idx = 0; idx < shipments.getItems().size(); idx++) {
                if (landscape) {
                    drawConsignmentLabel(MARGIN, MARGIN, width, height, shipments.getItems().get(idx));
                    if (idx < shipments.getItems().size() - 1) {
                        document.newPage();
                    }
                } else {
                    // Portrait: the first label of a sheet sits at MARGIN, the second at 148.5 mm
                    // + MARGIN, half of A4's 297 mm height.
                    if (labelIndex < perPage) {
                        drawConsignmentLabel(MARGIN, offset + MARGIN, width, height, shipments.getItems().get(idx));
                        labelIndex++;
                        offset += LabelPrinter.mmToPoints(148.5);
                    }

                    // After the second label a new sheet is opened and the counters reset, unless
                    // this was the last consignment.
                    if ((labelIndex == perPage) && (idx != shipments.getItems().size() - 1)) {
                        document.newPage();
                        labelIndex = 0;
                        offset = 0;
                    }
                }
            }

            document.setInitialPage(1);
            document.finish(
                null, null,
                LabelPrinter.createOptions(sender));
        } catch (IOException e) {
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    /**
     * Draws one label at (x, y): grid first, then captions, then content. width and height only
     * affect the outer frame, the lower vertical lines and the bottom strip; every other position
     * is a fixed offset from x and y.
     */
    private void drawConsignmentLabel(double x, double y,
                                      double width, double height,
                                      Consignment consignment) throws IOException {
        drawGrid(x, y, width, height);

        drawLabels(x, y);

        drawSenderBlock(x, y);
        drawConsignorBlock(x, y);

        drawDateField(x, y, consignment);
        drawSenderField(x, y);
        drawAddressFields(x, y, consignment);

        drawServiceName(x, y);
        drawDeliveryText(x, y, consignment);
        drawVariant(x, y, consignment);
        drawPostalArea(x, y);
        drawPalletLine(x, y, consignment);
        drawBundleLine(x, y, consignment);

        drawOptionalHeader(x, y, width, height);
        drawShipmentFrame(x, y, width, height, consignment);
    }

    /**
     * For prepaid shipments only: the sender's footer text, left-aligned in the same bottom strip
     * where drawShipmentFrame places the reference on the right.
     */
    private void drawOptionalHeader(double x, double y,
                                    double width, double height) throws IOException {
        if (shipments.isPrepaid()) {
            document.setFont(BundleOrder.TINY);

            // The strip runs from y + height − 5 mm to y + height + 1 mm, i.e. 129 to 135 mm for
            // the 134 mm label height.
            BoxRect frame = BoxRect.of(x, y + height - LINE_HEIGHT + LabelPrinter.mmToPoints(1),
                width, LINE_HEIGHT);

            document.drawTextBox(frame, sender.getFooterText(),
                Alignment.LEFT, VerticalAlignment.BOTTOM, true);
        }
    }

    /**
     * Prints the consignment reference right-aligned in the bottom strip on every label.
     */
    private void drawShipmentFrame(double x, double y,
                                   double width, double height,
                                   Consignment consignment) throws IOException {
        document.setFont(BundleOrder.TINY);

        BoxRect frame = BoxRect.of(x, y + height - LINE_HEIGHT + LabelPrinter.mmToPoints(1),
            width, LINE_HEIGHT);

        document.drawTextBox(frame, consignment.getReference(),
            Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
    }

    /**
     * Adds 'Variante: …' in 8-point Courier to the top third-column cell, 4 mm below where
     * drawDateField starts the service name, and only when the postcode is set.
     */
    private void drawVariant(double x, double y, Consignment consignment) throws IOException {
        if (!Strings.isEmpty(consignment.getPostcode())) {
            document.setFont(TextStyle.of(8, "Courier", Color.BLACK));

            BoxRect box = BoxRect.of(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + 3, y + CELL_PADDING + LabelPrinter.mmToPoints(4),
                FIELD_WIDTH - 6, ROW_HEIGHT - CELL_PADDING);

            document.drawTextBox(box, "Variante: " + consignment.getPostcode(),
                Alignment.LEFT, VerticalAlignment.TOP, false);
        }
    }

    /**
     * Stacks three centred texts in the wide box: the service label at 36 points 14 mm into the
     * box, the service code at 30 points at 29 mm, then the title at 28 points.
     */
    private void drawDeliveryText(double x, double y, Consignment consignment) throws IOException {
        document.setFont(TextStyle.ofSelection(36, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD));

        BoxRect subLabel = BoxRect.of(
            x, y + 2 * ROW_HEIGHT + LabelPrinter.mmToPoints(14),
            WIDE_BOX_WIDTH, BOX_HEIGHT);

        document.drawTextBox(subLabel, BundleOrder.getServiceLabel(consignment.getProduct()),
            Alignment.CENTER, VerticalAlignment.TOP, true);

        String code = BundleOrder.getServiceCode(consignment.getProduct(), ProductType.INFOPOST_INTERNATIONAL);

        document.setFont(TextStyle.ofSelection(30, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD));

        BoxRect letterCode = BoxRect.of(
            x, y + 2 * ROW_HEIGHT + LabelPrinter.mmToPoints(29),
            WIDE_BOX_WIDTH, BOX_HEIGHT);

        document.drawTextBox(letterCode, code,
            Alignment.CENTER, VerticalAlignment.TOP, true);

        // The title takes the code's 29 mm slot when the code is empty; otherwise it sits at 40
        // mm, after the code.
        double offset = Strings.isEmpty(code) ?
            LabelPrinter.mmToPoints(29) :
            LabelPrinter.mmToPoints(40);

        document.setFont(TextStyle.ofSelection(28, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD));

        BoxRect label = BoxRect.of(
            x, y + 2 * ROW_HEIGHT + offset,
            WIDE_BOX_WIDTH, BOX_HEIGHT);

        document.drawTextBox(label, consignment.getTitle(),
            Alignment.CENTER, VerticalAlignment.TOP, true);
    }

    /**
     * Shipment description in 28-point bold, centred 2 mm into the wide box with a 3-point side
     * inset; drawDeliveryText starts 12 mm further in.
     */
    private void drawServiceName(double x, double y) throws IOException {
        document.setFont(TextStyle.ofSelection(28, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD));

        BoxRect nameBox = BoxRect.of(
            x + 3, y + 2 * ROW_HEIGHT + LabelPrinter.mmToPoints(2),
            WIDE_BOX_WIDTH - 6, BOX_HEIGHT);

        document.drawText(nameBox, shipments.getDescription(),
            Alignment.CENTER, VerticalAlignment.TOP);
    }

    /**
     * Bundle line at 85 + 14 + 6 = 105 mm: code and service joined with '/', right-aligned just
     * inside the narrow box.
     */
    private void drawBundleLine(double x, double y, Consignment consignment) throws IOException {
        document.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect nameBox = BoxRect.of(
            x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + LINE_HEIGHT,
            NARROW_BOX_WIDTH - 6, LINE_HEIGHT);

        String text = Strings.join("/",
            CollectionUtils.listOf(consignment.getCode(), consignment.getService()), true
        );

        document.drawTextBox(nameBox, text, Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * Pallet line at 85 + 14 = 99 mm shows the consignment notes right-aligned.
     */
    private void drawPalletLine(double x, double y, Consignment consignment) throws IOException {
        document.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect nameBox = BoxRect.of(
            x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT,
            NARROW_BOX_WIDTH - 6, LINE_HEIGHT);

        document.drawTextBox(nameBox, consignment.getNotes(),
            Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }

    /**
     * The remark goes into the second-row, third-column cell captioned 'Auftragsnummer:'.
     */
    private void drawSenderField(double x, double y) throws IOException {
        document.setFont(BundleOrder.MEDIUM);

        BoxRect box = BoxRect.of(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + 3, y + ROW_HEIGHT + CELL_PADDING,
            FIELD_WIDTH - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBox(box, shipments.getRemark(),
            Alignment.LEFT, VerticalAlignment.TOP, false);
    }

    /**
     * The subject is centred in the cell carrying the date caption at 85 mm, with 3 points of left
     * inset and 6 points less width.
     */
    private void drawPostalArea(double x, double y) throws IOException {
        document.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect box = BoxRect.of(x + 3, y + 2 * ROW_HEIGHT + BOX_HEIGHT + CELL_PADDING,
            NARROW_BOX_WIDTH - 6, SMALL_ROW_HEIGHT - CELL_PADDING);

        document.drawTextBox(box, shipments.getSubject(),
            Alignment.CENTER, VerticalAlignment.CENTER, true);
    }

    /**
     * Draws the label grid: the outer frame, two top rows split into four columns, the wide middle
     * box with the postal area to its right, and below it the narrow block, whose pallet, bundle
     * and shipment lines are split by 0.5-point rules.
     */
    private void drawGrid(double x, double y, double width, double height) throws IOException {
        // Rahmen
        document.setStroke(1, Color.BLACK);
        // Closed outer frame whose bottom edge sits LINE_INSET short of y + height.
        document.moveTo(x, y);
        document.lineToX(x + width);
        document.lineToY(y + height - LINE_INSET);
        document.lineToX(x);
        document.lineToY(y);

        // Zeilen (oben)
        document.moveTo(x, y + ROW_HEIGHT);
        document.lineToX(x + width);
        document.moveTo(x, y + 2 * ROW_HEIGHT);
        document.lineToX(x + width);

        // Spalten (oben)
        document.moveTo(x + LABEL_WIDTH_LEFT, y);
        document.lineToY(y + 2 * ROW_HEIGHT);
        document.moveTo(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE, y);
        document.lineToY(y + 2 * ROW_HEIGHT);
        // The fourth column starts at 48 + 48 + 54 = 150 mm, the same x as WIDE_BOX_WIDTH below.
        document.moveTo(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + FIELD_WIDTH, y);
        document.lineToY(y + 2 * ROW_HEIGHT);

        // Spalten (unten)
        document.moveTo(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT);
        document.lineToX(x + width - LABEL_WIDTH_RIGHT);
        document.moveTo(x + WIDE_BOX_WIDTH, y + 2 * ROW_HEIGHT);
        document.lineToY(y + height - LINE_INSET);

        // Zeilen (unten)
        document.setStroke(1, Color.BLACK);
        document.moveTo(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT);
        document.lineToX(x + NARROW_BOX_WIDTH);

        // Thin rules at 105, 111 and 117 mm between the pallet, bundle and shipment lines; the
        // stroke goes back to 1 point before the last column line.
        document.setStroke(0.5, Color.BLACK);
        document.moveTo(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + LINE_HEIGHT);
        document.lineToX(x + NARROW_BOX_WIDTH);

        document.moveTo(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + 2 * LINE_HEIGHT);
        document.lineToX(x + NARROW_BOX_WIDTH);

        document.moveTo(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + 3 * LINE_HEIGHT);
        document.lineToX(x + NARROW_BOX_WIDTH);

        // Spalten (unten)
        document.setStroke(1, Color.BLACK);
        document.moveTo(x + NARROW_BOX_WIDTH, y + 2 * ROW_HEIGHT + BOX_HEIGHT);
        document.lineToY(y + height - LINE_INSET);
    }

    /**
     * Writes a caption in small bold, 3 points from the cell's left edge and 9 points from its top
     * edge.
     */
    private void drawLabel(String text, double x, double y) throws IOException {
        document.setFont(BundleOrder.SMALL_BOLD);
        document.moveTo(x + 3, y + 9);
        document.showText(text);
    }

    /**
     * Captions for the grid cells; the date caption reads 'Auslagerungsdatum:' for express
     * shipments and 'Einlieferungsdatum:' otherwise.
     */
    private void drawLabels(double x, double y) throws IOException {
        drawLabel("Absender:", x, y);
        drawLabel("Kunden-Nr. Absender:", x + LABEL_WIDTH_LEFT, y);
        drawLabel("Auftrags-/Aktionsbezeichnung:", x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE, y);
        drawLabel("Anzahl Sendungen:", x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + FIELD_WIDTH, y);

        drawLabel("Einlieferer:", x, y + ROW_HEIGHT);
        drawLabel("Kunden-Nr. Einlieferer:", x + LABEL_WIDTH_LEFT, y + ROW_HEIGHT);
        drawLabel("Auftragsnummer:", x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE, y + ROW_HEIGHT);
        drawLabel("Bereich für postalische Zwecke", x + WIDE_BOX_WIDTH, y + 2 * ROW_HEIGHT);
        drawLabel(shipments.isExpress() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", x, y + 2 * ROW_HEIGHT + BOX_HEIGHT);
        drawLabel("Bereich für postalische Zwecke", x + NARROW_BOX_WIDTH, y + 2 * ROW_HEIGHT + BOX_HEIGHT);

        drawLabel("Palette:", x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT);
        drawLabel("Bund:", x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + LINE_HEIGHT);
        drawLabel("Sendungen:", x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + 2 * LINE_HEIGHT);
        drawLabel("Bereich für postalische Zwecke", x + NARROW_BOX_WIDTH, y + 2 * ROW_HEIGHT + BOX_HEIGHT);
    }

    /**
     * Fills the two first-row cells: the left one with project name, order number and customer
     * number plus name on separate lines, the middle one with the address.
     */
    private void drawSenderBlock(double x, double y) throws IOException {
        double width = LABEL_WIDTH_LEFT;

        document.setFont(BundleOrder.SMALL);

        BoxRect box = BoxRect.of(x + 3, y + CELL_PADDING,
            width - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBoxSpaced(box, Strings.join("\n", Arrays.asList(
                shipments.getProjectName(),
                shipments.getOrderNumber(),
                Strings.joinWrapped(" ",
                    shipments.getPostCustomerNumber(),
                    shipments.getCustomerName())
            ), true),
            Alignment.LEFT, VerticalAlignment.TOP,
            true, 6);

        document.setFont(BundleOrder.MEDIUM);

        BoxRect field = BoxRect.of(x + LABEL_WIDTH_LEFT + 3, y + CELL_PADDING,
            LABEL_WIDTH_MIDDLE - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBox(field, shipments.getAddress(),
            Alignment.LEFT, VerticalAlignment.TOP,
            true);
    }

    /**
     * Fills the two second-row cells: captions, then consignor details (city, postal code,
     * reference and shipment type) on the left and the delivery note in the middle.
     */
    private void drawConsignorBlock(double x, double y) throws IOException {
        double width = LABEL_WIDTH_LEFT;

        document.setFont(BundleOrder.SMALL_BOLD);
        document.moveTo(x + 3, y + ROW_HEIGHT + 9);
        document.showText("Einlieferer:");

        document.setX(x + width + 3);
        document.showText("Kunden-Nr. Einlieferer:");

        document.setFont(BundleOrder.SMALL);

        BoxRect box = BoxRect.of(x + 3, y + ROW_HEIGHT + CELL_PADDING,
            width - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBoxSpaced(box, Strings.join("\n", Arrays.asList(
                shipments.getCity(),
                shipments.getPostalCode(),
                Strings.joinWrapped(" ", shipments.getReference(), shipments.getShipmentType())
            ), true),
            Alignment.LEFT, VerticalAlignment.TOP, true, 6);

        document.setFont(BundleOrder.MEDIUM);

        BoxRect field = BoxRect.of(x + LABEL_WIDTH_LEFT + 3, y + ROW_HEIGHT + CELL_PADDING,
            LABEL_WIDTH_MIDDLE - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBox(field, shipments.getDeliveryNote(),
            Alignment.LEFT, VerticalAlignment.TOP, true);
    }

    /**
     * Service name in the top third-column cell, drawn only when set; the last flag is true
     * exactly when drawVariant will also write its 'Variante' line into this cell.
     */
    private void drawDateField(double x, double y, Consignment consignment) throws IOException {
        if (!Strings.isEmpty(shipments.getServiceName())) {
            document.setFont(BundleOrder.SMALL);

            BoxRect box = BoxRect.of(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + 3, y + CELL_PADDING,
                FIELD_WIDTH - 6, ROW_HEIGHT - CELL_PADDING);

            document.drawTextBox(box, shipments.getServiceName(),
                Alignment.LEFT, VerticalAlignment.TOP, !Strings.isEmpty(consignment.getPostcode()));
        }
    }

    /**
     * The consignment address line is printed twice: bold and centred in the top-right cell
     * captioned 'Anzahl Sendungen:', and right-aligned on the 'Sendungen:' line at 85 + 14 + 12 =
     * 111 mm.
     */
    private void drawAddressFields(double x, double y, Consignment consignment) throws IOException {
        document.setFont(BundleOrder.TITLE_BOLD);

        BoxRect box = BoxRect.of(x + LABEL_WIDTH_LEFT + LABEL_WIDTH_MIDDLE + FIELD_WIDTH + 3, y + CELL_PADDING,
            LABEL_WIDTH_RIGHT - 6, ROW_HEIGHT - CELL_PADDING);

        document.drawTextBox(box, consignment.getAddressLine(),
            Alignment.CENTER, VerticalAlignment.CENTER, true);

        document.setFont(BundleOrder.MEDIUM_REGULAR);

        BoxRect shipmentLabel = BoxRect.of(x, y + 2 * ROW_HEIGHT + BOX_HEIGHT + SMALL_ROW_HEIGHT + 2 * LINE_HEIGHT,
            NARROW_BOX_WIDTH - 6, LINE_HEIGHT);

        document.drawTextBox(shipmentLabel, consignment.getAddressLine(),
            Alignment.RIGHT, VerticalAlignment.CENTER, true);
    }
}
