/*
 * Draws the SLN press-mail pallet notification by overriding the drawing hooks of PresseForm. It
 * adds an SLN badge beside the depot box, small italic captions under the intro and deadline
 * notes, a signature and remarks block, and two side-by-side tables. The left table lists each SLN
 * collection point with its note, plus fixed rows for Germany and the total. The right table fills
 * the matching rows with pallet counts and weights from the inherited allocations and sums them.
 * Both tables walk the same static region list, so their rows line up.
 */
package de.syrezo.rubens.forms.agb2023.presse;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.rubens.project.CollectionPoint;

import java.io.IOException;
import java.util.EnumSet;

/**
 * Erzeugt das Formular zur Palettenavisierung Pressepost SLN <br>
 * <br>
 *
 */
class PalletNoticeForm extends PresseForm {

    /**
     * Loaded once per class; its length sets the number of 7-high region rows in both tables.
     */
    private static final CollectionPoint[] slnRegions = CollectionPoint.listFor(ProductCategory.SLN);

    PalletNoticeForm(DocumentInfo info) {
        super(info);
    }

    @Override
    protected void drawDepotBox(PdfCanvas canvas, double x, double y) throws IOException {

        super.drawDepotBox(canvas, x, y);

        // Badge box to the right of the depot box drawn by the superclass, 25 wide and 12.5 high.
        canvas.drawRect(x + 162, y, x + 187, y + 12.5);
        // The large bold font must be set before the SLN label is drawn; the label's text area
        // starts 3 above the box top.
        drawDeliveryTitle(canvas);
        canvas.drawText(x + 162, y - 3, x + 187, y + 12.5, "SLN", TextAlignment.CENTER, VerticalAlignment.CENTER);

    }

    /**
     * Setzt die Schrift "Delivery" fett in Größe 28 <br>
     * <br>
     *
     * @param canvas Die zu modifizierende Zeichenfläche.
     * @throws IOException Bei Fehlern der Zeichenfläche.
     */
    protected void drawDeliveryTitle(PdfCanvas canvas) throws IOException{

        canvas.setFont("Delivery", 28, EnumSet.of(FontStyle.BOLD));
    }

    @Override
    protected void drawRecipientBlock(PdfCanvas canvas, double x, double y) throws IOException{

        // The recipient block is moved down by 6, and the content is drawn 85 below the given
        // origin.
        super.drawRecipientBlock(canvas, x, y + 6);
        drawContent(canvas, x, y + 85);
    }

    @Override
    protected void drawIntroNote(PdfCanvas canvas, double x, double y) throws IOException{

        super.drawIntroNote(canvas, x, y);
        // drawCaption switches to italic size 8 after the superclass note, so only the bracketed
        // caption below uses it.
        drawCaption(canvas);

        canvas.drawText(x + 50, y + 6.5, x + 180, y + 10, "(ab diesem Zeitpunkt steht nachfolgend aufgeführte Pressepost zur Abholung im SLN bereit)", TextAlignment.RIGHT, VerticalAlignment.TOP);

    }

    /**
     * Zeichnet nichts <br>
     *
     * @param canvas Die zu modifizierende Zeichenfläche.
     * @param x       Die Nullposition in x-Richtung.
     * @param y       Die Nullposition in y-Richtung.
     */
    @Override
    protected void drawEmptySection(PdfCanvas canvas, double x, double y){

    }

    @Override
    protected void drawDeadlineNote(PdfCanvas canvas, double x, double y) throws IOException{

        super.drawDeadlineNote(canvas, x, y);
        drawCaption(canvas);

        // Same caption pattern as the intro note, with the text split over two 3.5-high lines at y
        // + 6.5 and y + 10.
        canvas.drawText(x + 100, y + 6.5, x + 180, y + 10, "(Die verbindliche Anmeldung muss bis 12:00 Uhr", TextAlignment.RIGHT, VerticalAlignment.TOP);
        canvas.drawText(x + 100, y + 10, x + 180, y + 13.5, "am Tag vor der Abholung erfolgen.)", TextAlignment.RIGHT, VerticalAlignment.TOP);



    }

    @Override
    protected void drawSignatureSection(PdfCanvas canvas, double x, double y) throws IOException {

        // The section starts 137.5 below the given origin.
        y = y + 137.5;

        applyTextFont(canvas);
        canvas.drawText(x, y, x + 100, y + 4, "Wir bitten, die Übernahme zum oben genannten Zeitpunkt sicherzustellen.", TextAlignment.LEFT, VerticalAlignment.CENTER);

        // The signature rule sits at the bottom of the first text line, with its label just under
        // it.
        y = y + 4;
        applySmallFont(canvas);
        canvas.moveTo(x + 115, y);
        canvas.lineTo(x + 165, y);
        canvas.drawText(x + 115, y, x + 165, y + 3, "Unterschrift des Absenders/Dienstleisters", TextAlignment.CENTER, VerticalAlignment.CENTER);

        applyDefaultFont(canvas);
        y = y + 5;
        canvas.drawText(x, y, x + 50, y + 6, "Bemerkungen:", TextAlignment.LEFT, VerticalAlignment.CENTER);

    }

    @Override
    protected void drawTables(PdfCanvas canvas, double x, double y) throws IOException {
        // The pallet table starts at x + 54, exactly the newspaper table's width, so the two
        // tables share a border.
        drawNewspaperTable(canvas, x, y);

        drawPalletCountTable(canvas, x + 54, y);
    }

    private void drawNewspaperTable(PdfCanvas canvas, double x, double y) throws IOException {

        // Zeitungsdaten
        final double width = 54;
        // Outer height; the vertical borders run this far however many region rows are drawn.
        final double height3 = 126;

        canvas.setLineWidth(0.1);

        canvas.moveTo(x, y);
        canvas.lineTo(x + width, y);

        canvas.moveTo(x, y);
        canvas.lineTo(x, y + height3);

        canvas.moveTo(x + width, y);
        canvas.lineTo(x + width, y + height3);

        {
            canvas.drawText(x, y, x + width, y + 7, "Titel", TextAlignment.CENTER, VerticalAlignment.CENTER);
        }

        y = y + 7;
        {
            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

            canvas.drawText(x, y, x + width, y + 7, "Zeitungskennzahl - Ausgabe", TextAlignment.CENTER, VerticalAlignment.CENTER);
        }

        y = y + 7;
        {

            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

            canvas.moveTo(x + 24., y);
            canvas.lineTo(x + 24., y + height3 - 21);

            // This column header row is 14 high, so data rows start 28 below the table top,
            // matching the pallet table's four 7-high header rows.
            canvas.drawText(x, y, x + 24., y + 14, "SLN-Depot", TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawText(x + 24., y, x + width, y + 14, "Leitregion", TextAlignment.CENTER, VerticalAlignment.CENTER);

            y = y + 14;

            // One row per SLN collection point, showing its id and its note.
            for(CollectionPoint region : slnRegions) {

                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

                canvas.drawText(x + 1., y, x + 24, y + 7, region.getId(), TextAlignment.LEFT, VerticalAlignment.CENTER);
                canvas.drawText(x + 25, y, x + width, y + 7, region.getNote(), TextAlignment.LEFT, VerticalAlignment.CENTER);

                y = y + 7;

            }

            {

                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

                // Fixed Germany row with the range 01-99 in the region column; the pallet table
                // leaves its matching row empty.
                canvas.drawText(x + 1., y, x + 24, y + 7, "Deutschland", TextAlignment.LEFT, VerticalAlignment.CENTER);
                canvas.drawText(x + 25, y, x + width, y + 7, "01-99", TextAlignment.LEFT, VerticalAlignment.CENTER);

                y = y + 7;
            }

            {

                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

                canvas.drawText(x + 1., y, x + width - 1, y + 7, "Summe", TextAlignment.RIGHT, VerticalAlignment.CENTER);

                y = y + 7;
            }

            {

                // Closing line under the total row.
                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);
            }

        }

    }

    private void drawPalletCountTable(PdfCanvas canvas, double x, double y) throws IOException {

        // Palettenanzahl
        final double width = 41;
        final double height3 = 126;

        // Allocation index of the current region; -1 means the region has no allocation.
        int num;

        canvas.setLineWidth(0.1);

        applyTableFont(canvas);
        // Only the top and right borders are drawn; the left border is the newspaper table's right
        // border.
        canvas.moveTo(x, y);

        canvas.lineTo(x + width, y);

        canvas.lineTo(x + width, y + height3);

        // Kopfdaten
        {
            // The title row stays blank when no title is set.
            if(! TextUtil.isEmpty(title)) {
                canvas.drawText(x, y, x + width, y + 7, title, TextAlignment.CENTER, VerticalAlignment.CENTER, true);
            }

        }

        y = y + 7;

        {
            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

            // Joins number and edition with " - " only when both are present: "4711" and "A" give
            // "4711 - A", while an edition alone gives "A".
            StringBuilder builder = new StringBuilder();
            if(! TextUtil.isEmpty(newspaperNumber))
                builder.append(newspaperNumber);
            if(! TextUtil.isEmpty(edition) && builder.length() > 0)
                builder.append(" - ");
            if(! TextUtil.isEmpty(edition))
                builder.append(edition);

            canvas.drawText(x, y, x + width, y + 7, builder.toString(), TextAlignment.CENTER, VerticalAlignment.CENTER, true);
        }

        y = y + 7;

        {
            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

            applyTextFont(canvas);
            canvas.drawText(x, y, x + width, y + 7, "Euro-Paletten", TextAlignment.CENTER, VerticalAlignment.CENTER);
        }

        y = y + 7;

        {
            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

            // Divider between the count and weight columns, 18 in from the left edge.
            canvas.moveTo(x + 18, y);
            canvas.lineTo(x + 18, y + height3 -21);

            canvas.drawText(x, y, x + 18, y + 7, "Anzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
            canvas.drawText(x + 18, y, x + width, y + 7, "Gewicht [kg]", TextAlignment.CENTER, VerticalAlignment.CENTER);

            y = y + 7;
        }

        // Restores the table font after applyTextFont above, so the numbers below use it.
        applyTableFont(canvas);
        {
            // Running totals over regions that have an allocation; they stay at zero when
            // allocations is null or matches no region.
            int count = 0;
            Mass amount = Mass.ZERO;

            for(CollectionPoint region : slnRegions) {

                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

                // Regions without an allocation keep an empty row; the index from indexOfTarget
                // addresses both count and weight.
                if(allocations != null) {
                    num = allocations.indexOfTarget(region);

                    if(num > -1){
                        canvas.drawText(x + 1, y, x + 17, y + 7, NumberFormatter.format(allocations.getPalletCount(num)), TextAlignment.RIGHT, VerticalAlignment.CENTER);
                        // The weight is converted to kilograms and shown with two decimals, as the
                        // column header states.
                        canvas.drawText(x + 19, y, x + width - 1, y + 7, NumberFormatter.format(allocations.getWeight(num).kilograms().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);

                        count = count + allocations.getPalletCount(num);
                        amount = amount.add(allocations.getWeight(num));
                    }

                }

                y = y + 7;

            }

            {
                // Empty row aligned with the Germany row of the newspaper table.
                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

            }

            y = y + 7;

            {
                canvas.moveTo(x, y);
                canvas.lineTo(x + width, y);

                // Total row with the sums of the counts and weights printed above.
                canvas.drawText(x + 1, y, x + 17, y + 7, NumberFormatter.format(count, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
                canvas.drawText(x + 19, y, x + width - 1, y + 7, NumberFormatter.format(amount.kilograms().doubleValue(), 2, true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
            }
        }

        y = y + 7;
        {
            canvas.moveTo(x, y);
            canvas.lineTo(x + width, y);

        }
    }

    @Override
    protected void drawReferenceFields(PdfCanvas canvas, double x, double y) throws IOException{

        super.drawReferenceFields(canvas, x, y);

        {
            // Rule 25 below the origin and 190 wide, under the two reference lines.
            canvas.moveTo(x, y + 25);
            canvas.lineTo(x + 190, y + 25);

        }

        applyTextFont(canvas);
        {
            canvas.drawText(x, y + 15, "Auftragsnummer:");
            canvas.drawText(x, y + 20, "Kundenauftragsnummer:");
            canvas.drawText(x + 40, y + 15, getOrderNumber());
            canvas.drawText(x + 40, y + 20, getCustomerOrderNumber());
        }

    }

    /**
     * Italic size 8 font for the bracketed notes under the intro and deadline texts.
     */
    protected void drawCaption(PdfCanvas canvas) throws IOException {

        canvas.setFont("Delivery", 8, EnumSet.of(FontStyle.ITALIC));

    }

    @Override
    protected String getTitle() {
        return "Palettenavisierung Pressepost SLN";
    }

    @Override
    protected String getSubtitle() {
        return "Verbindliche Anmeldung zur Pressepostabholung im Schnellläufernetz";
    }

}
