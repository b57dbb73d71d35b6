/*
 * Renders one shipping label for each parcel of a Dispatch into a PDF written to the given stream.
 * render picks the sheet format from the compact flag, walks the parcels, opens pages through
 * startPage and places each label cell. drawLabel then calls the block painters in a fixed order;
 * each one draws on the shared canvas at offsets from the cell's top-left corner, using the order
 * and the current parcel. Every position comes from the static millimetre constants, so grid
 * lines, captions and values stay aligned only if those constants change together. The finished
 * document is saved with options built from the PdfContext.
 */
package de.syrezo.rubens.forms.agb2024;

import static de.syrezo.rubens.label.print.LabelPrinter.mmToPoints;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds the order being printed and, during render, the canvas that every private draw method
 * writes to; those methods are reached only through render.
 */
public class PostaktuellLabel {

    // Fonts
    private static final TextStyle countFont = InternationalOffices.LARGE_BOLD_FONT.withSize(18);
    /**
     * Caption font for the lower field rows and for the postal-area caption drawn with the grid.
     */
    private static final TextStyle smallFont = InternationalOffices.BOLD_SMALL_FONT.withSize(6);
    /**
     * Font for the values printed to the right of the lower field captions.
     */
    private static final TextStyle valueFont = InternationalOffices.BODY_FONT.withSize(8);

    // Layout constants (in points)
    private static final double addressRowHeight = mmToPoints(12);
    /**
     * Margin around each label cell. On an A4 sheet, neighbouring cells end up 2 * gap = 10 mm
     * apart.
     */
    private static final double gap = mmToPoints(5);
    /**
     * Lifts the bottom of the outer border above the cell bottom: 95 mm - 2 mm = 93 mm, which is
     * exactly where the fifth field row ends.
     */
    private static final double borderInset = mmToPoints(2);
    private static final double senderLabelWidth = mmToPoints(35); // ~35mm for sender labels column
    private static final double recipientLabelWidth = mmToPoints(35); // ~35mm for recipient labels column
    private static final double countColumnWidth = mmToPoints(26); // ~26mm for sendingCount/runtime column
    /**
     * Worked value: 148 - 35 - 35 - 26 - 10 = 42 mm. The four columns add up to 35 + 35 + 42 + 26
     * = 138 mm, which equals cellWidth in render, so the last divider plus the count column reach
     * the right border.
     */
    private static final double restColumnWidth = mmToPoints(148) - senderLabelWidth - recipientLabelWidth
            - countColumnWidth - 2 * gap; // rest up to margin
    /**
     * The order-title column, the internal-notes column and the district section all start 70 mm
     * from the cell's left edge.
     */
    private static final double leftColumnsWidth = senderLabelWidth + recipientLabelWidth; // ~70mm for left address
                                                                                           // columns
    private static final double deliveryBoxHeight = mmToPoints(36); // ~36mm for delivery sections

    // Fields
    private static final double fieldWidth = mmToPoints(60); // ~60mm for field labels
    /**
     * Below the delivery section, a fieldSpacing band holds the date, followed by five fieldHeight
     * rows: 24 + 36 + 8 + 5 * 5 = 93 mm.
     */
    private static final double fieldHeight = mmToPoints(5); // ~5mm per field row
    private static final double fieldSpacing = mmToPoints(8); // ~8mm spacing between fields

    // Adjust these values to fine-tune positions (in points)

    // Padding around content within each cell (left/right and top/bottom)
    private static final double padding = 2; // small padding inside cells

    // Common text box offset within a row - groups all text-related vertical
    // adjustments
    private static final double textOffset = 8; // offset for text content within boxes

    /**
     * Supplies the footer text and the options passed to save.
     */
    private final PdfContext shipment;
    /**
     * Source of the parcels and of the order-level values: origin, destination, label, reference,
     * dispatch date and the priority and express flags.
     */
    private final Dispatch order;
    /**
     * true gives one label per A6 landscape page; false gives four labels per A4 landscape page.
     */
    private final boolean compact;
    /**
     * Null until render assigns it; every draw method depends on it.
     */
    private PdfDocument canvas;

    /**
     * Stores the inputs only; nothing is drawn until render is called.
     */
    public PostaktuellLabel(final PdfContext shipment, final Dispatch order, final boolean compact) {
        this.shipment = shipment;
        this.order = order;
        this.compact = compact;
    }

    /**
     * Any IOException from creating, drawing or saving is rethrown wrapped in a PdfException.
     */
    public void render(final OutputStream stream) throws PdfException {
        try {
            // The cell size below is the same in both modes. Only the sheet size and the number of
            // cells per sheet differ.
            if (compact)
                this.canvas = LabelPrinter.createLabel(stream, PageFormat.A6_LANDSCAPE, null, null);
            else
                this.canvas = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE, null, null);
            // Sets a starting font. Each painter sets its own font before drawing.
            this.canvas.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));

            // i counts parcels so that i % 4 picks the cell on an A4 sheet; pageNumber is the
            // number of the next page to open.
            int i = 0;
            int pageNumber = 1;
            // 148 - 10 = 138 mm wide and 105 - 10 = 95 mm tall, i.e. an A6 landscape sheet minus a
            // 5 mm margin on each side. On A4 landscape the four cells sit in the four quarters.
            final double cellWidth = mmToPoints(148) - 2 * gap;
            final double cellHeight = mmToPoints(105) - 2 * gap;
            // With no parcels, no page is started and the canvas is saved without any label.
            for (final Parcel parcel : this.order.getParcels()) {
                // Determine page and cell position
                if (!compact) {
                    // four labels per sheet
                    if (i % 4 == 0) {
                        // A new sheet begins with every fourth parcel (i = 0, 4, 8, ...). That
                        // parcel takes the top-left cell.
                        startPage(pageNumber);
                        pageNumber++;
                        this.drawLabel(gap, gap, cellWidth, cellHeight, parcel);
                    } else if (i % 4 == 1) {
                        // x = 138 + 15 = 153 mm. The first cell ends at 5 + 138 = 143 mm, which
                        // leaves a 10 mm gap; this cell ends at 291 mm.
                        this.drawLabel((cellWidth + 3 * gap), gap, cellWidth, cellHeight, parcel);
                    } else if (i % 4 == 2) {
                        // y = 95 + 15 = 110 mm. The first row ends at 100 mm, and this row ends at
                        // 205 mm.
                        this.drawLabel(gap, (cellHeight + 3 * gap), cellWidth, cellHeight, parcel);
                    } else if (i % 4 == 3) {
                        this.drawLabel((cellWidth + 3 * gap), (cellHeight + 3 * gap), cellWidth, cellHeight, parcel);
                    }
                } else {
                    // one label per sheet
                    startPage(pageNumber);
                    // Every parcel gets its own page and the same cell position.
                    pageNumber++;
                    this.drawLabel(gap, gap, cellWidth, cellHeight, parcel);
                }

                i++;
            }
            // Saves once, after every parcel has been drawn.
            this.canvas.save(null, null, LabelPrinter.createOptions(this.shipment));
        } catch (IOException e) {
            throw new PdfException(e);
        }

    }

    /**
     * Starts page pageNumber. Page 1 uses the canvas as createLabel returned it; each later page
     * is appended with newPage.
     */
    private void startPage(int pageNumber) throws IOException {
        if (pageNumber != 1) {
            this.canvas.newPage();
        }

        // Only A4 sheets carry a "- n -" page number. Compact pages have none.
        if (!compact) {
            // The font is set again because the previous label's painters left a different font on
            // the canvas.
            this.canvas.setFont(TextStyle.create(8, "Delivery", Color.BLACK, Style.BOLD));
            this.canvas.drawText(BoxRect.of(2,
                    this.canvas.getPageHeight() - 20,
                    this.canvas.getPageWidth(),
                    15), String.format("- %d -", pageNumber), Alignment.CENTER, VerticalAlignment.BOTTOM);
        }
    }

    /**
     * The grid is drawn first and the text afterwards, so text lies over the lines. Each painter
     * handles a null parcel itself, most by printing only its caption.
     */
    private void drawLabel(final double x, final double y, final double width, final double height,
            final Parcel parcel) throws IOException {
        this.drawGridLines(x, y, width, height);
        this.drawSenderBlock(x, y);
        this.drawConsignorBlock(x, y);
        this.drawOrderTitle(x, y);
        this.drawInternalNotes(x, y);
        this.drawShipmentCount(x, y, parcel);
        this.drawRunTime(x, y);
        this.drawPostaktuellHeader(x, y, width, parcel);
        this.drawRecipientName(x, y, width, parcel);
        this.drawDistrictList(x, y, width, parcel);
        this.drawDeliveryNote(x, y, parcel);
        this.drawDateField(x, y);
        this.drawOrderNumberField(x, y);
        this.drawUnitField(x, y, parcel);
        this.drawTotalField(x, y, parcel);
        this.drawBundleField(x, y, parcel);
        this.drawDistrictField(x, y, parcel);
        this.drawFooterText(x, y, width, height);
        this.drawFooterNumber(x, y, width, height, parcel);
    }

    private void drawSenderBlock(final double x, final double y) throws IOException {
        // Top row: "Absender:" in the first column, "Kunden-Nr. Absender:" in the second
        final double label_width = senderLabelWidth;

        // "Absender:" label
        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        // Caption baselines sit textOffset below the row's top line. The value boxes start at the
        // same y and are top-aligned.
        this.canvas.moveTo(x + padding, y + textOffset);
        this.canvas.showText("Absender:");

        // "Kunden-Nr. Absender:" label at top row of second column
        this.canvas.moveTo(x + label_width + padding, y + textOffset);
        // The second column starts at senderLabelWidth, i.e. 35 mm.
        this.canvas.showText("Kunden-Nr. Absender:");

        // Sender
        final Person recipient = this.order.getOrigin();
        // With no origin, only the two captions are printed. The value in the second column comes
        // from getCustomerNumber and appears only when that is non-empty.
        if (recipient != null) {
            // Show FULL sender address in the first column
            this.canvas.setFont(InternationalOffices.SMALL_FONT);
            // Box height addressRowHeight - textOffset keeps the three address lines inside the 12
            // mm row.
            final BoxRect recipientAddressBox = BoxRect.of(x + padding, y + textOffset, label_width - 2 * padding,
                    addressRowHeight - textOffset);
            this.canvas.drawText(recipientAddressBox, this.formatAddress(recipient), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

            // Top row: client number value in second column
            if (!Strings.isEmpty(recipient.getCustomerNumber())) {
                // The customer number goes into the second column, which is recipientLabelWidth
                // wide.
                final BoxRect clientNoBox = BoxRect.of(x + label_width + padding, y + textOffset,
                        recipientLabelWidth - 2 * padding, addressRowHeight - textOffset);
                this.canvas.drawText(clientNoBox, recipient.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
            }
        }
    }

    /**
     * draws consignor
     */
    private void drawConsignorBlock(final double x, final double y) throws IOException {
        // Same layout as drawSenderBlock, shifted down by one addressRowHeight into the second row
        // and filled from getDestination.
        final double label_width = senderLabelWidth;

        // "Einlieferer:" label in the second row
        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        // The baseline is one 12 mm row below the sender captions.
        this.canvas.moveTo(x + padding, y + addressRowHeight + textOffset);
        this.canvas.showText("Einlieferer:");

        // "Kunden-Nr. Einlieferer:" label at bottom row of second column
        this.canvas.moveTo(x + label_width + padding, y + addressRowHeight + textOffset);
        this.canvas.showText("Kunden-Nr. Einlieferer:");

        // Destination (Consignor)
        final Person destination = this.order.getDestination();
        // A null destination leaves only the two captions.
        if (destination != null) {
            // Show FULL destination address in the bottom sub-row of the left column
            this.canvas.setFont(InternationalOffices.SMALL_FONT);
            final BoxRect consignorAddressBox = BoxRect.of(x + padding, y + addressRowHeight + textOffset,
                    label_width - 2 * padding, addressRowHeight - textOffset);
            this.canvas.drawText(consignorAddressBox, this.formatAddress(destination), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

            // An empty or missing customer number leaves the second column blank under its
            // caption.
            if (!Strings.isEmpty(destination.getCustomerNumber())) {
                // Bottom row: client number value in second column
                final BoxRect clientNoBox = BoxRect.of(x + label_width + padding, y + addressRowHeight + textOffset,
                        recipientLabelWidth - 2 * padding, addressRowHeight - textOffset);
                this.canvas.drawText(clientNoBox, destination.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
            }
        }
    }

    /**
     * Always produces three lines (title, company, full name), leaving a line empty when its part
     * is missing; for example, with no title the result is "\nCompany\nName". A null person gives
     * "".
     */
    private String formatAddress(final Person person) {
        if (person == null)
            return "";
        final StringBuilder buf = new StringBuilder();
        if (!Strings.isEmpty(person.getTitle()))
            buf.append(person.getTitle());
        buf.append("\n");
        if (!Strings.isEmpty(person.getCompanyName()))
            buf.append(person.getCompanyName());
        buf.append("\n");
        if (!Strings.isEmpty(person.getFullName()))
            buf.append(person.getFullName());
        return buf.toString();
    }

    /*
     * Auftrags-/Aktionsbez. (order title)
     */
    private void drawOrderTitle(final double x, final double y) throws IOException {
        // Third column, starting at leftColumnsWidth = 70 mm and restColumnWidth = 42 mm wide.
        final double startX = leftColumnsWidth;

        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        this.canvas.moveTo(x + startX + padding, y + textOffset);
        this.canvas.showText("Auftrags-/Aktionsbez.:");
        // With an empty or missing label, only the caption is printed.
        if (!Strings.isEmpty(this.order.getLabel())) {
            this.canvas.setFont(InternationalOffices.SMALL_FONT);
            final BoxRect orderTitleBox = BoxRect.of(x + startX + padding, y + textOffset, restColumnWidth - 2 * padding,
                    addressRowHeight - textOffset);
            this.canvas.drawText(orderTitleBox, this.order.getLabel(), Alignment.LEFT, VerticalAlignment.TOP, true, 6);
        }
    }

    /*
     * Interne Vermerke (internal)
     */
    private void drawInternalNotes(final double x, final double y) throws IOException {
        // Only the caption is printed; the cell under it stays empty.
        final double startX = leftColumnsWidth;

        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        this.canvas.moveTo(x + startX + padding, y + addressRowHeight + textOffset);
        this.canvas.showText("Interne Vermerke:");
    }

    /*
     * Anzahl Sendungen (shipments)
     */
    private void drawShipmentCount(final double x, final double y, final Parcel parcel) throws IOException {
        // Fourth column, starting at 70 + 42 = 112 mm.
        final double startX = leftColumnsWidth + restColumnWidth;

        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        this.canvas.moveTo(x + startX + padding, y + textOffset);
        this.canvas.showText("Anzahl Sendungen:");
        // With a null parcel, only the caption appears.
        if (parcel != null) {
            this.canvas.setFont(countFont);
            final BoxRect sendingCountBox = BoxRect.of(x + startX + padding, y + textOffset, countColumnWidth - padding,
                    addressRowHeight - textOffset);
            // The large centred number is parcel.getMaxWeight, the same value drawUnitField prints
            // at the right of its row.
            this.canvas.drawText(sendingCountBox, NumberFormatter.format(parcel.getMaxWeight()), Alignment.CENTER, VerticalAlignment.CENTER, true);
        }
    }

    /*
     * Laufzeit (run-time)
     */
    private void drawRunTime(final double x, final double y) throws IOException {
        // Same fourth column as the count, in the second row.
        final double startX = leftColumnsWidth + restColumnWidth;

        this.canvas.setFont(InternationalOffices.BOLD_SMALL_FONT);
        this.canvas.moveTo(x + startX + padding, y + addressRowHeight + textOffset);
        this.canvas.showText("Laufzeit:");
        this.canvas.setFont(countFont);
        final BoxRect runTimeBox = BoxRect.of(x + startX + padding, y + addressRowHeight + textOffset, countColumnWidth - padding,
                addressRowHeight - textOffset);
        // The value is the fixed text "E+4" for every order and parcel.
        this.canvas.drawText(runTimeBox, "E+4", Alignment.CENTER, VerticalAlignment.CENTER, true);
    }

    /*
     * "POSTAKTUELL"-logo
     */
    private void drawPostaktuellHeader(final double x, final double y, final double width, final Parcel parcel)
            throws IOException {
        // 24-point bold heading.
        this.canvas.setFont(TextStyle.create(24, "Delivery", Color.BLACK, Style.BOLD));

        // POSTAKTUELL text
        final double textX = x + 5;
        // 5 points below the line that closes the second address row, at 24 mm.
        final double textY = y + 2 * addressRowHeight + 5;
        // For a 138 mm cell, width / 2 - 5 ends the box just short of x + 69 mm, left of the
        // district divider at 70 mm.
        final BoxRect subjectBox = BoxRect.of(textX, textY, width / 2 - 5, 25);
        canvas.drawText(subjectBox,
                "POSTAKTUELL", Alignment.LEFT, VerticalAlignment.CENTER);

        // With no parcel or no project, no subtitle line is drawn.
        if (parcel != null && parcel.getProject() != null) {
            String projectText = "";
            // Any project value not matched here leaves projectText empty, so an empty box is
            // drawn.
            switch (parcel.getProject()) {
                case ALLE_HAUSHALTE:
                    projectText = "an alle Haushalte";
                    break;
                case SAEMTLICHE_HAUSHALTE:
                    projectText = "an sämtliche Haushalte";
                    break;
                case HAUSHALTE_MIT_TAGESPOST:
                    projectText = "an Haushalte mit Tagespost";
                    break;
            }
            canvas.setFont(TextStyle.create(16, "Delivery", Color.BLACK, Style.BOLD));
            // The subtitle begins 25 points down, right under the 25-point heading box.
            final BoxRect projectTitleBox = BoxRect.of(textX, textY + 25, width / 2 - 5, 20);
            canvas.drawText(projectTitleBox,
                    projectText, Alignment.LEFT, VerticalAlignment.CENTER);
        }
    }

    /*
     * Shipment type and ZSP header
     */
    private void drawRecipientName(final double x, final double y, final double width, final Parcel parcel)
            throws IOException {
        // With no parcel, nothing is drawn in this area.
        if (parcel == null)
            return;

        final double textX = x + 5;
        // 45 points under the heading top: 25 points for the heading box plus 20 for the subtitle
        // box.
        final double textY = y + 2 * addressRowHeight + 5 + 45;

        // With a shipment type, the type is printed large and any ZSP line goes 30 points below it
        // in 14 points. Without a type, the ZSP line alone is printed in the large font.
        if (parcel.getShipmentType() != null) {
            this.canvas.setFont(TextStyle.create(28, "Delivery", Color.BLACK, Style.BOLD));
            final BoxRect subjectBox = BoxRect.of(textX + 5, textY, width / 2 - 5, 32);
            canvas.drawText(subjectBox, parcel.getShipmentType(), Alignment.LEFT, VerticalAlignment.CENTER);

            // ZSP header if present
            if (!Strings.isEmpty(parcel.getDescription())) {
                canvas.setFont(TextStyle.create(14, "Delivery", Color.BLACK, Style.BOLD));
                final BoxRect zspBox = BoxRect.of(textX, textY + 30, width / 2 - 10, 20);
                canvas.drawText(zspBox,
                        "ZSP " + parcel.getDescription(), Alignment.LEFT, VerticalAlignment.CENTER);
            }
        } else if (!Strings.isEmpty(parcel.getDescription())) {
            canvas.setFont(TextStyle.create(28, "Delivery", Color.BLACK, Style.BOLD));
            // This box spans nearly the full cell width, unlike the half-width boxes in the other
            // branch.
            final BoxRect zspBox = BoxRect.of(textX, textY + 22, width - 10, 30);
            canvas.drawText(zspBox,
                    "ZSP " + parcel.getDescription(), Alignment.LEFT, VerticalAlignment.CENTER);
        }
    }

    /*
     * Ortsteile/Verteilinformation (districts)
     */
    private void drawDistrictList(final double x, final double y, final double width, final Parcel parcel)
            throws IOException {
        // Not shown for priority orders
        if (this.order.isPriority())
            return;

        // For a 138 mm cell, boxWidth = (138 - 70) / 2 = 34 mm, which puts the inner line at x +
        // 104 mm.
        final double startX = x + leftColumnsWidth;
        final double startY = y + 2 * addressRowHeight;
        final double boxWidth = (width - leftColumnsWidth) / 2;
        // A 1-point line continues the 70 mm column divider down through the 36 mm delivery
        // section.
        canvas.setStroke(1, Color.BLACK);
        canvas.moveTo(startX, startY);
        canvas.verticalLineTo(startY + deliveryBoxHeight);

        // A thinner line starts 5 points below the section top.
        canvas.setStroke(0.5, Color.BLACK);
        canvas.moveTo(startX + boxWidth, startY + 5);
        canvas.verticalLineTo(startY + deliveryBoxHeight);

        // Label "Ortsteile/Verteilinformation:"
        final double labelX = startX + padding;
        final double labelY = startY + textOffset;
        canvas.setFont(InternationalOffices.BOLD_SMALL_FONT.withSize(7));
        canvas.drawText(BoxRect.of(labelX, labelY,
                boxWidth, 10), "Ortsteile/Verteilinformation:", Alignment.LEFT, VerticalAlignment.CENTER, true);
        // With a null parcel or an empty line list, only the caption is printed.
        if (parcel != null) {
            if (!CollectionUtils.isEmpty(parcel.getLines())) {
                canvas.setFont(TextStyle.create(10, "Delivery", Color.BLACK));

                final List<String> lines;
                // A single line with no unit prints one fixed sentence. Otherwise each line
                // becomes "unit [amount]"; for example, unit Nord with amount 120 gives "Nord
                // [120]". %d needs an integral amount.
                if (parcel.getLines().size() == 1 && parcel.getLines().get(0).getUnit() == null)
                    lines = List.of("gesamter Ort wurde selektiert");
                else
                    lines = parcel.getLines().stream()
                            .map(m -> String.format("%s [%d]", m.getUnit(), m.getAmount()))
                            .collect(Collectors.toList());

                // The list starts 10 points under the caption and fills the rest of the section
                // height.
                final BoxRect districtsList = BoxRect.of(labelX, labelY + 10, boxWidth - padding,
                        deliveryBoxHeight - 10);
                canvas.drawText(districtsList,
                        String.join("\n", lines), Alignment.LEFT, VerticalAlignment.TOP, false, 8);
            }
        }
    }

    /**
     * Delivery note, only for priority orders.
     */
    private void drawDeliveryNote(final double x, final double y, final Parcel parcel) throws IOException {
        // Not shown for normal orders
        if (!this.order.isPriority())
            return;

        // A fixed 230-point offset from the cell's left edge, not derived from the column
        // constants.
        final double labelX = x + 230;
        final double labelY = y + 2 * addressRowHeight + 15;

        this.canvas.moveTo(labelX, labelY);
        // The heading font is set inside the saved state, so the font is set again before the
        // option texts.
        this.canvas.saveState();
        this.canvas.setFont(TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD));
        this.canvas.showTextLine("Verteilhinweis für POSTAKTUELL:");
        this.canvas.restoreState();

        final double boxStartX = x + 230;
        final double boxStartY = y + 2 * addressRowHeight + 15 + 5;
        canvas.setStroke(1, Color.BLACK);
        // Two 15-point boxes filled white: the first spans y + 5 to y + 20, the second y + 30 to y
        // + 45.
        canvas.drawBox(boxStartX, boxStartY + 5, 15, 15, Color.WHITE);
        canvas.drawBox(boxStartX, boxStartY + 30, 15, 15, Color.WHITE);

        canvas.setFont(TextStyle.create(10, "Delivery", Color.BLACK, Style.BOLD));
        // The baselines 16 and 40 sit near the bottom of each box, next to it at 25 points in.
        this.canvas.moveTo(boxStartX + 25, boxStartY + 16);
        this.canvas.saveState();
        this.canvas.showText("nein");
        this.canvas.moveTo(boxStartX + 25, boxStartY + 40);
        this.canvas.showText("ja, Bearbeitungs-Nr.");
        this.canvas.restoreState();

        // With a null parcel, both boxes stay unmarked.
        if (parcel != null) {
            // An empty header crosses the first ("nein") box corner to corner. A non-empty header
            // is printed and the second ("ja") box is crossed.
            if (Strings.isEmpty(parcel.getHeader())) {
                canvas.moveTo(boxStartX, boxStartY + 20);
                canvas.lineTo(boxStartX + 15, boxStartY + 5);
                canvas.moveTo(boxStartX, boxStartY + 5);
                canvas.lineTo(boxStartX + 15, boxStartY + 20);
            } else {
                // 52 = 40 + 12 puts the header one line under the "ja, Bearbeitungs-Nr." text.
                canvas.moveTo(boxStartX + 25, boxStartY + 40 + 12);
                canvas.saveState();
                canvas.showText(parcel.getHeader());
                canvas.restoreState();

                canvas.setStroke(1, Color.BLACK);
                canvas.moveTo(boxStartX, boxStartY + 45);
                canvas.lineTo(boxStartX + 15, boxStartY + 30);
                canvas.moveTo(boxStartX, boxStartY + 30);
                canvas.lineTo(boxStartX + 15, boxStartY + 45);
            }
        }

    }

    /*
     * Einlieferungsdatum (shipping date)
     */
    private void drawDateField(final double x, final double y) throws IOException {
        // The date sits in the fieldSpacing band directly under the 60 mm line. The +1 keeps it
        // clear of that line.
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        // The express flag changes only the caption, not the value.
        if (this.order.isExpress())
            this.canvas.showText("Auslagerungsdatum:");
        else
            this.canvas.showText("Einlieferungsdatum:");

        // Date value
        if (this.order.getDispatchDate() != null) {
            canvas.setFont(InternationalOffices.TITLE_BOLD_FONT.withSize(12));
            // Day, month and four-digit year, separated by dots. A new formatter is created on
            // each call, so none is shared.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            final String dateStr = dateFormat.format(this.order.getDispatchDate());
            // The caption uses the first 65 points. The date is centred in the remaining
            // fieldWidth - 65 points, across the full band height.
            final BoxRect dateBox = BoxRect.of(x + padding + 65, fieldY, fieldWidth - 65, fieldSpacing);
            canvas.drawText(dateBox, dateStr, Alignment.CENTER, VerticalAlignment.CENTER,
                    true);
        }
    }

    /*
     * AM-Auftragsnummer (order number)
     */
    private void drawOrderNumberField(final double x, final double y) throws IOException {
        // First 5 mm row, from 68 mm to 73 mm.
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        this.canvas.showText("AM-Auftragsnummer:");
        if (this.order.getReference() != null) {
            this.canvas.setFont(valueFont);
            // The caption is placed left via moveTo. The value is right-aligned in a box spanning
            // the row, so both share the row.
            final BoxRect orderNumBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding, fieldHeight);
            canvas.drawText(orderNumBox,
                    this.order.getReference(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
        }
    }

    /*
     * Verteileinheit (VE) (packaging unit)
     */
    private void drawUnitField(final double x, final double y, final Parcel parcel) throws IOException {
        // Second row, from 73 mm to 78 mm.
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + fieldHeight + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        this.canvas.showText("Verteileinheit (VE) / Sendungen je VE:");

        if (parcel != null) {
            this.canvas.setFont(valueFont);
            // Two values share this row: "quantity/minWeight" is right-aligned 30 points short of
            // the edge, and maxWeight is right-aligned at the edge. For example, 4 and 250 give
            // "4/250". %d needs integral values.
            final BoxRect ueBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding - 30, fieldHeight);
            canvas.drawText(ueBox, String.format("%d/%d", parcel.getQuantity(), parcel.getMinWeight()),
                    Alignment.RIGHT, VerticalAlignment.CENTER);

            final BoxRect inhoverBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding, fieldHeight);
            canvas.drawText(inhoverBox, NumberFormatter.format(parcel.getMaxWeight()),
                    Alignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    /*
     * Sendungen (VS) / abgerundet
     */
    private void drawTotalField(final double x, final double y, final Parcel parcel) throws IOException {
        // Third row, from 78 mm to 83 mm.
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 2 * fieldHeight + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        this.canvas.showText("Sendungen (VS) / abgerundet:");
        if (parcel != null) {
            this.canvas.setFont(valueFont);
            // A null start index is printed as 0, e.g. "1.200 / 0" if NumberFormatter groups
            // thousands that way.
            final int startIndex = parcel.getStartIndex() == null ? 0 : parcel.getStartIndex();
            final String inhoverBox = NumberFormatter.format(parcel.getHeight()) + " / " +
                    NumberFormatter.format(startIndex);
            final BoxRect boxowerBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding, fieldHeight);
            canvas.drawText(boxowerBox,
                    inhoverBox, Alignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    /*
     * Bund-Nr. (Gebinde-ID) / Bunde auf Palette
     */
    private void drawBundleField(final double x, final double y, final Parcel parcel) throws IOException {
        // Fourth row, from 83 mm to 88 mm. A null footer prints "-", so line number 3 gives "3 /
        // -".
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 3 * fieldHeight + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        this.canvas.showText("Bund-Nr. (Gebinde-ID) / Bunde auf Palette:");
        if (parcel != null) {
            this.canvas.setFont(valueFont);
            final BoxRect boxowerBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding, fieldHeight);
            canvas.drawText(boxowerBox,
                    String.format("%d / %s", parcel.getLineNumber(),
                            parcel.getFooter() != null ? parcel.getFooter() : "-"),
                    Alignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    /*
     * Bezirks-Zusatzfeld (district note)
     */
    private void drawDistrictField(final double x, final double y, final Parcel parcel) throws IOException {
        // Fifth row, from 88 mm to 93 mm, ending at the bottom of the outer border.
        final double fieldY = y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 4 * fieldHeight + 1;
        this.canvas.setFont(smallFont);
        this.canvas.moveTo(x + padding, fieldY + textOffset - 1);
        this.canvas.showText("Bezirks-Zusatzfeld (Händlerkennung):");
        // A null note leaves only the caption.
        if (parcel != null && parcel.getNote() != null) {
            this.canvas.setFont(valueFont);
            final BoxRect boxowerBox = BoxRect.of(x + padding, fieldY, fieldWidth - 2 * padding, fieldHeight);
            canvas.drawText(boxowerBox,
                    parcel.getNote(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
        }
    }

    /**
     * The rect spans from height - LINE_HEIGHT + 0.5 mm to height + 0.5 mm, below the border
     * (which ends at height - 2 mm) and half a millimetre past the cell.
     */
    private void drawFooterText(final double x, final double y, final double width, final double height) throws IOException {
        this.canvas.setFont(InternationalOffices.TINY_FONT);
        final BoxRect rect = BoxRect.of(x,
                y + height - AgbLabelLayout.LINE_HEIGHT + mmToPoints(.5),
                width, AgbLabelLayout.LINE_HEIGHT);
        // drawFooterNumber uses the same rect, right-aligned, so text and number share one line at
        // opposite ends.
        this.canvas.drawText(rect, this.shipment.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
    }

    /**
     * Shares drawFooterText's rect. With a null parcel, only the footer text appears on that line.
     */
    private void drawFooterNumber(final double x, final double y, final double width, final double height, final Parcel parcel)
            throws IOException {
        this.canvas.setFont(InternationalOffices.TINY_FONT);
        final BoxRect rect = BoxRect.of(x,
                y + height - AgbLabelLayout.LINE_HEIGHT + mmToPoints(.5),
                width, AgbLabelLayout.LINE_HEIGHT);
        if (parcel != null)
            this.canvas.drawText(rect, NumberFormatter.format(parcel.getEndIndex()), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
    }

    private void drawGridLines(final double x, final double y, final double width, final double height)
            throws IOException {
        // Every grid line is 1 point wide.
        this.canvas.setStroke(1, Color.BLACK);

        // Outer border
        this.canvas.moveTo(x, y);
        this.canvas.horizontalLineTo(x + width);
        this.canvas.verticalLineTo(y + height - borderInset);
        this.canvas.horizontalLineTo(x);
        this.canvas.verticalLineTo(y);

        // Horizontal lines below the two address rows
        this.canvas.moveTo(x, y + addressRowHeight);
        this.canvas.horizontalLineTo(x + width);

        this.canvas.moveTo(x, y + (2 * addressRowHeight));
        this.canvas.horizontalLineTo(x + width);

        // Column dividers within the two address rows
        this.canvas.moveTo(x + senderLabelWidth, y);
        this.canvas.verticalLineTo(y + (2 * addressRowHeight));

        this.canvas.moveTo(x + senderLabelWidth + recipientLabelWidth, y);
        this.canvas.verticalLineTo(y + (2 * addressRowHeight));

        this.canvas.moveTo(x + senderLabelWidth + recipientLabelWidth + restColumnWidth, y);
        this.canvas.verticalLineTo(y + (2 * addressRowHeight));

        // Horizontal line below the delivery section
        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight);
        this.canvas.horizontalLineTo(x + width);

        // Horizontal lines between the field rows
        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing);
        this.canvas.horizontalLineTo(x + fieldWidth);

        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + fieldHeight);
        this.canvas.horizontalLineTo(x + fieldWidth);

        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 2 * fieldHeight);
        this.canvas.horizontalLineTo(x + fieldWidth);

        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 3 * fieldHeight);
        this.canvas.horizontalLineTo(x + fieldWidth);

        this.canvas.moveTo(x, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 4 * fieldHeight);
        this.canvas.horizontalLineTo(x + fieldWidth);

        // Right edge of the field rows
        this.canvas.moveTo(x + fieldWidth, y + 2 * addressRowHeight + deliveryBoxHeight + fieldSpacing + 5 * fieldHeight);
        this.canvas.verticalLineTo(y + 2 * addressRowHeight + deliveryBoxHeight);

        // "Bereich für postalische Zwecke" text next to the field rows
        this.canvas.moveTo(x + fieldWidth + padding, y + 2 * addressRowHeight + deliveryBoxHeight + 1 + textOffset);
        this.canvas.setFont(smallFont);
        this.canvas.showText("Bereich für postalische Zwecke");
    }
}
