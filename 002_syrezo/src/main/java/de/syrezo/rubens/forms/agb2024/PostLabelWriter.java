/*
 * Renders a landscape A4 PDF with one labelled slip per delivery unit of a mailing, four slips per
 * page in a two-by-two grid. write opens the PdfWriter, stores it in pdfDocument and, for each
 * unit in turn, picks a grid slot and calls drawSlip. drawSlip runs the frame and section methods
 * in a fixed order, each measuring from the slip's top-left corner (x, y). The methods share only
 * the writer's current font, stroke and position, which they set before drawing. Every draw method
 * depends on write having assigned pdfDocument first.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.FormFactory;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.forms.Address;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

public class PostLabelWriter {

    /**
     * Bold size-8 style for field captions; drawLocalities derives a size-7 variant from it with
     * withSize.
     */
    private final static TextStyle labelFontBold = TextStyle.create(8d, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD);

    private final static TextStyle smallFont = TextStyle.create(8d, "Delivery", Color.BLACK);

    private final static TextStyle titleFont = TextStyle.create(18d, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD);

    /**
     * Size-6 bold style for the captions of the bottom field grid and the postal-area caption.
     */
    private final static TextStyle tinyBoldFont = TextStyle.create(6d, "Delivery", Color.BLACK,
            TextStyle.Style.BOLD);

    /**
     * Plain size-8 style for bottom-grid values; drawDateField enlarges it to 12 with withSize.
     */
    private final static TextStyle valueFont = TextStyle.create(8d, "Delivery", Color.BLACK);

    /**
     * Each of the two top rows is this tall, so the middle section starts at y + 68 and captions
     * sit 8 below each row's top.
     */
    private static final int SECTION_OFFSET = 34; // Height of sections

    /**
     * Height of the middle section below the two top rows, so the bottom field grid starts at y +
     * 68 + 105 = y + 173.
     */
    private static final int BOX_HEIGHT = 105;

    /**
     * Width of the left field column of the bottom grid; the area to its right carries the
     * "Bereich für postalische Zwecke" caption.
     */
    private static final int BOX_WIDTH = 170;

    /**
     * Height of every bottom-grid row after the first.
     */
    private static final int LINE_HEIGHT = 15;

    /**
     * Height of the first bottom-grid row, the date row, so the second row starts at y + 173 + 23
     * = y + 196.
     */
    private static final int ROW_GAP = 23;

    /**
     * Converted by FormFactory.toSettings when the document is saved; its title is also printed
     * under each slip frame.
     */
    private final FormInfo settings;

    /**
     * Supplies sender, consignor, campaign, date, order number, the POSTAKTUELL and removal flags
     * and the delivery units.
     */
    private final Mailing data;

    /**
     * Assigned anew by each write call and null before the first; every draw method dereferences
     * it.
     */
    private PdfWriter pdfDocument;

    public PostLabelWriter(FormInfo settings, Mailing data) {
        this.settings = settings;
        this.data = data;
    }

    /**
     * Produces the whole PDF on the given stream; any IOException from creating, drawing or saving
     * is rethrown wrapped in a FormException. With no delivery units the loop draws nothing, and
     * the document is still saved, without slips or page numbers.
     */
    public void write(OutputStream stream) throws FormException {
        try {
            pdfDocument = FormFactory.create(stream, PageSize.A4_LANDSCAPE, null, null);
            pdfDocument.setFont(TextStyle.create(8d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));

            // page counts slots filled so far, not pages: page % 4 selects the grid position,
            // while pageNumber counts physical pages.
            int page = 0;
            int pageNumber = 1;

            final double pageWidth = pdfDocument.getPageWidth();
            final double pageHeight = pdfDocument.getPageHeight();
            final double margin = 20d;
            final double offset = 5d;
            final double gap = 10d;
            // Each slip takes half the page less the margin and half the gap. Example: on a page
            // 800 wide and 600 high a slip is 800/2 - 20 - 5 = 375 wide and 600/2 - 20 - 5 = 275
            // high.
            final double slipWidth = pageWidth / 2d - margin - gap / 2d;
            final double slipHeight = pageHeight / 2d - margin - gap / 2d;

            for (DeliveryUnit unit : data.getDeliveryUnits()) {
                // Slot 0 of each group of four begins a page via drawPageNumber before drawing the
                // top-left slip. Example: the fifth unit has page 4, so page number 2 is printed
                // on a new page and the unit goes top-left.
                if (page % 4 == 0) {
                    drawPageNumber(pageNumber);
                    pageNumber++;
                    // Top-row slips start at margin - offset = 15 from the top; bottom-row slips
                    // start at half the page height + 10 - 5.
                    drawSlip(margin, margin - offset, slipWidth, slipHeight, unit);
                } else if (page % 4 == 1) {
                    drawSlip(pageWidth / 2d + gap, margin - offset, slipWidth, slipHeight, unit);
                } else if (page % 4 == 2) {
                    drawSlip(margin, pageHeight / 2d + gap - offset, slipWidth, slipHeight, unit);
                } else if (page % 4 == 3) {
                    drawSlip(pageWidth / 2d + gap, pageHeight / 2d + gap - offset, slipWidth, slipHeight, unit);
                }
                page++;
            }
            // Saving happens once, after every unit has been placed.
            pdfDocument.saveDocument(null, null, FormFactory.toSettings(settings));
        } catch (IOException e) {
            throw new FormException(e);
        }
    }

    /**
     * Page number 1 draws on the writer's current page without calling newPage; every later number
     * opens a new page first, so the four following slips land on it.
     */
    private void drawPageNumber(int pageNumber) throws IOException {
        if (pageNumber != 1) {
            pdfDocument.newPage();
        }
        pdfDocument.setFont(TextStyle.create(8d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        // The box spans getPageHeight() - 20 to - 5, so the "- n -" text sits just inside that page
        // edge.
        pdfDocument.writeTextBox(Measure.of(2d, pdfDocument.getPageHeight() - 20d, pdfDocument.getPageWidth(), 15d),
                String.format("- %d -", pageNumber),
                Alignment.CENTER, VerticalAlignment.BOTTOM);
    }

    // Method to draw a single label
    private void drawSlip(double x, double y, double width, double height, DeliveryUnit unit) throws IOException {

        // Only the top-row methods scale with width; the middle and bottom parts use fixed offsets
        // from (x, y). drawLocalities and drawDistributionNote exclude each other through
        // data.isPostaktuell(), so only one of them fills the middle-right area.
        drawFrame(x, y, width, height);
        drawSender(x, y, width);
        drawConsignor(x, y, width);

        drawCampaign(x, y, width);
        drawInternalNotes(x, y, width);

        drawShipmentCount(x, y, width, unit);
        drawRunTime(x, y, width);

        drawPostaktuellBadge(x, y, width, unit);
        drawDeliveryTarget(x, y, width, unit);
        drawLocalities(x, y, width, unit);

        drawDistributionNote(x, y, unit);
        drawDateField(x, y);
        drawOrderNumber(x, y);
        drawUnitCount(x, y, unit);
        drawVolumeCount(x, y, unit);
        drawPalletInfo(x, y, unit);
        drawDistrictField(x, y);
    }

    // ========== TOP SECTION ==========

    private void drawSender(double x, double y, double width) throws IOException {
        // The top two rows are split into four equal columns. Example: width 375 gives colWidth
        // 93.75, so the column-2 caption starts at x + 95.75.
        final double colWidth = width / 4d;

        pdfDocument.setFont(labelFontBold);

        // Absender (Column 1)
        pdfDocument.moveTo(x + 2d, y + 8d);
        pdfDocument.writeText("Absender:");
        pdfDocument.moveTo(x + colWidth + 2d, y + 8d);
        pdfDocument.writeText("Kunden-Nr. Absender:");

        Address sender = data.getSender();
        // A null sender leaves only the two captions in the slip.
        if (sender != null) {
            // Write sender info
            pdfDocument.setFont(smallFont);
            // The box is 5 narrower than the column and 29 (SECTION_OFFSET - 5) high; top
            // alignment lets the three address lines run downward from the caption position.
            Measure box1 = Measure.of(x + 2d, y + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
            pdfDocument.writeTextBox(box1, formatAddress(sender), Alignment.LEFT, VerticalAlignment.TOP, true);

            // An empty customer number leaves the column-2 cell with its caption only.
            if (!StringUtils.isEmpty(sender.getCustomerNumber())) {
                // Write customer number
                box1 = Measure.of(x + colWidth + 2d, y + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
                pdfDocument.writeTextBox(box1, sender.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
            }
        }

    }

    private void drawConsignor(double x, double y, double width) throws IOException {
        // Same layout as drawSender, one row lower (y + SECTION_OFFSET), filled from the
        // consignor.
        final double colWidth = width / 4d;

        pdfDocument.setFont(labelFontBold);

        // Einlieferer (Column 1)
        pdfDocument.moveTo(x + 2d, y + SECTION_OFFSET + 8d);
        pdfDocument.writeText("Einlieferer:");
        pdfDocument.moveTo(x + colWidth + 2d, y + SECTION_OFFSET + 8d);
        pdfDocument.writeText("Kunden-Nr. Einlieferer:");

        Address consignor = data.getConsignor();
        if (consignor != null) {
            // Write consignor info
            pdfDocument.setFont(smallFont);
            Measure box1 = Measure.of(x + 2d, y + SECTION_OFFSET + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
            pdfDocument.writeTextBox(box1, formatAddress(consignor), Alignment.LEFT, VerticalAlignment.TOP, true);

            if (!StringUtils.isEmpty(consignor.getCustomerNumber())) {
                // Write customer number
                box1 = Measure.of(x + colWidth + 2d, y + SECTION_OFFSET + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
                pdfDocument.writeTextBox(box1, consignor.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP,
                        true);
            }
        }
    }

    /**
     * Builds a fixed three-line block: both line breaks are appended unconditionally, so an empty
     * line stays blank and the lines after it keep their positions. Example: line1 "A", empty
     * line2, line3 "C" gives "A\n\nC"; a null address gives "".
     */
    private String formatAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(address.getLine1())) {
            builder.append(address.getLine1());
        }
        builder.append("\n");
        if (!StringUtils.isEmpty(address.getLine2())) {
            builder.append(address.getLine2());
        }
        builder.append("\n");
        if (!StringUtils.isEmpty(address.getLine3())) {
            builder.append(address.getLine3());
        }
        return builder.toString();
    }

    private void drawCampaign(double x, double y, double width) throws IOException {
        // Column 3 of the first row; the campaign text is written only when non-empty, otherwise
        // the caption stands alone.
        final double colWidth = width / 4d;
        pdfDocument.setFont(labelFontBold);

        // Auftrags-/Aktionsbez. (Column 3)
        pdfDocument.moveTo(x + 2d * colWidth + 2d, y + 8d);
        pdfDocument.writeText("Auftrags-/Aktionsbez.:");
        if (!StringUtils.isEmpty(data.getCampaign())) {
            pdfDocument.setFont(smallFont);
            Measure box1 = Measure.of(x + 2d * colWidth + 2d, y + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
            pdfDocument.writeTextBox(box1, data.getCampaign(), Alignment.LEFT, VerticalAlignment.TOP, true, 8d);
        }
    }

    private void drawInternalNotes(double x, double y, double width) throws IOException {
        // Column 3 of the second row carries only its caption; nothing is filled in.
        final double colWidth = width / 4d;
        pdfDocument.setFont(labelFontBold);

        // Interne Vermerke (Column 3)
        pdfDocument.moveTo(x + 2d * colWidth + 2d, y + SECTION_OFFSET + 8d);
        pdfDocument.writeText("Interne Vermerke:");
        // no data
    }

    private void drawShipmentCount(double x, double y, double width, DeliveryUnit unit) throws IOException {
        // Column 4 of the first row shows the unit's shipment count in the size-18 bold title
        // style, centred in the cell; a null unit leaves only the caption.
        final double colWidth = width / 4d;
        pdfDocument.setFont(labelFontBold);

        // Anzahl Sendungen (Column 4)

        pdfDocument.moveTo(x + 3d * colWidth + 2d, y + 8d);
        pdfDocument.writeText("Anzahl Sendungen:");

        if (unit != null) {
            pdfDocument.setFont(titleFont);
            Measure box1 = Measure.of(x + 3d * colWidth + 2d, y + 8d, colWidth - 5d, SECTION_OFFSET - 5d);
            pdfDocument.writeTextBox(box1, Formats.formatInteger(unit.getShipmentCount()), Alignment.CENTER,
                    VerticalAlignment.CENTER,
                    true);
        }
    }

    private void drawRunTime(double x, double y, double width) throws IOException {
        // Column 4 of the second row always shows the fixed text "E+4", whatever the unit or
        // mailing data.
        final double colWidth = width / 4d;
        pdfDocument.setFont(labelFontBold);

        // Laufzeit (Column 4)
        pdfDocument.moveTo(x + 3d * colWidth + 2d, y + SECTION_OFFSET + 8d);
        pdfDocument.writeText("Laufzeit:");

        pdfDocument.setFont(titleFont);
        Measure box1 = Measure.of(x + 3d * colWidth + 2d, y + SECTION_OFFSET + 8d, colWidth - 5d,
                SECTION_OFFSET - 5d);
        pdfDocument.writeTextBox(box1, "E+4", Alignment.CENTER, VerticalAlignment.CENTER, true);

    }

    // ========== MIDDLE SECTION ==========
    private void drawPostaktuellBadge(double x, double y, double width, DeliveryUnit unit) throws IOException {
        pdfDocument.setFont(TextStyle.create(24d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        pdfDocument.writeTextBox(
                Measure.of(x + 5d, y + SECTION_OFFSET * 2d + 5d, width / 2d - 5d, 25d),
                "POSTAKTUELL",
                Alignment.LEFT, VerticalAlignment.CENTER);

        // A null unit or distribution skips the second line; a distribution value not listed in
        // the switch writes an empty box.
        if (unit != null && unit.getDistribution() != null) {
            String distribution;
            switch (unit.getDistribution()) {
                case ALLE_HAUSHALTE:
                    distribution = "an alle Haushalte";
                    break;
                case SAEMTLICHE_HAUSHALTE:
                    distribution = "an sämtliche Haushalte";
                    break;
                case HAUSHALTE_MIT_TAGESPOST:
                    distribution = "an Haushalte mit Tagespost";
                    break;
                default:
                    distribution = "";
                    break;
            }

            pdfDocument.setFont(TextStyle.create(16d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdfDocument.writeTextBox(
                    Measure.of(x + 5d, y + SECTION_OFFSET * 2d + 5d + 25d, width / 2d - 5d, 20d),
                    distribution, Alignment.LEFT, VerticalAlignment.CENTER);
        }

    }

    private void drawDeliveryTarget(double x, double y, double width, DeliveryUnit unit) throws IOException {
        // A null unit draws no delivery target.
        if (unit == null) {
            return;
        }

        // 118 is the bottom of the distribution line from drawPostaktuellBadge (y + 98 + 20), so
        // the target starts right below it.
        final double section3Top = y + 118d;
        final double targetX = x + 5d;

        // Write distribution target
        if (unit.getTitle() != null) {
            // With a title, it is written at size 28 in a 32-high box in the left half, and a
            // non-empty ZSP follows at size 14, 30 lower.
            pdfDocument.setFont(TextStyle.create(28d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdfDocument.writeTextBox(Measure.of(targetX + 5d, section3Top, width / 2d - 5d, 32d),
                    unit.getTitle(),
                    Alignment.LEFT, VerticalAlignment.CENTER);

            if (!StringUtils.isEmpty(unit.getZsp())) {
                pdfDocument.setFont(TextStyle.create(14d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
                pdfDocument.writeTextBox(Measure.of(targetX, section3Top + 30d, width / 2d - 10d, 20d),
                        "ZSP " + unit.getZsp(),
                        Alignment.LEFT, VerticalAlignment.CENTER);
            }

        } else if (!StringUtils.isEmpty(unit.getZsp())) {
            // Without a title the ZSP itself becomes the headline at size 28, 22 lower, in a box
            // as wide as the slip less 10; with neither, nothing is drawn.
            pdfDocument.setFont(TextStyle.create(28d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
            pdfDocument.writeTextBox(Measure.of(targetX, section3Top + 22d, width - 10d, 30d),
                    "ZSP " + unit.getZsp(),
                    Alignment.LEFT, VerticalAlignment.CENTER);
        }

    }

    private void drawLocalities(double x, double y, double width, DeliveryUnit unit) throws IOException {

        // Skipped for POSTAKTUELL mailings, where drawDistributionNote uses this area instead.
        if (data.isPostaktuell()) {
            return;
        }

        // X position for the vertical line
        final double lineX = x + width / 2d;
        final double section3Top = y + SECTION_OFFSET * 2d;

        // Draw vertical line
        final double section3Width = width / 4d;
        // The full-weight line splits the middle section at half width from y + 68 to y + 173; the
        // thinner one at three quarters starts 5 lower and is the right edge of the localities
        // text, which is section3Width - 2 wide from lineX + 2.
        pdfDocument.setStroke(1d, Color.BLACK);
        pdfDocument.moveTo(lineX, section3Top);
        pdfDocument.lineToY(section3Top + BOX_HEIGHT);

        // Draw small vertical line
        pdfDocument.setStroke(0.5d, Color.BLACK);
        pdfDocument.moveTo(lineX + section3Width, section3Top + 5d);
        pdfDocument.lineToY(section3Top + BOX_HEIGHT);

        // Write localities
        final double localityTop = section3Top + 2d;
        final double localityWidth = section3Width - 2d;

        pdfDocument.setFont(labelFontBold.withSize(7d));
        pdfDocument.writeTextBox(Measure.of(lineX + 2d, localityTop, section3Width, 10d),
                "Ortsteile / Verteilinformation:",
                Alignment.LEFT, VerticalAlignment.CENTER, true);

        // A null or empty locality list leaves only the caption.
        if (unit != null && !CollectionUtils.isNullOrEmpty(unit.getLocalities())) {
            List<String> localities;

            pdfDocument.setFont(TextStyle.create(10d, "Delivery", Color.BLACK));

            // A single locality with a null name stands for the whole place, so one fixed sentence
            // replaces the list.
            if (unit.getLocalities().size() == 1 && unit.getLocalities().get(0).getName() == null) {
                localities = List.of("gesamter Ort wurde selektiert");

            } else {
                // Otherwise each locality becomes one line "name [count]", for example "Nord
                // [120]", and the lines are joined with line breaks into one top-aligned box 95
                // high (BOX_HEIGHT - 10).
                localities = unit.getLocalities()
                        .stream()
                        .map(l -> String.format("%s [%d]", l.getName(), l.getCount()))
                        .collect(Collectors.toList());
            }

            pdfDocument.writeTextBox(Measure.of(lineX + 2d, localityTop + 10d, localityWidth, BOX_HEIGHT - 10d),
                    String.join("\n", localities),
                    Alignment.LEFT, VerticalAlignment.TOP, false, 8d);
        }

    }

    /**
     * Draws only for POSTAKTUELL mailings: a caption, a "nein" and a "ja" checkbox and, when the
     * unit has a note, a cross in "ja" with the note written as its Bearbeitungs-Nr. Positions use
     * the fixed x + 230 rather than a fraction of the width.
     */
    private void drawDistributionNote(double x, double y, DeliveryUnit unit) throws IOException {
        // Verteil Hinweis for POSTAKTUELL
        if (!data.isPostaktuell()) {
            return;
        }

        final double lineX = x + 230d;
        final double section3Top = y + 83d;

        pdfDocument.moveTo(lineX, section3Top);
        pdfDocument.beginText();
        pdfDocument.setFont(TextStyle.create(10d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        pdfDocument.writeTextLine("Verteilhinweis für POSTAKTUELL:");
        pdfDocument.endText();

        // Write checkboxes
        final double checkboxTop = section3Top + 5d;
        // With checkboxTop = y + 88, the "nein" box spans y + 93 to y + 108 and the "ja" box y +
        // 118 to y + 133, each 15 by 15.
        pdfDocument.setStroke(1d, Color.BLACK);

        // Empty box for "nein"
        pdfDocument.drawRect(lineX, checkboxTop + 5d, 15d, 15d, Color.WHITE);

        // Empty box for "ja"
        pdfDocument.drawRect(lineX, checkboxTop + 30d, 15d, 15d, Color.WHITE);

        pdfDocument.setFont(TextStyle.create(10d, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
        // Captions sit 25 right of the boxes, "nein" at checkboxTop + 16 and "ja" at checkboxTop +
        // 40, level with their boxes.
        pdfDocument.moveTo(lineX + 25d, checkboxTop + 11d + 5d);
        pdfDocument.beginText();
        pdfDocument.writeText("nein");
        pdfDocument.moveTo(lineX + 25d, checkboxTop + 25d + 15d);
        pdfDocument.writeText("ja, Bearbeitungs-Nr.");
        pdfDocument.endText();

        // With a null unit both boxes stay empty.
        if (unit == null) {
            // no data
            return;
        }

        // An empty note crosses "nein": one diagonal runs from (lineX, checkboxTop + 20) to (lineX
        // + 15, checkboxTop + 5), the other between the two remaining corners of that box.
        if (StringUtils.isEmpty(unit.getNote())) {
            // Check "nein"
            pdfDocument.moveTo(lineX, checkboxTop + 20d);
            pdfDocument.lineTo(lineX + 15d, checkboxTop + 20d - 15d);
            pdfDocument.moveTo(lineX, checkboxTop + 20d - 15d);
            pdfDocument.lineTo(lineX + 15d, checkboxTop + 20d);

        } else {
            // Write note
            pdfDocument.moveTo(lineX + 25d, checkboxTop + 40d + 12d);
            // The note is written at checkboxTop + 52, below the "ja" caption.
            pdfDocument.beginText();
            pdfDocument.writeText(unit.getNote());
            pdfDocument.endText();

            // Check "ja"
            pdfDocument.setStroke(1d, Color.BLACK);
            // Crosses the "ja" box, whose top and bottom edges are at checkboxTop + 30 and + 45.
            pdfDocument.moveTo(lineX, checkboxTop + 45d);
            pdfDocument.lineTo(lineX + 15d, checkboxTop + 45d - 15d);

            pdfDocument.moveTo(lineX, checkboxTop + 45d - 15d);
            pdfDocument.lineTo(lineX + 15d, checkboxTop + 45d);

        }

    }

    // ========== BOTTOM FIELDS ==========

    private void drawDateField(double x, double y) throws IOException {
        // Bottom-grid row 1 (y + 173 to y + 196); fieldY lies 1 below the row line.
        // data.isRemoval() selects the removal or the delivery date caption, and the date box
        // starts at fieldX + 65, 105 wide and 23 high, filling the row.
        final double fieldX = x + 2d;
        final double fieldY = y + 174d;
        final double labelWidth = 65d;
        final double fieldWidth = BOX_WIDTH - labelWidth;
        final double fieldHeight = 23d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        if (data.isRemoval()) {
            pdfDocument.writeText("Auslagerungsdatum:");
        } else {
            pdfDocument.writeText("Einlieferungsdatum:");
        }

        if (data.getDate() != null) {
            pdfDocument.setFont(valueFont.withSize(12d));

            // The pattern yields a two-digit day and month and a four-digit year, separated by
            // dots.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            String date = format.format(data.getDate());

            pdfDocument.writeTextBox(Measure.of(fieldX + labelWidth, fieldY, fieldWidth, fieldHeight),
                    date,
                    Alignment.CENTER, VerticalAlignment.CENTER, true);

        }
    }

    private void drawOrderNumber(double x, double y) throws IOException {
        // Row 2 (y + 196 to y + 211); the order number is right-aligned in a box 166 wide, ending
        // at x + 168, 2 left of the column's right line at x + 170.
        final double fieldX = x + 2d;
        final double fieldY = y + 197d;
        final double fieldWidth = 166d;
        final double fieldHeight = 15d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        pdfDocument.writeText("AM-Auftragsnummer:");

        if (data.getOrderNumber() != null) {
            pdfDocument.setFont(valueFont);
            pdfDocument.writeTextBox(Measure.of(fieldX, fieldY, fieldWidth, fieldHeight),
                    data.getOrderNumber(),
                    Alignment.RIGHT, VerticalAlignment.CENTER, true);
        }
    }

    private void drawUnitCount(double x, double y, DeliveryUnit unit) throws IOException {
        // Row 3 (y + 211 to y + 226) holds two right-aligned values in one row: index/total ending
        // at fieldX + 136 and the shipment count ending at fieldX + 166. Example: unit 3 of 12
        // shows "3/12" to the left of the count.
        final double fieldX = x + 2d;
        final double fieldY = y + 212d;

        final double labelWidth = 136d;
        final double fieldWidth = 166d;
        final double fieldHeight = 15d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        pdfDocument.writeText("Verteileinheit (VE) / Sendungen je VE:");

        if (unit != null) {
            pdfDocument.setFont(valueFont);
            pdfDocument.writeTextBox(Measure.of(fieldX, fieldY, labelWidth, fieldHeight),
                    String.format("%d/%d", unit.getUnitIndex(), unit.getUnitTotal()),
                    Alignment.RIGHT, VerticalAlignment.CENTER);
            pdfDocument.writeTextBox(Measure.of(fieldX, fieldY, fieldWidth, fieldHeight),
                    Formats.formatInteger(unit.getShipmentCount()),
                    Alignment.RIGHT, VerticalAlignment.CENTER);

        }
    }

    private void drawVolumeCount(double x, double y, DeliveryUnit unit) throws IOException {
        // Row 4 (y + 226 to y + 241), showing two shipment figures separated by " / ".
        final double fieldX = x + 2d;
        final double fieldY = y + 227d;

        final double fieldWidth = 166d;
        final double fieldHeight = 15d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        pdfDocument.writeText("Sendungen (VS) / abgerundet:");

        if (unit != null) {
            pdfDocument.setFont(valueFont);
            // A null getShipmentsRounded is shown as 0 in the second position; getRoundedShipments
            // goes to formatInteger unchanged as the first value.
            int roundedShipments = unit.getShipmentsRounded() == null ? 0 : unit.getShipmentsRounded();
            String value = Formats.formatInteger(unit.getRoundedShipments())
                    + " / " + Formats.formatInteger(roundedShipments);
            pdfDocument.writeTextBox(Measure.of(fieldX, fieldY, fieldWidth, fieldHeight), value, Alignment.RIGHT,
                    VerticalAlignment.CENTER);
        }

    }

    private void drawPalletInfo(double x, double y, DeliveryUnit unit) throws IOException {
        // Row 5 (y + 241 to y + 256): bundle number and bundles per pallet as "n / m", for example
        // "4 / 20".
        final double fieldX = x + 2d;
        final double fieldY = y + 242d;
        final double fieldWidth = 166d;
        final double fieldHeight = 15d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        pdfDocument.writeText("Bund-Nr. (Gebinde-ID) / Bunde auf Palette:");

        if (unit != null) {
            pdfDocument.setFont(valueFont);
            pdfDocument.writeTextBox(Measure.of(fieldX, fieldY, fieldWidth, fieldHeight),
                    String.format("%d / %d", unit.getBundleNumber(), unit.getBundlesPerPallet()),
                    Alignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    private void drawDistrictField(double x, double y) throws IOException {
        // Row 6 (y + 256 to y + 271) shows only its caption, with no value.
        final double fieldX = x + 2d;
        final double fieldY = y + 257d;

        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.moveTo(fieldX, fieldY + 7d);
        pdfDocument.writeText("Bezirks-Zusatzfeld (Händlerkennung):");
    }

    /**
     * Draws the slip grid and two fixed texts: the outer rectangle from the passed width and
     * height, two top rows split into quarters, and a six-row field column BOX_WIDTH wide at the
     * bottom left.
     */
    private void drawFrame(double x, double y, double width, double height) throws IOException {

        pdfDocument.setStroke(1d, Color.BLACK);
        // Outer rectangle
        pdfDocument.moveTo(x, y);
        pdfDocument.lineToX(x + width);
        pdfDocument.lineToY(y + height);
        pdfDocument.lineToX(x);
        pdfDocument.lineToY(y);

        // Horizontal divider 1 (top section)
        pdfDocument.moveTo(x, y + SECTION_OFFSET);
        pdfDocument.lineToX(x + width);

        // Horizontal divider 2 (top section)
        pdfDocument.moveTo(x, y + 2d * SECTION_OFFSET);
        pdfDocument.lineToX(x + width);

        // Vertical dividers (top section)
        final double colWidth = width / 4d;
        pdfDocument.moveTo(x + colWidth, y);
        pdfDocument.lineToY(y + 2d * SECTION_OFFSET);

        pdfDocument.moveTo(x + 2d * colWidth, y);
        pdfDocument.lineToY(y + 2d * SECTION_OFFSET);

        pdfDocument.moveTo(x + 3d * colWidth, y);
        pdfDocument.lineToY(y + 2d * SECTION_OFFSET);

        // Lines for Fields
        double fieldOffset = y + 2d * SECTION_OFFSET + BOX_HEIGHT;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + width);

        fieldOffset += ROW_GAP;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + BOX_WIDTH);

        fieldOffset += LINE_HEIGHT;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + BOX_WIDTH);

        fieldOffset += LINE_HEIGHT;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + BOX_WIDTH);

        fieldOffset += LINE_HEIGHT;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + BOX_WIDTH);

        fieldOffset += LINE_HEIGHT;
        pdfDocument.moveTo(x, fieldOffset);
        pdfDocument.lineToX(x + BOX_WIDTH);

        fieldOffset += LINE_HEIGHT;
        // After the last increment fieldOffset is y + 271; this vertical line at x + 170 runs from
        // there up to y + 173, closing the field column on the right.
        pdfDocument.moveTo(x + BOX_WIDTH, fieldOffset);
        pdfDocument.lineToY(y + 2d * SECTION_OFFSET + BOX_HEIGHT);

        // "Bereich für postalische Zwecke"
        pdfDocument.moveTo(x + BOX_WIDTH + 2d, y + SECTION_OFFSET * 2d + BOX_HEIGHT + 1d + 8d);
        // The caption sits at x + 172, y + 182, just right of the field column, in the first
        // bottom row.
        pdfDocument.setFont(tinyBoldFont);
        pdfDocument.writeText("Bereich für postalische Zwecke");

        // Settings in corner
        pdfDocument.setFont(TextStyle.create(6d, "Delivery", Color.BLACK));
        // The form title is written 6 below the frame's bottom edge, outside the slip, in a plain
        // size-6 style.
        pdfDocument.moveTo(x, y + height + 6d);
        pdfDocument.writeText(settings.getTitle());

    }

}
