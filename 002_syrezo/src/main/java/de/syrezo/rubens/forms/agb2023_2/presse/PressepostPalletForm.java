/*
 * Lays out a pallet notice PDF for press mail on top of the PresseForm page, overriding its
 * drawing hooks to add a depot box label, extra notes, a signature area, order reference fields
 * and two tables. drawTables places a title table on the left, which lists each collection point
 * from the shared regions array and then a Deutschland row and a sum row. A pallet table sits to
 * its right, and its rows follow the same array in the same 7-unit steps, so each pallet count and
 * weight lines up with its region. Many hooks set a font on the canvas and then draw text, so the
 * font call has to come first.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.rubens.forms.agb2023.presse.PresseForm;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.project.CollectionPoint;

import java.io.IOException;
import java.util.EnumSet;

class PressepostPalletForm extends PresseForm {

    /**
     * Loaded once for the class. Both tables iterate it in the same order, and that shared order
     * keeps a region's label row and its pallet row at the same height.
     */
    private static final CollectionPoint[] regions =
        CollectionPoint.listFor(ProductCategory.SLN);

    PressepostPalletForm(DocumentInfo info) {
        super(info);
    }

    @Override
    protected void drawDepotBox(PdfCanvas c, double xLeft, double yTop) throws IOException {
        super.drawDepotBox(c, xLeft, yTop);
        // A 25 by 12.5 box at the right end of the depot box, framing the label drawn below.
        c.drawRectangle(xLeft + 162, yTop, xLeft + 187, yTop + 12.5);
        // Only sets the 28-point bold font, which the following text box then uses. It must run
        // before that text box.
        drawTitle(c);
        c.drawTextBox(xLeft + 162, yTop - 3, xLeft + 187, yTop + 12.5, "SLN", TextAlignment.CENTER,
                VerticalAlignment.CENTER);
    }

    protected void drawTitle(PdfCanvas c) throws IOException {
        c.setFont("Delivery", 28, EnumSet.of(FontStyle.BOLD));
    }

    @Override
    protected void drawRecipientBlock(PdfCanvas c, double xLeft, double yTop) throws IOException {
        // The parent block is drawn 6 lower than the given top, and the form content begins 85
        // below it.
        super.drawRecipientBlock(c, xLeft, yTop + 6);
        drawContent(c, xLeft, yTop + 85);
    }

    @Override
    protected void drawIntroNote(PdfCanvas c, double xLeft, double yTop) throws IOException {
        super.drawIntroNote(c, xLeft, yTop);
        // Switches to the 8-point italic font before the note, which spans x 50 to 180 and is
        // right-aligned.
        drawSmallTitle(c);
        c.drawTextBox(
            xLeft + 50, yTop + 6.5, xLeft + 180, yTop + 10,
            "(ab diesem Zeitpunkt steht nachfolgend aufgeführte Pressepost zur Abholung im SLN bereit)",
            TextAlignment.RIGHT, VerticalAlignment.TOP);
    }

    /**
     * The body is empty and does not call super, so the section the parent would draw here does
     * not appear on this form.
     */
    @Override
    protected void drawEmptySection(PdfCanvas c, double xLeft, double yTop) {
    }

    @Override
    protected void drawDeadlineNote(PdfCanvas c, double xLeft, double yTop) throws IOException {
        super.drawDeadlineNote(c, xLeft, yTop);
        drawSmallTitle(c);
        c.drawTextBox(xLeft + 100, yTop + 6.5, xLeft + 180, yTop + 10,
                "(Die verbindliche Anmeldung muss bis 12:00 Uhr",
                TextAlignment.RIGHT, VerticalAlignment.TOP);
        c.drawTextBox(xLeft + 100, yTop + 10, xLeft + 180, yTop + 13.5,
                "am Tag vor der Abholung erfolgen.)",
                TextAlignment.RIGHT, VerticalAlignment.TOP);
    }

    @Override
    protected void drawSignatureSection(PdfCanvas c, double xLeft, double yTop) throws IOException {
        // The whole section starts 137.5 below the given top. Later steps move down from there: 4
        // for the text line, then 5 more for the remarks label.
        yTop += 137.5;
        applyTextFont(c);
        c.drawTextBox(xLeft, yTop, xLeft + 100, yTop + 4,
                "Wir bitten, die Übernahme zum oben genannten Zeitpunkt sicherzustellen.",
                TextAlignment.LEFT, VerticalAlignment.CENTER);
        yTop += 4;
        applySmallFont(c);
        // Signature line from 115 to 165, with its small caption directly under it in the same
        // span.
        c.moveTo(xLeft + 115, yTop);
        c.lineTo(xLeft + 165, yTop);
        c.drawTextBox(xLeft + 115, yTop, xLeft + 165, yTop + 3,
                "Unterschrift des Absenders/Dienstleisters",
                TextAlignment.CENTER, VerticalAlignment.CENTER);
        // Switches back to the default font, so the remarks label does not use the small caption
        // font.
        applyDefaultFont(c);
        yTop += 5;
        c.drawTextBox(xLeft, yTop, xLeft + 50, yTop + 6,
                "Bemerkungen:", TextAlignment.LEFT, VerticalAlignment.CENTER);
    }

    @Override
    protected void drawTables(PdfCanvas c, double xLeft, double yTop) throws IOException {
        drawTitleTable(c, xLeft, yTop);
        // The pallet table starts at the title table's right edge, 54 in, and draws no left border
        // of its own, so the two read as one grid.
        drawPalletTable(c, xLeft + 54, yTop);
    }

    /**
     * Draws the 54-wide left table: a Titel header, a Zeitungskennzahl header and a 14-high header
     * split at 24 into two columns. After these come one 7-high row per region, a Deutschland row
     * and a Summe row. The total height is 42 plus 7 per region, while the outer verticals are a
     * fixed 126, the height reached with 12 regions.
     */
    private void drawTitleTable(PdfCanvas c, double xLeft, double yTop) throws IOException {
        c.setLineWidth(0.1);
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft, yTop + 126);       // left
        c.moveTo(xLeft + 54, yTop);
        c.lineTo(xLeft + 54, yTop + 126);  // right
        c.drawTextBox(xLeft, yTop, xLeft + 54, yTop + 7,
                "Titel", TextAlignment.CENTER, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
        c.drawTextBox(xLeft, yTop, xLeft + 54, yTop + 7,
                "Zeitungskennzahl - Ausgabe", TextAlignment.CENTER, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
        c.moveTo(xLeft + 24, yTop);
        // The column divider starts below the two full-width headers. With 12 regions it runs from
        // 14 to 119, ending at the top of the Summe row, whose label spans the full width.
        c.lineTo(xLeft + 24, yTop + 105); // second vertical
        c.drawTextBox(xLeft, yTop, xLeft + 24, yTop + 14,
                "SLN-Depot", TextAlignment.CENTER, VerticalAlignment.CENTER);
        c.drawTextBox(xLeft + 24, yTop, xLeft + 54, yTop + 14,
                "Leitregion", TextAlignment.CENTER, VerticalAlignment.CENTER);
        yTop += 14;

        // Each id goes in the narrow left column with a 1-unit inset, and each note goes in the
        // right column from 25.
        for (CollectionPoint region : regions) {
            c.moveTo(xLeft, yTop);
            c.lineTo(xLeft + 54, yTop);
            c.drawTextBox(xLeft + 1, yTop, xLeft + 24, yTop + 7,
                    region.getId(), TextAlignment.LEFT, VerticalAlignment.CENTER);
            c.drawTextBox(xLeft + 25, yTop, xLeft + 54, yTop + 7,
                    region.getNote(), TextAlignment.LEFT, VerticalAlignment.CENTER);
            yTop += 7;
        }
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
        c.drawTextBox(xLeft + 1, yTop, xLeft + 24, yTop + 7,
                "Deutschland", TextAlignment.LEFT, VerticalAlignment.CENTER);
        c.drawTextBox(xLeft + 25, yTop, xLeft + 54, yTop + 7,
                "01-99", TextAlignment.LEFT, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
        c.drawTextBox(xLeft + 1, yTop, xLeft + 53, yTop + 7,
                "Summe", TextAlignment.RIGHT, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 54, yTop);
    }

    /**
     * Draws the 41-wide right table with header rows aligned to the title table's: title,
     * newspaper number with edition, a Euro-Paletten header, and Anzahl and Gewicht columns split
     * at 18. Each region row shows that region's allocation, a blank row faces the Deutschland
     * row, and the last row holds the totals.
     */
    private void drawPalletTable(PdfCanvas c, double xLeft, double yTop) throws IOException {
        c.setLineWidth(0.1);
        applyTableFont(c);
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
        // Continues the path from the end of the top edge to draw the right border. The left
        // border comes from the title table.
        c.lineTo(xLeft + 41, yTop + 126); // right
        // When title is empty the cell stays blank and only its rules are drawn.
        if (!StringUtils.isEmpty(title)) {
            c.drawText(xLeft, yTop, xLeft + 41, yTop + 7,
                    title, TextAlignment.CENTER, VerticalAlignment.CENTER, true);
        }
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
        // Joins number and edition with " - " only when both are set. For example, "123" and "4"
        // give "123 - 4", edition alone gives "4", and neither gives an empty cell.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(newspaperNumber)) {
            sb.append(newspaperNumber);
            if (!StringUtils.isEmpty(edition)) {
                sb.append(" - ");
            }
        }
        if (!StringUtils.isEmpty(edition)) {
            sb.append(edition);
        }
        c.drawText(xLeft, yTop, xLeft + 41, yTop + 7,
                sb.toString(), TextAlignment.CENTER, VerticalAlignment.CENTER, true);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
        applyTextFont(c);
        c.drawTextBox(xLeft, yTop, xLeft + 41, yTop + 7,
                "Euro-Paletten", TextAlignment.CENTER, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
        c.moveTo(xLeft + 18, yTop);
        c.lineTo(xLeft + 18, yTop + 105); // second vertical
        c.drawTextBox(xLeft, yTop, xLeft + 18, yTop + 7,
                "Anzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
        c.drawTextBox(xLeft + 18, yTop, xLeft + 41, yTop + 7,
                "Gewicht [kg]", TextAlignment.CENTER, VerticalAlignment.CENTER);
        yTop += 7;
        // Back to the table font for the data rows, after the header text font.
        applyTableFont(c);

        // Running totals over the regions that have an allocation row. They stay 0 and Mass.ZERO
        // when allocations is null or no region matches, and the sum row still prints them.
        int count = 0;
        Mass weight = Mass.ZERO;
        for (CollectionPoint region : regions) {
            c.moveTo(xLeft, yTop);
            c.lineTo(xLeft + 41, yTop);
            if (allocations != null) {
                // A region missing from allocations (index -1) leaves its row blank but still
                // advances 7, which keeps the rows aligned with the title table.
                int row = allocations.indexOfTarget(region);
                if (row > -1) {
                    c.drawTextBox(xLeft + 1, yTop, xLeft + 17, yTop + 7,
                            Formats.formatInteger(allocations.getPalletCount(row)),
                            TextAlignment.RIGHT, VerticalAlignment.CENTER);
                    c.drawTextBox(xLeft + 19, yTop, xLeft + 40, yTop + 7,
                            Formats.formatFixed(allocations.getWeight(row).kilograms().doubleValue(), 2),
                            TextAlignment.RIGHT, VerticalAlignment.CENTER);
                    count += allocations.getPalletCount(row);
                    weight = weight.add(allocations.getWeight(row));
                }
            }
            yTop += 7;
        }

        // Draws a rule below the last region, then an empty 7-high row opposite the title table's
        // Deutschland row, so the totals land on the Summe row.
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);

        c.drawTextBox(xLeft + 1, yTop, xLeft + 17, yTop + 7,
                Formats.formatInteger(count, true),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);
        c.drawTextBox(xLeft + 19, yTop, xLeft + 40, yTop + 7,
                Formats.formatFixed(weight.kilograms().doubleValue(), 2, true),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);
        yTop += 7;
        c.moveTo(xLeft, yTop);
        c.lineTo(xLeft + 41, yTop);
    }

    @Override
    protected void drawReferenceFields(PdfCanvas c, double xLeft, double yTop) throws IOException {
        // Adds a rule 25 below the top across 190 units. The order and customer order labels sit
        // 15 and 20 below the top, with their values 40 to the right.
        super.drawReferenceFields(c, xLeft, yTop);
        c.moveTo(xLeft, yTop + 25);
        c.lineTo(xLeft + 190, yTop + 25);
        applyTextFont(c);
        c.drawText(xLeft, yTop + 15, "Auftragsnummer:");
        c.drawText(xLeft, yTop + 20, "Kundenauftragsnummer:");
        c.drawText(xLeft + 40, yTop + 15, getOrderNumber());
        c.drawText(xLeft + 40, yTop + 20, getCustomerOrderNumber());
    }

    protected void drawSmallTitle(PdfCanvas c) throws IOException {
        c.setFont("Delivery", 8, EnumSet.of(FontStyle.ITALIC));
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
