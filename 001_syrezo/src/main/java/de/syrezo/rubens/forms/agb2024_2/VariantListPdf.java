/*
 * Draws a variant list PDF: a header, address and date boxes, then a table with one row per
 * shipment group, and for every international service region except the surcharge region a cell
 * split into count and weight, followed by totals, surcharges and a sum row. write opens a
 * FormDocument, draws the fixed boxes and hands the canvas to drawEntries. drawEntries lays out
 * rows top-down in steps of 5, starting a new page after 20 rows on the first page and after every
 * 27 rows after that. Headers, rows and totals all iterate the same availableServices set, so
 * their columns line up. The writer field is set in write and used by every drawing method.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class VariantListPdf extends DeliveryNoteForm {
    /**
     * Width shared by all region columns; they start at x + 72.5, so 72.5 + 204.5 = 277 puts the
     * last region divider on the table's right border.
     */
    private static final double TABLE_WIDTH = 204.5;

    /**
     * The first page has the address boxes above the table, so rows start at y 87; 20 rows end at
     * 187, and totals, surcharges and sum then sit at 187, 192 and 197.
     */
    private static final int FIRST_PAGE_ROWS = 20;
    /**
     * Later pages start rows at y 51, so 27 rows end at 186.
     */
    private static final int ROWS_PER_PAGE = 27;

    private final AgbVersion settings;
    /**
     * May be null; drawEntries then draws 12 empty rows, and the sum row leaves its count and
     * weight cells blank.
     */
    private final List<ShipmentGroup> entries;
    private final ShipmentGroup totals;
    /**
     * May be null; its getGroupCode value is the surcharge count, and nothing is printed unless
     * that count is above zero.
     */
    private final ShipmentGroup surcharges;
    /**
     * Printed in the sum row only when entries is non-null, and totalWeight must then be non-null.
     */
    private final int shipmentCount;
    private final Mass totalWeight;

    public VariantListPdf(PdfContext ctx, AgbVersion settings, String projectNr, Date deliveryDate, Person sender,
            Person orderer, List<ShipmentGroup> entries, ShipmentGroup totals, ShipmentGroup surcharges, int shipmentCount,
            Mass totalWeight, boolean addQrCode) {
        super(ctx, projectNr, deliveryDate, sender, orderer, addQrCode);
        this.settings = settings;
        this.entries = CollectionUtils.copyOf(entries);
        this.totals = totals;
        this.surcharges = surcharges;
        this.shipmentCount = shipmentCount;
        this.totalWeight = totalWeight;
    }

    /**
     * The finally block closes the writer even when a drawing step fails, and any IOException from
     * drawing or closing is rethrown wrapped in PdfException. The barcode drawn last lands on the
     * final page; drawEntries draws one on each earlier page before it breaks.
     */
    @Override
    public void write(OutputStream out)
    throws PdfException {
        try {
            try {
                // Kept in the field because drawHeader and drawEntries need it for page numbers
                // and new pages.
                this.writer = new FormDocument(out, true);
                PdfCanvas canvas = this.writer.getCanvas();
                drawHeader(canvas);
                drawDelivererBox(canvas, 10, 32);
                drawSenderBox(canvas, 148.5, 32);
                drawProjectBox(canvas, 10, 52);
                drawAcceptanceDateBox(canvas, 148.5, 52);
                drawEntries(canvas, 10, 68);
                drawBarcodeIfEnabled(canvas, 11, 197);
            } finally {
                this.writer.close();
            }
        }catch(IOException ex) {
            throw new PdfException(ex);
        }
    }

    private void drawHeader(PdfCanvas canvas)
    throws IOException {
        // Sets the heavier rule width again on each page, because drawRowLines leaves it at 0.05.
        canvas.setLineWidth(0.3);

        canvas.moveTo(10, 10);
        canvas.lineTo(287, 10);
        canvas.moveTo(10, 24);
        canvas.lineTo(287, 24);

        drawDeliveryTitle(canvas);

        canvas.drawText(10, 13, "Variantenliste - Stückzahl und Gewichtsberechnung");

        canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
        canvas.drawText(10, 18, "Anlage zur Einlieferungsliste " + context.infopostOrDialogName(this.settings) + " International / VarioPlus International");

        canvas.drawTextBox(10, 13, 287, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);

        // The page label appears only when the rows need more than one page; getPageNumber reads
        // the writer's current page, so each redrawn header shows its own number.
        if(pageCount() > 1)
            canvas.drawTextBox(10, 18, 287, 24, String.format("Seite %d von %d", this.writer.getPageNumber(), pageCount()), TextAlignment.RIGHT, VerticalAlignment.TOP);
    }

    private void drawEntries(PdfCanvas canvas, double x, double y)
    throws IOException {
        drawTitle(canvas, x, y);
        y += 9;

        drawColumnHeaders(canvas, x + 1, y);
        y += 10;

        // Without entries the loop still runs 12 times, so an empty form gets blank ruled rows.
        for(int i = 0; i < (this.entries != null ? this.entries.size() : 12); ++i) {
            // Breaks before rows 20, 47, 74 and so on; for i below 20, i - 20 lies between -20 and
            // -1, which is never a multiple of 27, so the first page needs no separate test. This
            // must agree with pageCount, which feeds the page label.
            if((i - FIRST_PAGE_ROWS) % ROWS_PER_PAGE == 0) {
                // page break

                drawBarcodeIfEnabled(canvas, 11, 197);

                this.writer.newPage();
                drawHeader(canvas);
                // Later pages have no address boxes, so the title starts at y 32 instead of 68.
                x = 10;
                y = 32;
                drawTitle(canvas, x, y);
                y += 9;

                drawColumnHeaders(canvas, x + 1, y);
                y += 10;
            }

            drawEntry(canvas, x + 1, y, i);
            y += 5;
        }

        // Totals, surcharges and sum follow the last row with no page check, so they share its
        // page.
        drawTotals(canvas, x + 1, y);
        y += 5;

        drawSurcharges(canvas, x + 1, y);
        y += 5;

        drawSum(canvas, x + 1, y);
    }

    private void drawTitle(PdfCanvas canvas, double x, double y)
    throws IOException {
        drawDeliveryTitle(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Variantenliste", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    private void drawColumnHeaders(PdfCanvas canvas, double x, double y)
    throws IOException {
        drawDeliverySmallLabel(canvas);
        // Frame 10 high; the dividers at 38.5, 55 and 71.5 separate the name, count and
        // weight-per-shipment columns.
        canvas.drawRect(x, y, x + 277, y + 10);

        canvas.moveTo(x + 38.5, y);
        canvas.lineTo(x + 38.5, y + 10);
        canvas.moveTo(x + 55, y);
        canvas.lineTo(x + 55, y + 10);
        canvas.moveTo(x + 71.5, y);
        canvas.lineTo(x + 71.5, y + 10);

        // A tab rising 5 above the frame over the region columns holds the caption drawn at the
        // end of this method.
        canvas.moveTo(x + 71.5, y);
        canvas.lineTo(x + 71.5, y - 5);
        canvas.lineTo(x + 277, y - 5);
        canvas.lineTo(x + 277, y);

        // Splits the region area into a region-name line and a sub-header line.
        canvas.moveTo(x + 71.5, y + 5);
        canvas.lineTo(x + 277, y + 5);

        // column 1
        canvas.drawTextBox(x + 1, y + 1, x + 37.5, y + 5, "Bezeichnung", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 1, y + 5, x + 37.5, y + 9, "der Variante", TextAlignment.CENTER, VerticalAlignment.CENTER);

        // column 2
        canvas.drawTextBox(x + 39.5, y + 1, x + 54, y + 5, "Anzahl der", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 39.5, y + 5, x + 54, y + 9, "Sendungen", TextAlignment.CENTER, VerticalAlignment.TOP);

        // column 3
        canvas.drawTextBox(x + 56, y + 1, x + 70.5, y + 5, "Gewicht [g]", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 56, y + 5, x + 70.5, y + 9, "je Sendung", TextAlignment.CENTER, VerticalAlignment.TOP);

        // other columns
        final double cellWidth = columnWidth();
        double cellX = x + 72.5;

        // Each region column is halved from y + 5 down: count on the left, weight on the right.
        for(Region region : availableServices()) {
            canvas.moveTo(cellX + cellWidth / 2.0, y + 5);
            canvas.lineTo(cellX + cellWidth / 2.0, y + 10);
            canvas.moveTo(cellX + cellWidth, y);
            canvas.lineTo(cellX + cellWidth, y + 10);

            canvas.drawTextBox(cellX + 0.0, y, cellX + cellWidth, y + 5, region.getDisplayName(), TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawTextBox(cellX + 0.0, y + 5, cellX + cellWidth / 2.0, y + 10, "Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawTextBox(cellX + cellWidth / 2.0, y + 5, cellX + cellWidth, y + 10,"Gewicht [kg]", TextAlignment.CENTER, VerticalAlignment.CENTER);

            cellX += cellWidth;
        }

        canvas.drawTextBox(x + 72.5, y - 5, x + 276, y, "Aufteilung nach Beförderungsleistung", TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    /**
     * Recomputed from settings on each call; with four regions, for example, each column is 204.5
     * / 4 = 51.125 wide.
     */
    private double columnWidth() {
        return TABLE_WIDTH / availableServices().size();
    }

    private void drawEntry(PdfCanvas canvas, double x, double y, int i)
    throws IOException {
        // Lines come first, so a null entries list still yields an empty ruled row.
        drawRowLines(canvas, x, y);

        if(this.entries == null)
            return;

        drawCourierLabel(canvas);

        ShipmentGroup entry = this.entries.get(i);
        canvas.drawTextBoxFitted(x + 1, y, x + 37.5, y + 5, entry.getGroupName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
        // The getGroupCode value fills the shipment-count column.
        canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatInteger(entry.getGroupCode(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        // Grams are truncated to an int for the per-shipment weight.
        canvas.drawTextBox(x + 56, y, x + 70.5, y + 5, NumberFormatter.formatInteger(entry.getPriceValue().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);

        final double cellWidth = columnWidth();
        x += 72.5;

        for(Region region : availableServices()) {
            // There is no null check here, unlike drawTotals, so every entry must hold a
            // GroupEntry for every available region.
            ShipmentGroup.GroupEntry groupEntry = entry.getEntries().get(region);
            drawAmounts(canvas, groupEntry.getCount(), groupEntry.getValue(), x, y);
            x += cellWidth;
        }
    }

    private void drawTotals(PdfCanvas canvas, double x, double y)
    throws IOException {
        drawDeliverySmallLabel(canvas);
        canvas.drawTextBox(x + 1, y, x + 54, y + 5, "Summen", TextAlignment.LEFT, VerticalAlignment.CENTER);

        drawCourierLabel(canvas);

        if(this.totals != null) {
            canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatInteger(this.totals.getGroupCode(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);

            final double cellWidth = columnWidth();
            double cellX = x + 72.5;

            for(Region region : availableServices()) {
                // Greys the weight half of each region cell, then restores black before the
                // amounts are written.
                canvas.setColor(Color.lightGray);
                canvas.fillRect(cellX + cellWidth / 2.0, y, cellX + cellWidth, y + 5);
                canvas.setColor(Color.BLACK);

                ShipmentGroup.GroupEntry groupEntry = this.totals.getEntries().get(region);

                if(groupEntry != null)
                    drawAmounts(canvas, groupEntry.getCount(), groupEntry.getValue(), cellX, y);

                cellX += cellWidth;
            }
        }

        // Row lines are drawn after the grey fills so the fills do not cover them.
        drawRowLines(canvas, x, y);
    }

    private void drawSurcharges(PdfCanvas canvas, double x, double y)
    throws IOException {
        // Only the three fixed columns and the one region cell that receives surcharges are
        // framed; the other cells of this row stay open.
        canvas.drawRect(x, y, x + 71.5, y + 5);
        canvas.moveTo(x + 38.5, y);
        canvas.lineTo(x + 38.5, y + 5);
        canvas.moveTo(x + 55, y);
        canvas.lineTo(x + 55, y + 5);

        double cellX = x + 72.5;

        // Walks the columns in header order until it reaches INTERNATIONAL_ECONOMY, which leaves
        // cellX at that column's left edge.
        for(Region region : availableServices()) {
            if(region.equals(Region.INTERNATIONAL_ECONOMY))
                break;

            cellX += columnWidth();
        }

        canvas.drawRect(cellX, y, cellX + columnWidth(), y + 5);
        canvas.moveTo(cellX + 0.5 * columnWidth(), y);
        canvas.lineTo(cellX + 0.5 * columnWidth(), y + 5);

        drawDeliverySmallLabel(canvas);
        canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.CENTER);

        drawCourierLabel(canvas);

        if(this.surcharges != null) {
            int count = this.surcharges.getGroupCode();

            if(count > 0) {
                canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatInteger(count, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
                if(this.surcharges.getPriceValue() != null)
                    canvas.drawTextBox(x + 56, y, x + 70.5, y + 5, NumberFormatter.formatDecimal(this.surcharges.getPriceValue().getGrams().doubleValue(), 0, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);

                // The weight comes from the first map entry, so the map must hold at least one
                // entry whenever count is above zero.
                drawAmounts(canvas, count, this.surcharges.getEntries().values().iterator().next().getValue(), cellX, y);
            }
        }
    }

    private void drawSum(PdfCanvas canvas, double x, double y)
    throws IOException {
        final double w = columnWidth();
        // Points at the second region column, which this row uses as the caption cell for the
        // total weight, with its right half greyed.
        double cellX = x + 72.5 + w;

        canvas.setColor(Color.lightGray);
        canvas.fillRect(cellX + 0.5 * w, y, cellX + w, y + 5);
        canvas.setColor(Color.BLACK);

        canvas.drawRect(x, y, x + 55, y + 5);
        canvas.drawRect(cellX, y, cellX + w, y + 5);

        canvas.moveTo(x + 38.5, y);
        canvas.lineTo(x + 38.5, y + 5);
        canvas.moveTo(cellX + 0.5 * w, y);
        canvas.lineTo(cellX + 0.5 * w, y + 5);

        drawDeliverySmallLabel(canvas);
        canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);

        canvas.drawTextBox(cellX + 1, y, cellX + w - 1, y + 5, "Gesamtgewicht der Einlieferung [kg]", TextAlignment.LEFT, VerticalAlignment.CENTER);

        drawCourierLabel(canvas);

        if(this.entries != null) {
            canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.formatInteger(this.shipmentCount, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
            // The total weight has two decimals and is right-aligned against x + 276, 1 inside the
            // table's right edge, whatever the region column widths are.
            canvas.drawTextBox(x + 230, y, x + 276, y + 5, NumberFormatter.formatDecimal(this.totalWeight.getKilograms().doubleValue(), 2, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    private void drawRowLines(PdfCanvas canvas, double x, double y)
    throws IOException {
        // The line width stays at 0.05 for everything drawn afterwards until drawHeader resets it.
        canvas.setLineWidth(0.05);
        canvas.drawRect(x, y, x + 277, y + 5);
        canvas.moveTo(x + 38.5, y);
        canvas.lineTo(x + 38.5, y + 5);
        canvas.moveTo(x + 55, y);
        canvas.lineTo(x + 55, y + 5);

        canvas.moveTo(x + 71.5, y);
        canvas.lineTo(x + 71.5, y + 5);

        final double cellWidth = columnWidth();
        x += 72.5;

        // The same column walk as drawColumnHeaders, so row dividers line up with the header.
        for(int j = 0; j < availableServices().size(); ++j) {
            canvas.moveTo(x + cellWidth / 2.0, y);
            canvas.lineTo(x + cellWidth / 2.0, y + 5);
            canvas.moveTo(x + cellWidth, y);
            canvas.lineTo(x + cellWidth, y + 5);

            x += cellWidth;
        }
    }

    private void drawAmounts(PdfCanvas canvas, int shipmentCount, Mass weight, double x, double y)
    throws IOException {
        final double cellWidth = columnWidth();
        // Each box ends 1 before its divider, so right-aligned numbers stay off the line. Weights
        // show in kilograms with three decimals, so 1500 g prints as 1.5 with three decimal
        // places.
        canvas.drawTextBox(x, y, x + cellWidth / 2.0 - 1, y + 5, NumberFormatter.formatInteger(shipmentCount, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + cellWidth / 2.0, y, x + cellWidth - 1, y + 5, NumberFormatter.formatFixed(weight.getKilograms().doubleValue(), 3), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }

    private EnumSet<Region> internationalServices() {
        return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(this.settings);
    }

    private EnumSet<Region> availableServices() {
        // The AUFZAHLUNGEN region gets no column. EnumSet iterates in enum order, so every caller
        // sees the columns in the same order.
        return CollectionUtils.difference(internationalServices(), EnumSet.of(Region.AUFZAHLUNGEN));
    }

    private int pageCount() {
        // A blank form has 12 rows, which fit on one page.
        if(this.entries == null)
            return 1;

        // Holds the number of entries beyond the first page's 20.
        int entriesOnLastPage = this.entries.size() - FIRST_PAGE_ROWS;

        // For example, 21 entries give (1 - 1) / 27 + 2 = 2 pages, 47 give 2 and 48 give 3. This
        // matches the breaks before rows 20 and 47 in drawEntries.
        if(entriesOnLastPage <= 0)
            return 1;

        // a new page starts before every further ROWS_PER_PAGE entries
        return (entriesOnLastPage - 1) / ROWS_PER_PAGE + 2;
    }
}
