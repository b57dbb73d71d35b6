/*
 * Renders a variant list as a PDF: a header, depositor, sender, project and date blocks, then a
 * table with one row per product group and a count and weight sub-column for each active shipping
 * variant. write opens a FormDocument on the stream, draws everything onto its canvas in a fixed
 * order and closes it in a finally block. Table geometry combines fixed column offsets (38.5, 55,
 * 71.5, 72.5) with an equal share of TOTAL_WIDTH per active variant. Every row method iterates
 * activeVariants in the same EnumSet order, so cells line up with their headers.
 */
package de.syrezo.rubens.forms.delivery;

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

public class VariantListPdf extends DeliveryDocument {
    /**
     * Width shared equally by all variant columns, which start 72.5 units right of the table's
     * left edge, so the whole table is 72.5 + 204.5 = 277 units wide.
     */
    private static final double TOTAL_WIDTH = 204.5;

    private final AgbVersion project;
    /**
     * A null list means a blank form: drawItemTable draws 12 empty rows and the total row stays
     * without values.
     */
    private final List<ProductGroup> items;
    private final ProductGroup totals;
    private final ProductGroup surcharges;
    /**
     * totalCount and totalWeight are printed as passed in the total row; nothing here sums them
     * from items.
     */
    private final int totalCount;
    private final Mass totalWeight;

    public VariantListPdf(PdfContext document, AgbVersion project, String deliveryNumber, Date deliveryDate,
                          Person sender, Person depositor, List<ProductGroup> items, ProductGroup totals,
                          ProductGroup surcharges, int totalCount, Mass totalWeight, boolean debug) {
        super(document, deliveryNumber, deliveryDate, sender, depositor, debug);
        this.project = project;
        this.items = CollectionUtils.copyOf(items);
        this.totals = totals;
        this.surcharges = surcharges;
        this.totalCount = totalCount;
        this.totalWeight = totalWeight;
    }

    @Override
    public void write(OutputStream out) throws PdfException {
        // The outer try turns an IOException from drawing or from close() into a PdfException, and
        // the inner finally closes the document even when drawing fails.
        try {
            try {
                // The draw helpers reach this FormDocument through the document field for newPage
                // and page numbers, so they depend on this assignment happening first.
                this.document = new FormDocument(out, true);
                final PdfCanvas canvas = document.getCanvas();

                drawHeader(canvas);
                drawDepositorBlock(canvas, 10, 32);
                drawSenderBlock(canvas, 148.5, 32);

                drawProjectBlock(canvas, 10, 52);
                drawDateBlock(canvas, 148.5, 52);

                drawItemTable(canvas, 10, 68);
                // Extras for the last page; earlier pages get theirs inside drawItemTable just
                // before each page break.
                drawExtras(canvas, 11, 197);
            } finally {
                document.close();
            }
        } catch (IOException e) {
            throw new PdfException(e);
        }
    }

    private void drawHeader(PdfCanvas canvas) throws IOException {
        // Sets its own width because drawRowGrid leaves the canvas at 0.05, and this method runs
        // again on each new page after rows were drawn.
        canvas.setLineWidth(0.3);
        canvas.moveTo(10, 10);
        canvas.lineTo(287, 10);
        canvas.moveTo(10, 24);
        canvas.lineTo(287, 24);

        drawHeading(canvas);
        canvas.drawText(10, 13,
                "Variantenliste - Stückzahl und Gewichtsberechnung");

        canvas.setFont("Delivery", 12.0, EnumSet.noneOf(FontStyle.class));
        canvas.drawText(10, 18,
                "Anlage zur Einlieferungsliste " +
                        style.infopostOrDialogName(project) + " International / VarioPlus International");

        canvas.drawTextBox(10, 13, 287, 19.5, "Stand: " + formatDate(new Date()),
                TextAlignment.RIGHT, VerticalAlignment.TOP);
        // Numbering appears only when pageCount predicts more than one page; the current number
        // comes from the document, the total from pageCount.
        if (pageCount() > 1) {
            canvas.drawTextBox(10, 18, 287, 24, String.format("Seite %d von %d", document.getPageNumber(), pageCount()),
                    TextAlignment.RIGHT, VerticalAlignment.TOP);
        }
    }

    private void drawItemTable(PdfCanvas canvas, double x, double y) throws IOException {
        drawTableTitle(canvas, x, y);
        // The body sits 1 unit right of the title, headers 9 below it and the first row 10 below
        // the headers; with y=68 the headers start at 77 and the first row at 87.
        x+=1;
        y+=9;
        drawColumnHeaders(canvas, x, y);
        y+=10;
        // With null items, 12 empty grid rows are drawn so the form can be filled in by hand.
        for(int i = 0; i < (items != null ? items.size() : 12); i++) {
            // Breaks before row 19 and then every 27 rows (46, 73, ...); for rows 0 to 18, i-19 is
            // negative and nonzero, so the first page holds 19 rows and each later page 27.
            if((i-19)%27==0) {
                // The current page's extras must be drawn before newPage and the header repeated
                // after it; continuation pages get only the title, no column headers, so rows
                // start 5 below it at y=37.
                drawExtras(canvas, 11, 197);
                document.newPage();
                drawHeader(canvas);
                x = 10;
                y = 32;
                drawTableTitle(canvas, x, y);
                x += 1;
                y += 5;
            }
            drawItemRow(canvas, x, y, i);
            y+=5;
        }
        // Sums, surcharge and total rows follow directly below the last item row; no page break is
        // checked for them.
        drawSumsRow(canvas, x ,y);
        drawSurchargeRow(canvas, x,y+5);
        drawTotalRow(canvas, x, y+10);
    }

    private void drawTableTitle(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawTextBox(x, y, x+100, y+6.5, "Variantenliste", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    private void drawColumnHeaders(PdfCanvas canvas, double x, double y) throws IOException {
        drawSmallText(canvas);

        canvas.drawRect(x, y, x + TOTAL_WIDTH + 72.5, y+10);
        
        canvas.moveTo(x+38.5, y);
        canvas.lineTo(x+38.5, y+10);
        
        canvas.moveTo(x+55, y);
        canvas.lineTo(x+55, y+10);
        
        canvas.moveTo(x+71.5, y);
        canvas.lineTo(x+71.5, y+10);

        // hline Befoerderungsleistung
        canvas.moveTo(x + 71.5, y);
        // Open box 5 units high above the variant area, holding the caption drawn at the end of
        // this method.
        canvas.lineTo(x + 71.5, y - 5);
        canvas.lineTo(x + TOTAL_WIDTH + 72.5, y - 5);
        canvas.lineTo(x + TOTAL_WIDTH + 72.5, y);

        // Splits the variant area into a name row and a row for the Stückzahl and Gewicht
        // sub-headers.
        canvas.moveTo(x + 71.5, y + 5);
        canvas.lineTo(x + TOTAL_WIDTH + 72.5, y + 5);

        canvas.drawTextBox(x + 1, y + 1, x + 37.5, y + 5, "Bezeichnung", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 1, y + 5, x + 37.5, y + 9, "der Variante", TextAlignment.CENTER, VerticalAlignment.CENTER);

        canvas.drawTextBox(x + 39.5, y + 1, x + 54, y + 5, "Anzahl der", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 39.5, y + 5, x + 54, y + 9, "Sendungen", TextAlignment.CENTER, VerticalAlignment.TOP);

        canvas.drawTextBox(x + 56, y + 1, x + 70.5, y + 5, "Gewicht [g]", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 56, y + 5, x + 70.5, y + 9, "je Sendung", TextAlignment.CENTER, VerticalAlignment.TOP);

        // cx walks across the variant columns; each gets a middle divider only in the lower half,
        // under its name, and a right edge over the full height.
        double cw = columnWidth();
        double cx = x + 72.5;

        for (Region variant : activeVariants()) {
            canvas.moveTo(cx + cw/2, y+5);
            canvas.lineTo(cx + cw/2, y+10);

            canvas.moveTo(cx + cw, y);
            canvas.lineTo(cx + cw, y+10);

            canvas.drawTextBox(cx + 0, y, cx + cw, y + 5, variant.getDisplayName(), TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawTextBox(cx + 0, y + 5, cx + cw / 2, y + 10, "Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawTextBox(cx + cw/2, y + 5, cx + cw, y + 10, "Gewicht [kg]", TextAlignment.CENTER, VerticalAlignment.CENTER);

            cx += cw;
        }

        canvas.drawTextBox(x + 72.5, y -5,
                x + 276, y, "Aufteilung nach Beförderungsleistung",
                TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    /**
     * Equal share per variant; 4 active variants give 204.5 / 4 = 51.125 each, so the count half
     * ends 25.5625 into the column.
     */
    private double columnWidth() {
        return TOTAL_WIDTH / activeVariants().size();
    }

    private void drawItemRow(PdfCanvas canvas, double x, double y, int index) throws IOException {
        drawRowGrid(canvas, x, y);
        // Blank form: grid only.
        if(items==null) {
            return;
        }
        
        drawCourierText(canvas);
        final ProductGroup item = items.get(index);
        canvas.drawText(x + 1, y, x + 37.5, y + 5, item.getName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
        canvas.drawTextBox(x + 39.5, y, x + 54, y + 5, NumberFormatter.format(item.getCode(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 56, y, x + 70.5, y + 5,
                NumberFormatter.format(item.getWeight().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);

        double cw = columnWidth();
        double cx = x + 72.5;
        for (Region variant : activeVariants()) {
            // Unlike the sums row there is no null check here, so each item must carry an entry
            // for every active variant.
            ProductGroup.Entry pg = item.getPriceEntries().get(variant);
            drawCountAndWeight(canvas, pg.getCount(), pg.getWeight(), cx, y);
            cx += cw;
        }
    }

    private void drawCountAndWeight(PdfCanvas canvas, int count, Mass weight, double x, double y) throws IOException {
        double cw = columnWidth();
        // Count goes in the left half and weight in kg with three decimals in the right half, both
        // right-aligned 1 unit before their right edge.
        canvas.drawTextBox(x, y, x + cw/2 - 1, y + 5, NumberFormatter.format(count, true),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + cw/2, y, x + cw - 1, y + 5,
                NumberFormatter.format(weight.getKilograms().doubleValue(), 3), TextAlignment.RIGHT, VerticalAlignment.CENTER);

    }

    private void drawSumsRow(PdfCanvas canvas, double x, double y) throws IOException {
        drawSmallText(canvas);
        // The label spans the name and count columns; the count value is then written over the
        // right part.
        canvas.drawTextBox(x + 1, y, x + 54, y + 5, "Summen", TextAlignment.LEFT, VerticalAlignment.CENTER);
        drawCourierText(canvas);
        if(totals!=null) {
            canvas.drawTextBox(x + 39.5, y,
                    x + 54, y + 5, NumberFormatter.format(totals.getCode(), true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
            
            double cw = columnWidth();
            double cx = x + 72.5;

            for (Region variant : activeVariants()) {
                // Weight halves are grayed before any text, and the colour goes back to black so
                // the numbers drawn next are not gray.
                canvas.setColor(Color.lightGray);
                canvas.fillRect(cx + cw/2, y, cx + cw, y + 5); //gray-out weight
                canvas.setColor(Color.black);
                
                final ProductGroup.Entry entry = totals.getPriceEntries().get(variant);
                // Totals may lack a variant; that cell stays empty but gray.
                if(entry!=null) {
                    drawCountAndWeight(canvas, entry.getCount(), entry.getWeight(), cx, y);
                }
                cx += cw;
            }
        }

        // Grid is drawn last so its lines lie on top of the gray fills.
        drawRowGrid(canvas, x, y);
    }

    private void drawSurchargeRow(PdfCanvas canvas, double x, double y) throws IOException {
        // Frames only the fixed columns up to 71.5 and one variant cell; it sets no line width, so
        // it uses the 0.05 left by drawSumsRow.
        canvas.drawRect(x, y, x + 71.5, y + 5);

        canvas.moveTo(x+38.5, y);
        canvas.lineTo(x+38.5, y+5);
        canvas.moveTo(x+55, y);
        canvas.lineTo(x+55, y+5);

        // surcharges are shown in the column of INTERNATIONAL_ECONOMY
        double cw = columnWidth();
        // n is the position of INTERNATIONAL_ECONOMY in EnumSet order; with variants [A,
        // INTERNATIONAL_ECONOMY, B], n=1 and the cell starts at x+72.5+cw.
        int n = 0;
        for (Region variant : activeVariants()) {
            if (variant.equals(Region.INTERNATIONAL_ECONOMY)) break;
            n++;
        }

        canvas.drawRect(x + 72.5 +n*cw, y,
                x + 72.5 +n*cw + cw, y+5);

        canvas.moveTo(x + 72.5 +n*cw + cw*0.5, y);
        canvas.lineTo(x + 72.5 +n*cw + cw*0.5, y+5);

        drawSmallText(canvas);
        canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.CENTER);
        drawCourierText(canvas);
        if(surcharges!=null) {
            final int count = surcharges.getCode();
            // A count of zero or less leaves the row with only its label and frame.
            if (count > 0) {
                canvas.drawTextBox(x + 39.5, y,
                        x + 54, y + 5, NumberFormatter.format(count, true),
                        TextAlignment.RIGHT, VerticalAlignment.CENTER);
                if(surcharges.getWeight()!=null) {
                    canvas.drawTextBox(x + 56, y,
                            x + 70.5, y + 5,
                            NumberFormatter.format(surcharges.getWeight().getGrams().doubleValue(), 0, true),
                            TextAlignment.RIGHT, VerticalAlignment.CENTER);
                }

                // The variant cell takes the weight of the first price entry, so surcharges must
                // hold at least one entry whenever the count is positive.
                drawCountAndWeight(canvas, count, surcharges.getPriceEntries().values()
                                                            .iterator().next()
                                                            .getWeight(),
                        x + 72.5 + n*cw, y);
            }
        }
    }

    private void drawTotalRow(PdfCanvas canvas, double x, double y) throws IOException {
        double cw = columnWidth();
        // The total cell sits in the second variant column, cx being its left edge; its left half
        // holds the caption and its grayed right half the total weight.
        double cx = x + 72.5 + cw;

        // Fill comes before the frames so their outlines stay visible.
        canvas.setColor(Color.lightGray);
        canvas.fillRect(cx + 0.5*cw, y, cx + cw, y + 5); //gray-out weight
        canvas.setColor(Color.black);

        canvas.drawRect(x, y, x + 55, y+5);
        canvas.drawRect(cx, y,
                cx + cw, y+5);
        canvas.moveTo(x+38.5, y);
        canvas.lineTo(x+38.5, y+5);
        canvas.moveTo(cx+0.5*cw, y);
        canvas.lineTo(cx+0.5*cw, y+5);

        drawSmallText(canvas);
        canvas.drawTextBox(x + 1, y, x + 37.5, y + 5, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);

        canvas.drawTextBox(cx + 1, y,
                cx + cw - 1, y + 5, "Gesamtgewicht der Einlieferung [kg]",
                TextAlignment.LEFT, VerticalAlignment.CENTER);
        drawCourierText(canvas);
        // Values appear only on filled forms; a blank form keeps this row empty.
        if (items != null) {
            canvas.drawTextBox(x + 39.5, y,
                    x + 54, y + 5, NumberFormatter.format(totalCount, true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
            // The total weight sits in the gray weight half of the framed total cell.
            canvas.drawTextBox(cx + 0.5*cw, y,
                    cx + cw - 1, y + 5,
                    NumberFormatter.format(totalWeight.getKilograms().doubleValue(), 2, true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
        }
    }
    
    private void drawRowGrid(PdfCanvas canvas, double x, double y) throws IOException {
        // This thin width stays in effect after the call; drawHeader resets it, while the
        // surcharge row relies on it.
        canvas.setLineWidth(0.05);
        canvas.drawRect(x, y, x + TOTAL_WIDTH + 72.5, y+5);

        canvas.moveTo(x+38.5, y);
        canvas.lineTo(x+38.5, y+5);

        canvas.moveTo(x+55, y);
        canvas.lineTo(x+55, y+5);

        canvas.moveTo(x+71.5, y);
        canvas.lineTo(x+71.5, y+5);

        double cw = columnWidth();
        double cx = x + 72.5;

        // Same per-variant lines as the header's lower half; no line is drawn at 72.5, keeping the
        // 1-unit gap after the fixed columns.
        for (int i = 0; i < activeVariants().size(); ++i) {
            canvas.moveTo(cx + cw/2, y);
            canvas.lineTo(cx + cw/2, y+5);

            canvas.moveTo(cx + cw, y);
            canvas.lineTo(cx + cw, y+5);

            cx += cw;
        }
    }

    private EnumSet<Region> infopostInternational() {
        // Variants come from the project's service features for INFOPOST_INTERNATIONAL, so the
        // number of columns varies by project.
        return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(project);
    }

    private EnumSet<Region> activeVariants() {
        // AUFZAHLUNGEN is removed because surcharges get their own row; being an EnumSet, the
        // result iterates in enum declaration order, giving every method the same column order.
        return CollectionUtils.difference(infopostInternational(), EnumSet.of(Region.AUFZAHLUNGEN));
    }

    private int pageCount() {
        // Mirrors the break rule in drawItemTable, with 19 rows on the first page and 27 on each
        // later one: 19 items give 1+26/27 = 1 page, 20 give 2, and 47 give 1+54/27 = 3.
        return items==null ? 1 : 1+(items.size()+7)/27;
    }
}
