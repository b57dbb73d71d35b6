/*
 * Renders a PDF variant list: header and address blocks, then a table with one row per variant
 * (name, shipment count, weight per shipment, and a count and weight pair for each region column),
 * followed by sum, surcharge and total rows. write opens one FormDocument in the inherited writer
 * field, and every draw helper paints on its canvas. That canvas keeps font, line width and colour
 * between calls, so each helper sets what it needs just before drawing. The region columns come
 * from the project's international service features minus the surcharge region, and they share
 * TABLE_WIDTH equally. Rows break onto a new page after 20 rows on the first page and after each
 * further 27, and countPages repeats that arithmetic for the "Seite x von y" header.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.quantity.Mass;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the data for one list and draws it in a single pass through write.
 */
public class ShipmentVariantListForm extends SlipLayoutBase
{
    /**
     * Width shared equally by all region columns; they start at lx + 72.5, so they end exactly at
     * the table's right edge, lx + 277.
     */
    private static final double TABLE_WIDTH = 204.5;
    /**
     * Number of variant rows the first page holds below the address blocks before the first page
     * break.
     */
    private static final int FIRST_PAGE_ROWS = 20;
    /**
     * Number of variant rows each later page holds, since those pages start the table higher up.
     */
    private static final int ROWS_PER_PAGE = 27;
    
    private final AgbVersion project;
    /**
     * May be null; the drawing code then produces a blank form with 12 empty ruled rows and prints
     * no figures.
     */
    private final List<VariantEntry> variants;
    /**
     * Source of the "Summen" row; if null, that row is drawn with its label and grid only.
     */
    private final VariantEntry totals;
    /**
     * Source of the "Aufzahlungen" row, whose figures go only into the INTERNATIONAL_ECONOMY
     * column.
     */
    private final VariantEntry surcharges;
    /**
     * Printed in the final "Summe" row, together with totalWeight, and only when variants is
     * non-null.
     */
    private final int shipmentCount;
    private final Mass totalWeight;
    
    public ShipmentVariantListForm(PdfContext dataProvider, AgbVersion project, String infopostNumber, Date deliveryDate,
                                    Person sender, Person deliverer, List<VariantEntry> allVariants, VariantEntry totals, VariantEntry surcharges,
                                    int shipmentCount, Mass totalWeight, boolean printBarcode)
    {
        super(dataProvider, infopostNumber, deliveryDate, sender, deliverer, printBarcode);
        this.project = project;
        this.variants = CollectionUtils.copyOf(allVariants);
        this.totals = totals;
        this.surcharges = surcharges;
        this.shipmentCount = shipmentCount;
        this.totalWeight = totalWeight;
    }
    
    @Override
    public void write(OutputStream out) throws PdfException
    {
        try
        {
            // Clearing writer first means the finally block closes only a document opened by this
            // call, even if the FormDocument constructor throws.
            writer = null;
            try
            {
                writer = new FormDocument(out, true);
                PdfCanvas canvas = writer.getCanvas();
                drawHeader(canvas);
                // The left blocks sit at x 10 and the right blocks at x 148.5, both starting at y
                // 32.
                double lx = 10;
                double ly = 32;
                drawDelivererBlock(canvas, lx, ly);
                double rx = 148.5;
                drawSenderBlock(canvas, rx, ly);
                // The second pair of blocks sits 20 units lower, at y 52, and the table starts 16
                // below that, at y 68.
                ly += 20;
                drawProjectBlock(canvas, lx, ly);
                drawDateBlock(canvas, rx, ly);
                drawItems(canvas, lx, ly + 16);
                // Barcode for the last page; each earlier page gets its own barcode in drawItems
                // just before the page break.
                drawBarcodeBlock(canvas, lx + 1, 197);
            }
            finally
            {
                // Closing in finally releases the document even when drawing fails part way.
                if (writer != null)
                    writer.close();
            }
        }
        catch (IOException ioex)
        {
            // IO failures are passed on wrapped, so callers only handle PdfException.
            throw new PdfException(ioex);
        }
    }

    /**
     * Draws the page frame lines at y 10 and y 24, the titles, and today's date. It is called
     * again after every newPage, so it also resets the line width to 0.3, which drawRowGrid leaves
     * at 0.05.
     */
    private void drawHeader(PdfCanvas canvas) throws IOException
    {
        canvas.setLineWidth(0.3);
        canvas.moveTo(10, 10);
        canvas.lineTo(10 + 277, 10);
        canvas.moveTo(10, 24);
        canvas.lineTo(10 + 277, 24);
        drawDeliveryHeader(canvas);
        canvas.drawText(10, 13, "Variantenliste - Stückzahl und Gewichtsberechnung");
        canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
        canvas.drawText(10, 18, "Anlage zur Einlieferungsliste " + document.infopostOrDialogName(project) + " International / VarioPlus International");
        // The date box and the page number box below it share the right edge at x 287, so both are
        // right-aligned to the frame lines.
        canvas.drawTextBox(10, 13,10 + 277, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);
        
        // A single-page list shows no page number; writer.getPageNumber() gives the current page
        // because this runs right after each newPage.
        if (countPages() > 1)
        {
            canvas.drawTextBox(10, 18, 10 + 277, 24,
                     String.format("Seite %d von %d", writer.getPageNumber(), countPages()),
                            TextAlignment.RIGHT, VerticalAlignment.TOP);
        }
    }
    
    /**
     * Draws the title, the table header and the rows, breaking pages as needed, then appends the
     * sums, surcharge and total rows right after the last variant row at 5-unit steps.
     */
    private void drawItems(PdfCanvas canvas, double lx, double ly) throws IOException
    {
        drawTitle(canvas, lx, ly);
        lx += 1;
        ly += 9/*head offset*/;
        drawTableHeader(canvas, lx, ly);
        ly += 10;
        // With no variant list, 12 blank rows are drawn so the form can be filled in by hand.
        for (int index = 0; index < (variants != null ? variants.size() : 12); index++)
        {
            // True only for index 20, 47, 74 and so on; for indices below 20 the negative
            // remainder is never 0. For example, 48 variants break before index 20 and index 47,
            // giving 3 pages, which matches countPages.
            if ((index - FIRST_PAGE_ROWS) % ROWS_PER_PAGE == 0)
            {
                // The barcode is drawn before newPage so it lands on the page being finished.
                drawBarcodeBlock(canvas, 11, 197);
                writer.newPage();
                drawHeader(canvas);

                // Later pages have no address blocks, so the title starts at y 32, the header at
                // 41 and the first row at 51; 27 rows then end at 186.
                ly = 10 + 22; // start a little more on top of the next pages
                drawTitle(canvas, 10, ly);
                lx = 10 + 1;
                ly += 9/*head offset*/;
                drawTableHeader(canvas, lx, ly);
                ly += 10;                
            }
            // Each row is 5 units high, so 20 first-page rows starting at y 87 end at 187, above
            // the barcode at 197.
            drawRow(canvas, lx, ly, index);
            ly += 5;
        }
        // sums
        drawSums(canvas, lx, ly);
        ly += 5 /*regular lines*/;
        // surcharges
        drawSurcharges(canvas, lx, ly);
        ly += 5 /*regular lines*/;
        drawTotal(canvas, lx, ly);
    }

    private void drawTitle(PdfCanvas canvas, double lx, double ly) throws IOException
    {
        drawDeliveryHeader(canvas);
        canvas.drawTextBox(lx, ly,
             lx + 100, ly + 6.5,
             "Variantenliste",
             TextAlignment.LEFT, VerticalAlignment.TOP);
    }
    
    /**
     * bottomY is the top of the 10-unit header box; a 5-unit caption box above it, from x 71.5 to
     * 277, spans all region columns.
     */
    private void drawTableHeader(PdfCanvas canvas, double lx, double bottomY) throws IOException
    {
        drawDeliverySmallHeader(canvas);
        canvas.drawRect(lx, bottomY, lx + 277, bottomY + 10);
        
        canvas.moveTo(lx + 38.5, bottomY);
        canvas.lineTo(lx + 38.5, bottomY + 10);

        canvas.moveTo(lx + 55.0, bottomY);
        canvas.lineTo(lx + 55.0, bottomY + 10);

        canvas.moveTo(lx + 71.5, bottomY);
        canvas.lineTo(lx + 71.5, bottomY + 10);

        // Traces the caption box above the region columns, then the line at mid-height that splits
        // each region's label from its count and weight captions.
        canvas.moveTo(lx + 71.5, bottomY);
        canvas.lineTo(lx + 71.5, bottomY - 5);
        canvas.lineTo(lx + 277, bottomY - 5);
        canvas.lineTo(lx + 277, bottomY);
        canvas.moveTo(lx + 71.5, bottomY + 5);
        canvas.lineTo(lx + 277, bottomY + 5);
        
        canvas.drawTextBox(lx + 1, bottomY + 1,
             lx + 37.5, bottomY + 5,
             "Bezeichnung",
             TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(lx + 1, bottomY + 5,
             lx + 37.5, bottomY + 9,
             "der Variante",
             TextAlignment.CENTER, VerticalAlignment.CENTER);

        canvas.drawTextBox(lx + 39.5, bottomY + 1,
             lx + 54, bottomY + 5,
             "Anzahl der",
             TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(lx + 39.5, bottomY + 5,
             lx + 54, bottomY + 9,
             "Sendungen",
             TextAlignment.CENTER, VerticalAlignment.TOP);

        canvas.drawTextBox(lx + 56, bottomY + 1,
             lx + 70.5, bottomY + 5,
             "Gewicht [g]",
             TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawTextBox(lx + 56, bottomY + 5,
             lx + 70.5, bottomY + 9,
             "je Sendung",
             TextAlignment.CENTER, VerticalAlignment.TOP);
        
        
        // Each region column shows its label across the top half and splits the bottom half into
        // "Stückzahl" and "Gewicht [kg]"; the order follows the EnumSet iteration, so it matches
        // the rows.
        double w = columnWidth();
        double x = lx + 72.5;
        for (Region region : getColumnServices())
        {
            canvas.moveTo(x + w/2, bottomY + 5);
            canvas.lineTo(x + w/2, bottomY + 10);
            canvas.moveTo(x + w, bottomY );
            canvas.lineTo(x + w, bottomY + 10);

            canvas.drawTextBox(x + 0, bottomY,
                    x + w, bottomY + 5,
                    region.getLabel(),
                    TextAlignment.CENTER, VerticalAlignment.CENTER);

            canvas.drawTextBox(x + 0, bottomY + 5,
                    x + w/2, bottomY + 10,
                    "Stückzahl",
                    TextAlignment.CENTER, VerticalAlignment.CENTER);

            canvas.drawTextBox(x + w/2, bottomY + 5,
                    x + w, bottomY + 10,
                    "Gewicht [kg]",
                    TextAlignment.CENTER, VerticalAlignment.CENTER);

            x += w;
        }
        canvas.drawTextBox(lx + 72.5, bottomY - 5,
            lx + 276, bottomY,
            "Aufteilung nach Beförderungsleistung",
            TextAlignment.CENTER, VerticalAlignment.CENTER);
    }
    
    /**
     * For example, 3 region columns give 204.5 / 3 ≈ 68.17 units each, with the count and weight
     * halves about 34.08 wide.
     */
    private double columnWidth()
    {
        return TABLE_WIDTH / getColumnServices().size();
    }
    
    /**
     * Draws the grid first, so a null variant list still yields an empty ruled row.
     */
    private void drawRow(PdfCanvas canvas, double lx, double y, int index) throws IOException
    {
        drawRowGrid(canvas, lx, y);
        if (variants == null) return;
        drawCourierHeader(canvas);

        VariantEntry entry = variants.get(index);
        // The name is fitted into the first column's box, while the other cells use plain text
        // boxes.
        canvas.drawTextBoxFitted(lx + 1, y,
                lx + 37.5, y + 5,
                entry.getName(),
                TextAlignment.LEFT, VerticalAlignment.CENTER, true);
        canvas.drawTextBox(lx + 39.5, y,
                lx + 54, y + 5,
                NumberFormatter.formatCount(entry.getShipmentCount(), true),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);

        // Weight per shipment is shown as whole grams, because the value is cut to an int before
        // formatting.
        canvas.drawTextBox(lx + 56, y,
                lx + 70.5, y + 5,
                NumberFormatter.formatCount(entry.getWeightPerShipment().getGrams().intValue()),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);
        
        double w = columnWidth();
        double x = lx + 72.5;
        for (Region region : getColumnServices())
        {
            // Expects each entry's column totals to hold every region in getColumnServices, since
            // the result is used without a null check.
            VariantEntry.VariantTotals totals = entry.getColumnTotals().get(region);
            drawCountAndWeight(canvas, totals.getCount(), totals.getWeight(), x, y);
            x += w;
        }
    }
    
    /**
     * The label spans the first two columns, but the total shipment count is drawn over it,
     * right-aligned in the count column.
     */
    private void drawSums(PdfCanvas canvas, double lx, double y) throws IOException
    {
        drawDeliverySmallHeader(canvas);
        canvas.drawTextBox(lx + 1, y,
             lx + 54, y + 5,
             "Summen",
             TextAlignment.LEFT, VerticalAlignment.CENTER);
        drawCourierHeader(canvas);
        if (totals != null)
        {
            canvas.drawTextBox(lx + 39.5, y,
                    lx + 54, y + 5,
                    NumberFormatter.formatCount(totals.getShipmentCount(), true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);

            double w = columnWidth();
            double x = lx + 72.5;
            for (Region region : getColumnServices())
            {
                // gray background for the weight half of each column
                canvas.setColor(Color.lightGray);
                // The fill comes before the text and the grid so that it does not cover them, and
                // the colour goes back to black for what follows.
                canvas.fillRect(x + w/2, y, x + w, y + 5);
                canvas.setColor(Color.black);
                VariantEntry.VariantTotals sums = totals.getColumnTotals().get(region);
                // Regions missing from the totals map leave their cells empty, except for the grey
                // fill.
                if (sums != null)
                    drawCountAndWeight(canvas, sums.getCount(), sums.getWeight(), x, y);
                x += w;
            }
        }
        // Drawn last so the thin grid lines lie on top of the grey fills.
        drawRowGrid(canvas, lx, y);
    }
    
    /**
     * Only the first three cells and the INTERNATIONAL_ECONOMY column are outlined; the other
     * region cells in this row stay unruled.
     */
    private void drawSurcharges(PdfCanvas canvas, double lx, double ly) throws IOException
    {
        // surcharges - complex layout
        canvas.drawRect(lx, ly, lx + 71.5, ly + 5);
        canvas.moveTo(lx + 38.5, ly    );
        canvas.lineTo(lx + 38.5, ly + 5);
        canvas.moveTo(lx + 55.0, ly    );
        canvas.lineTo(lx + 55.0, ly + 5);
        double x = lx + 72.5;
        // The condition consumes the next region and stops at INTERNATIONAL_ECONOMY without
        // advancing, so x ends at that column's start. If that region is absent, x ends at the
        // table's right edge.
        for (Iterator<Region> iter = getColumnServices().iterator(); iter.hasNext() && !(iter.next().equals(Region.INTERNATIONAL_ECONOMY)); )
        {
            x += columnWidth();
        }
        // Boxes the chosen column and splits it into count and weight halves, as in the other
        // rows.
        canvas.drawRect(x, ly, x + columnWidth(), ly + 5);
        canvas.moveTo(x + 0.5*columnWidth(), ly);
        canvas.lineTo(x + 0.5*columnWidth(), ly + 5);

        drawDeliverySmallHeader(canvas);
        canvas.drawTextBox(lx + 1, ly,
                    lx + 37.5, ly + 5,
                    "Aufzahlungen",
                    TextAlignment.LEFT, VerticalAlignment.CENTER);
        
        drawCourierHeader(canvas);
        if (surcharges != null)
        {
            // Figures are printed only for a positive count; the weight shown is taken from the
            // first value of the surcharge column totals, and weight per shipment is formatted as
            // whole grams with grouping.
            int count = surcharges.getShipmentCount();
            if (count > 0)
            {
                // sendungen
                canvas.drawTextBox(lx + 39.5, ly,
                    lx + 54, ly + 5,
                    NumberFormatter.formatCount(count, true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
                
                // einzelgewicht
                if (surcharges.getWeightPerShipment() != null)
                canvas.drawTextBox(lx + 56, ly,
                        lx + 70.5, ly + 5,
                        NumberFormatter.formatDecimalGrouped(surcharges.getWeightPerShipment().getGrams().doubleValue(), 0, true),
                        TextAlignment.RIGHT, VerticalAlignment.CENTER);
                
                // gewicht pro spalte
                drawCountAndWeight(canvas, count, surcharges.getColumnTotals().values().iterator().next().getWeight(), x, ly);
            }
        }
    }
    
    /**
     * Draws the "Summe" row: the overall shipment count and, in a grey box, the total weight of
     * the delivery in kilograms.
     */
    private void drawTotal(PdfCanvas canvas, double lx, double ly) throws IOException
    {
        // x is the start of the second region column; the total-weight caption spans that whole
        // column and the grey fill covers its right half.
        double x = lx + 72.5 + columnWidth();
        canvas.setColor(Color.lightGray);
        canvas.fillRect(x + .5 * columnWidth(), ly, x + columnWidth(), ly + 5);
        canvas.setColor(Color.black);
        // total - simple layout, only total weight is not empty
        canvas.drawRect(lx, ly, lx + 55, ly + 5);
        canvas.drawRect(x, ly, x + columnWidth(), ly + 5);
        canvas.moveTo(lx + 38.5, ly    );
        canvas.lineTo(lx + 38.5, ly + 5);
        canvas.moveTo(x + .5 * columnWidth(), ly    );
        canvas.lineTo(x + .5 * columnWidth(), ly + 5);
        drawDeliverySmallHeader(canvas);
        canvas.drawTextBox(lx + 1, ly,
                lx + 37.5, ly + 5,
                "Summe",
                TextAlignment.LEFT, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + 1, ly, x + columnWidth()-1, ly + 5,
                 "Gesamtgewicht der Einlieferung [kg]",
                 TextAlignment.LEFT, VerticalAlignment.CENTER);
        
        drawCourierHeader(canvas);
        // Like the rows, the figures depend on variants being present rather than on the totals
        // entry.
        if (variants != null)
        {
            canvas.drawTextBox(lx + 39.5, ly,
                    lx + 54, ly + 5,
                    NumberFormatter.formatCount(shipmentCount, true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
            // The total weight is right-aligned at a fixed position, x 230 to 276 from lx, with 2
            // decimals, unlike the 3 decimals used in the other weight cells.
            canvas.drawTextBox(lx + 230, ly,
                    lx + 276, ly + 5,
                    NumberFormatter.formatDecimalGrouped(totalWeight.getKilograms().doubleValue(), 2, true),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    /**
     * Rules one 5-unit row: the outer box, the three fixed dividers, and a split and right edge
     * for each region column.
     */
    private void drawRowGrid(PdfCanvas canvas, double lx, double y) throws IOException
    {
        // The thin line width stays set after this call, which is why drawHeader sets 0.3 again on
        // each page.
        canvas.setLineWidth(0.05);
        canvas.drawRect(lx, y, lx + 277, y + 5);
            canvas.moveTo(lx + 38.5, y);
            canvas.lineTo(lx + 38.5, y + 5);
            canvas.moveTo(lx + 55.0, y);
            canvas.lineTo(lx + 55.0, y + 5);
            canvas.moveTo(lx + 71.5, y);
            canvas.lineTo(lx + 71.5, y + 5);
            double w = columnWidth();
            double x = lx + 72.5;
            for (int i = 0; i < getColumnServices().size(); i++)
            {
                canvas.moveTo(x + w/2, y);
                canvas.lineTo(x + w/2, y + 5);
                canvas.moveTo(x + w, y);
                canvas.lineTo(x + w, y + 5);
                x += w;
            }
    }
    
    /**
     * x is the left edge of a region column; the count goes right-aligned into the left half and
     * the kilogram weight, with 3 decimals, into the right half, each inset 1 unit from its right
     * border.
     */
    private void drawCountAndWeight(PdfCanvas canvas, int count, Mass weight, double x, double y) throws IOException
    {
        double w = columnWidth();
        canvas.drawTextBox(x, y, x + w/2 - 1, y + 5,
                 NumberFormatter.formatCount(count, true),
                 TextAlignment.RIGHT, VerticalAlignment.CENTER);
        canvas.drawTextBox(x + w/2, y, x + w - 1, y + 5,
                 NumberFormatter.formatDecimal(weight.getKilograms().doubleValue(), 3),
                 TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }
    
    private EnumSet<Region> getInternationalProducts()
    {
        return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(project);
    }
    
    /**
     * The surcharge region is left out of the columns because it has its own row; the set is
     * computed again on every call.
     */
    private EnumSet<Region> getColumnServices()
    {
        return CollectionUtils.difference(getInternationalProducts(),
                EnumSet.of(Region.AUFZAHLUNGEN));
    }
    
    /**
     * Mirrors the page breaks in drawItems. For example, 21 variants leave 1 extra row, so (1 − 1)
     * / 27 + 2 = 2 pages; 47 give (27 − 1) / 27 + 2 = 2 pages; and 48 give (28 − 1) / 27 + 2 = 3
     * pages.
     */
    private int countPages()
    {
        if (variants == null) return 1;
        int result = variants.size() - FIRST_PAGE_ROWS;
        if (result <= 0) return 1;
        // Adding 2 counts the first page plus the first later page; each further page starts after
        // another 27 rows.
        return (result - 1)/ROWS_PER_PAGE + 2;
    }
}
