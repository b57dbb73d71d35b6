/*
 * Renders a variant list of quantities and fees as a PDF form: fixed header and info blocks, a
 * table with one row per variant, a summary row with footnotes, and a barcode block. write opens
 * the document on the caller's stream and calls the draw methods in a fixed order, each at
 * hard-coded coordinates on one shared canvas. The inherited writer field that write sets is what
 * drawHeader and drawShipmentTable later use for page numbers and page breaks. A null row list
 * produces a blank form: one page, six empty row frames and no figures. Variant rows fill six
 * slots on the first page and seventeen on each further page, and pageCount and the table loop
 * compute this split the same way.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Erzeugt eine Variantenliste
 */
public class VariantListPage extends SlipLayoutBase {

    private final AgbVersion project;
    private final ShipmentFormat size;
    /**
     * Variant rows in table order; when null, the page is drawn as a blank form with empty row
     * frames and no computed figures.
     */
    private final List<VariantRow> rows;
    /**
     * Drawn only in the summary row; the totals block near the top is summed from rows, not read
     * from this row.
     */
    private final VariantRow totalRow;
    /**
     * When false, the partial-delivery block is left out entirely.
     */
    private final boolean partialDelivery;
    private final int totalQuantity;
    /**
     * Ticks the DV checkbox and also decides whether each row's DV discount column is filled in.
     */
    private final boolean dvFreeStamp;
    /**
     * These four counts feed only the discount grid at the top; the per-row counterparts come from
     * each VariantRow.
     */
    private final int plzCount;
    private final int lrCount;
    private final int lrPalletCount;
    private final int lzCount;

    public VariantListPage(PdfContext context, AgbVersion project, String entry, Date date, Person sender,
                           Person deliverer, ShipmentFormat size, List<VariantRow> rows, VariantRow totalRow, boolean partialDelivery, int totalQuantity, boolean dvFreeStamp, int plzCount, int lrCount, int lrPalletCount, int lzCount, boolean proof)
    {
        super(context, entry, date, sender, deliverer, proof);
        this.project = project;
        this.size = size;
        // The rest of the class checks rows for null, not for emptiness, so null and an empty list
        // render differently: null gives six blank frames, while an empty list gives no frames but
        // prints zero totals and the summary values.
        this.rows = CollectionUtils.copyOrNull(rows);
        this.totalRow = totalRow;
        this.partialDelivery = partialDelivery;
        this.totalQuantity = totalQuantity;
        this.dvFreeStamp = dvFreeStamp;
        this.plzCount = plzCount;
        this.lrCount = lrCount;
        this.lrPalletCount = lrPalletCount;
        this.lzCount = lzCount;
    }

    // ---------- Zeichnen ----------

    @Override
    public void write(OutputStream stream) throws PdfException {
        // The outer try turns any IOException from drawing or closing into PdfException; the inner
        // finally closes the document even when a draw step fails.
        try {
            try {
                // Every draw method below, including page breaks in the table, works through this
                // writer, so it must be assigned before anything is drawn.
                this.writer = new FormDocument(stream, true);
                PdfCanvas canvas = this.writer.getCanvas();
                // Blocks sit in two columns at x=10 and x=148.5, in bands at y=32, 52, 67 and 90;
                // the table starts at y=117 and may add pages.
                this.drawHeader(canvas);
                this.drawDelivererBlock(canvas, 10, 32);
                this.drawSenderBlock(canvas, 148.5, 32);
                this.drawProjectBlock(canvas, 10, 52);
                this.drawDateBlock(canvas, 148.5, 52);
                this.drawTotals(canvas, 10, 67);
                this.drawPartialDelivery(canvas, 148.5, 67);
                this.drawBaseProduct(canvas, 10, 90);
                this.drawDiscounts(canvas, 148.5, 90);
                double left = 10;
                double top = 117;
                this.drawShipmentTable(canvas, left, top);
                // Runs after the table, so with several pages this barcode lands on the last page
                // at y=200, while each page break places one at (11, 197) on the page it leaves.
                this.drawBarcodeBlock(canvas, left + 1, 200);
            }
            finally {
                if (this.writer != null) this.writer.close();
            }
        }
        catch (IOException exception) {
            throw new PdfException(exception);
        }
    }

    /**
     * Called for the first page and again after each page break in the table, so everything here
     * repeats on every page.
     */
    private void drawHeader(PdfCanvas canvas) throws IOException {
        // Two full-width rules at y=10 and y=24 frame the title band.
        canvas.setLineWidth(0.3);
        canvas.moveTo(10, 10);
        canvas.lineTo(287, 10);
        canvas.moveTo(10, 24);
        canvas.lineTo(287, 24);
        this.drawDeliveryHeader(canvas);
        canvas.drawText(10, 13, 100, 19.5, "Variantenliste - Mengen und Entgelte", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
        // The name in the subtitle comes from the inherited document for this project.
        canvas.drawText(10, 18, 100, 24, "Anlage zur Einlieferungsliste " + this.document.infopostOrDialogName(this.project), TextAlignment.LEFT, VerticalAlignment.TOP);

        // The date shown is the moment of rendering, not the date passed to the constructor.
        canvas.drawText(10, 13, 287, 19.5, "Stand: " + this.formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
        // Page numbering appears only when pageCount predicts more than one page; the current
        // number is read from the writer, so it matches only because drawHeader runs after
        // newPage.
        if (this.pageCount() > 1) canvas.drawText(10, 18, 287, 24, String.format("Seite %d von %d", this.writer.getPageNumber(), this.pageCount()), TextAlignment.RIGHT, VerticalAlignment.TOP);
    }

    /**
     * The first page holds 6 rows and each further page 17, so n rows need ceil((n-6)/17) extra
     * pages, which adding 10 before the integer division by 17 yields. Example: n=6 gives
     * 1+16/17=1, n=7 gives 1+17/17=2, n=23 gives 1+33/17=2, n=24 gives 1+34/17=3.
     */
    private int pageCount() {
        return this.rows == null ? 1 : 1 + (this.rows.size() + 10) / 17;
    }

    private void drawTotals(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawTotalBlock(canvas, left, top);
        // Without rows only the empty total block is drawn.
        if (this.rows == null) return;
        // Counts are summed over rows rather than taken from totalRow.
        int totalShipmentCount = 0;
        int totalSurchargeCount = 0;
        for (VariantRow row : this.rows) {
            totalShipmentCount += row.getShipmentCount();
            totalSurchargeCount += row.getSurchargeCount();
        }
        this.drawCourierHeader(canvas);
        canvas.drawText(left + 1, top + 6.5, left + 30, top + 12.5, NumberFormatter.formatLong(totalShipmentCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawText(left + 50, top + 6.5, left + 79, top + 12.5, NumberFormatter.formatLong(totalSurchargeCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        // Third field is the sum of the two; example: rows with 100 shipments/10 surcharges and
        // 50/5 print 150, 15 and 165.
        canvas.drawText(left + 100, top + 6.5, left + 129, top + 12.5, NumberFormatter.formatLong(totalShipmentCount + totalSurchargeCount), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }

    private void drawPartialDelivery(PdfCanvas canvas, double left, double top) throws IOException {
        if (!this.partialDelivery) return;
        // Always ticked, since the block is only drawn for partial deliveries.
        BarcodeRenderer.drawCheckbox(canvas, left, top + 6.5, left + 5, top + 11.5, true);
        this.drawDeliverySmallHeader(canvas);
        canvas.drawText(left + 7, top + 6.5, left + 90, top + 11.5, "Teileinlieferung zur Gesamtmenge von", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawRect(left + 60, top + 6.5, left + 90, top + 12.5);
        this.drawDeliverySmallHeader(canvas);
        canvas.drawText(left + 60, top + 13, left + 90, top + 17, "Gesamt-Menge", TextAlignment.CENTER, VerticalAlignment.CENTER);
        this.drawCourierHeader(canvas);
        // Right edge at 89 keeps the number one unit inside the box border at 90.
        canvas.drawText(left + 60, top + 6.5, left + 89, top + 12.5, NumberFormatter.formatLong(this.totalQuantity), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }

    private void drawBaseProduct(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawDeliveryHeader(canvas);
        canvas.drawText(left, top, left + 100, top + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
        this.drawDeliverySmallHeader(canvas);
        canvas.drawText(left + 7, top + 6.5, left + 30, top + 11.5, "Standard", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 37, top + 6.5, left + 60, top + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
        this.drawDeliveryHeader(canvas);
        // At most one box is ticked; a size other than STANDARD or GROSS leaves both empty.
        BarcodeRenderer.drawCheckbox(canvas, left + 1, top + 6.5, left + 6, top + 11.5, this.size == ShipmentFormat.STANDARD);
        BarcodeRenderer.drawCheckbox(canvas, left + 31, top + 6.5, left + 36, top + 11.5, this.size == ShipmentFormat.GROSS);
    }

    private void drawDiscounts(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawDeliveryHeader(canvas);
        canvas.drawText(left, top, left + 100, top + 6.5, "Ermäßigungen", TextAlignment.LEFT, VerticalAlignment.TOP);
        BarcodeRenderer.drawCheckbox(canvas, left + 1, top + 6.5, left + 6, top + 11.5, this.dvFreeStamp);
        this.drawDeliverySmallHeader(canvas);
        canvas.drawText(left + 7, top + 6.5, left + 60, top + 11.5, Franking.DV_FREIMACHUNG.getLabel(), TextAlignment.LEFT, VerticalAlignment.CENTER);
        // lz/mz are the grid origin: 68 wide in four 17-wide columns, split vertically into a
        // 4-high group band, a 4-high code band and an 8-high value band.
        double lz = left + 57;
        double mz = top + 6.5;
        canvas.drawRect(lz, mz, lz + 68, mz + 16);
        canvas.moveTo(lz, mz + 4);
        canvas.lineTo(lz + 68, mz + 4);
        canvas.moveTo(lz, mz + 8);
        canvas.lineTo(lz + 68, mz + 8);
        // Lines at 17 and 51 start below the group band so each group label spans two columns; the
        // line at 34 runs full height to separate the two groups.
        canvas.moveTo(lz + 17, mz + 4);
        canvas.lineTo(lz + 17, mz + 16);
        canvas.moveTo(lz + 34, mz);
        canvas.lineTo(lz + 34, mz + 16);
        canvas.moveTo(lz + 51, mz + 4);
        canvas.lineTo(lz + 51, mz + 16);
        canvas.drawText(lz + 1, mz, lz + 34, mz + 4, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(lz + 35, mz, lz + 68, mz + 4, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(lz, mz + 4, lz + 17, mz + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(lz + 17, mz + 4, lz + 34, mz + 8, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(lz + 34, mz + 4, lz + 51, mz + 8, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
        // The fourth column holds the pallet LR count under the same LR code as the first.
        canvas.drawText(lz + 51, mz + 4, lz + 68, mz + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
        // Without rows the grid stays empty even though the four counts are always set.
        if (this.rows == null) return;
        this.drawCourierHeader(canvas);
        canvas.drawText(lz, mz + 8, lz + 17, mz + 16, NumberFormatter.formatNumber(this.lrCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(lz + 17, mz + 8, lz + 34, mz + 16, NumberFormatter.formatNumber(this.plzCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(lz + 34, mz + 8, lz + 51, mz + 16, NumberFormatter.formatNumber(this.lzCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(lz + 51, mz + 8, lz + 68, mz + 16, NumberFormatter.formatNumber(this.lrPalletCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    /**
     * Rows are drawn 8 apart; left, l1, top and mt serve as the running position and are reset to
     * the continuation-page origin at each break.
     */
    private void drawShipmentTable(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawShipmentTableHeader(canvas, left, top);
        double l1 = left + 1;
        double mt = top + 6.5;
        drawColumnHeaders(canvas, l1, mt);
        mt += 8;
        // With null rows six empty frames fill the first page, and since i stays below 6 no break
        // occurs.
        for (int i = 0; i < (this.rows == null ? 6 : this.rows.size()); i++) {
            // first page holds 6 rows, every following page 17
            if ((i - 6) % 17 == 0) {
                // The page being left gets its barcode before the break, slightly higher than the
                // final one at y=200.
                this.drawBarcodeBlock(canvas, 11, 197);
                this.writer.newPage();
                this.drawHeader(canvas);
                l1 = left = 10;
                // Continuation pages restart the table at y=32 with only the section title; column
                // headers appear only on the first page, and rows begin 6.5 below, at 38.5.
                this.drawShipmentTableHeader(canvas, left, mt = top = 32);
                ++l1;
                mt += 6.5;
            }
            this.drawVariantRow(canvas, l1, mt, i);
            mt += 8;
        }
        // The summary row sits 2 below the last row on whichever page the loop ended.
        this.drawSummaryRow(canvas, l1, mt + 2);
    }

    private void drawShipmentTableHeader(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawDeliveryHeader(canvas);
        canvas.drawText(left, top, left + 100, top + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Column boundaries, offsets 39 to 254 within a 277-wide frame, must match drawVariantRow,
     * drawSummaryRow and the x positions in drawRowValues.
     */
    private void drawColumnHeaders(PdfCanvas canvas, double left, double top) throws IOException {
        this.drawDeliverySmallHeader(canvas);
        // line ups
        canvas.drawRect(left, top, left + 277, top + 8);
        canvas.moveTo(left + 39, top);
        canvas.lineTo(left + 39, top + 8);
        canvas.moveTo(left + 55, top);
        canvas.lineTo(left + 55, top + 8);
        canvas.moveTo(left + 71, top);
        canvas.lineTo(left + 71, top + 8);
        canvas.moveTo(left + 87, top);
        canvas.lineTo(left + 87, top + 8);
        canvas.moveTo(left + 107, top);
        canvas.lineTo(left + 107, top + 8);
        canvas.moveTo(left + 132, top);
        canvas.lineTo(left + 132, top + 8);
        // Lines at 149 and 183 cover only the lower half, and the rule at top+4 spans 132 to 200,
        // so each production header sits over a pair of sub-columns.
        canvas.moveTo(left + 149, top + 4);
        canvas.lineTo(left + 149, top + 8);
        canvas.moveTo(left + 166, top);
        canvas.lineTo(left + 166, top + 8);
        canvas.moveTo(left + 183, top + 4);
        canvas.lineTo(left + 183, top + 8);
        canvas.moveTo(left + 200, top);
        canvas.lineTo(left + 200, top + 8);
        canvas.moveTo(left + 220, top);
        canvas.lineTo(left + 220, top + 8);
        canvas.moveTo(left + 254, top);
        canvas.lineTo(left + 254, top + 8);
        canvas.moveTo(left + 132, top + 4);
        canvas.lineTo(left + 200, top + 4);
        // texts
        canvas.drawText(left + 1, top, left + 38, top + 4, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 40, top, left + 54, top + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 40, top + 4, left + 57, top + 8, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 56, top, left + 70, top + 4, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 56, top + 4, left + 70, top + 8, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 72, top, left + 86, top + 4, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 72, top + 4, left + 86, top + 8, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 88, top, left + 106, top + 4, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 88, top + 4, left + 107, top + 8, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 108, top, left + 131, top + 4, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 108, top + 4, left + 131, top + 8, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 133, top, left + 165, top + 4, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 133, top + 4, left + 148, top + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(left + 150, top + 4, left + 165, top + 8, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(left + 167, top, left + 199, top + 4, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 167, top + 4, left + 182, top + 8, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(left + 184, top + 4, left + 199, top + 8, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(left + 201, top, left + 219, top + 4, "Ermäßigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
        // The superscript marks this column for the footnote printed under the summary row.
        canvas.drawText(left + 201, top + 4, left + 219, top + 8, "[EUR]" + Strings.superscript(1), TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 221, top, left + 253, top + 4, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 221, top + 4, left + 253, top + 8, "Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left + 255, top, left + 277, top + 4, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawText(left + 255, top + 4, left + 277, top + 8, "je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Draws the 8-high frame for slot i and, when rows exist, its values; weight and base fee per
     * shipment are drawn only here, not in the summary row.
     */
    private void drawVariantRow(PdfCanvas canvas, double left, double top, int i) throws IOException {
        // Rows use a thinner line than the 0.3 header rules.
        canvas.setLineWidth(0.05);
        double right = left + 277;
        double bottom = top + 8;
        canvas.drawRect(left, top, right, bottom);
        canvas.moveTo(left + 39, top);
        canvas.lineTo(left + 39, bottom);
        canvas.moveTo(left + 55, top);
        canvas.lineTo(left + 55, bottom);
        canvas.moveTo(left + 71, top);
        canvas.lineTo(left + 71, bottom);
        canvas.moveTo(left + 87, top);
        canvas.lineTo(left + 87, bottom);
        canvas.moveTo(left + 107, top);
        canvas.lineTo(left + 107, bottom);
        canvas.moveTo(left + 132, top);
        canvas.lineTo(left + 132, bottom);
        canvas.moveTo(left + 149, top);
        canvas.lineTo(left + 149, bottom);
        canvas.moveTo(left + 166, top);
        canvas.lineTo(left + 166, bottom);
        canvas.moveTo(left + 183, top);
        canvas.lineTo(left + 183, bottom);
        canvas.moveTo(left + 200, top);
        canvas.lineTo(left + 200, bottom);
        canvas.moveTo(left + 220, top);
        canvas.lineTo(left + 220, bottom);
        canvas.moveTo(left + 254, top);
        canvas.lineTo(left + 254, bottom);
        // Null rows yield an empty frame; otherwise i must be a valid index into rows.
        if (this.rows == null) return;
        VariantRow row = this.rows.get(i);
        this.drawCourierHeader(canvas);
        VariantListPage.this.drawRowValues(canvas, left, top, row);
        // Grams are truncated to int before formatting.
        canvas.drawNumber(left + 56, top, left + 70, top + 8, NumberFormatter.formatLong(row.getWeight().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 88, top, left + 106, top + 8, NumberFormatter.formatAmount(row.getBaseFee().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }

    /**
     * Fills the frame with totalRow's values; boxes are left off the weight column (55 to 71) and
     * the base-fee column (87 to 107), which only drawVariantRow fills.
     */
    private void drawSummaryRow(PdfCanvas canvas, double left, double top) throws IOException {
        canvas.setLineWidth(0.05);
        double right = left + 277;
        double bottom = top + 8;
        // line ups
        canvas.moveTo(left, top);
        canvas.lineTo(left + 277, top);
        canvas.drawRect(left, top, left + 55, top + 8);
        canvas.moveTo(left + 39, top);
        canvas.lineTo(left + 39, bottom);
        canvas.drawRect(left + 71, top, left + 87, top + 8);
        canvas.drawRect(left + 107, top, left + 277, top + 8);
        canvas.moveTo(left + 132, top);
        canvas.lineTo(left + 132, bottom);
        canvas.moveTo(left + 149, top);
        canvas.lineTo(left + 149, bottom);
        canvas.moveTo(left + 166, top);
        canvas.lineTo(left + 166, bottom);
        canvas.moveTo(left + 183, top);
        canvas.lineTo(left + 183, bottom);
        canvas.moveTo(left + 200, top);
        canvas.lineTo(left + 200, bottom);
        canvas.moveTo(left + 220, top);
        canvas.lineTo(left + 220, bottom);
        canvas.moveTo(left + 254, top);
        canvas.lineTo(left + 254, bottom);
        this.drawDeliverySmallHeader(canvas);
        canvas.drawText(left + 1, top, left + 17, bottom, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
        this.drawCourierHeader(canvas);
        // Skipped when totalRow is null; drawRowValues also draws nothing when rows is null.
        if (this.totalRow != null) this.drawRowValues(canvas, left, top, this.totalRow);
        canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
        // Footnotes sit 4 and 8 below the row bottom in 6-point type; the first explains the
        // superscript on the discount column.
        canvas.drawText(left, top + 12, right, top + 16, Strings.superscript(1) + " inkl. Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(left, top + 16, right, top + 20, "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Fills the columns shared by variant and summary rows at offsets matching drawColumnHeaders;
     * returning on null rows also blanks the summary row in that case.
     */
    private void drawRowValues(PdfCanvas canvas, double left, double top, VariantRow row) throws IOException {
        if (this.rows == null) return;
        canvas.drawText(left, top, left + 38, top + 8, row.getName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
        canvas.drawNumber(left + 40, top, left + 54, top + 8, NumberFormatter.formatLong(row.getShipmentCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 72, top, left + 86, top + 8, NumberFormatter.formatLong(row.getSurchargeCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 108, top, left + 131, top + 8, NumberFormatter.formatAmount(row.getShipmentFee().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 133, top, left + 148, top + 8, NumberFormatter.formatLong(row.getLrCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 150, top, left + 165, top + 8, NumberFormatter.formatLong(row.getPlzCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 167, top, left + 182, top + 8, NumberFormatter.formatLong(row.getLzCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 184, top, left + 199, top + 8, NumberFormatter.formatLong(row.getLrPalletCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawNumber(left + 201, top, left + 219, top + 8, NumberFormatter.formatAmount(row.getDiscount().getValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        // The DV column stays empty unless the DV franking discount applies.
        if (this.dvFreeStamp) canvas.drawNumber(left + 221, top, left + 253, top + 8, NumberFormatter.formatAmount(row.getDvFreeStamp().getValue(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        // Total weight is shown in kilograms with two decimals.
        canvas.drawNumber(left + 255, top, left + 276, top + 8, NumberFormatter.formatDecimal(row.getTotalWeight().getKilograms().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }
}
