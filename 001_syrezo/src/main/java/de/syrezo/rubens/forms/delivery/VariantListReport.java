/*
 * Renders the variant list appendix of a delivery list to PDF: a header, sender and project
 * blocks, a sum row, the basic-product checkbox, a paged table with one row per variant, and a
 * totals footer. write opens a FormDocument on the stream and calls the draw steps top to bottom
 * at fixed positions on a canvas. drawVariantTable may start new pages, so steps after it draw on
 * the last page. countPages and drawVariantTable rely on the same split of six rows on the first
 * page and seventeen on each later page; changing one without the other puts the wrong page count
 * in the header. Column offsets are repeated literally in the table header, the variant rows, the
 * row cells and the footer.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class VariantListReport extends DeliveryDocument {

  /**
   * Decides only whether the Groß checkbox in the basis row is set.
   */
  private final ShipmentFormat group;
  /**
   * When null, the report still prints six empty rows and leaves every figure out, including the
   * footer totals.
   */
  private final List<VariantItem> variants;
  /**
   * Printed in the Summe row; may be null, and then that row shows only its label and grid.
   */
  private final VariantItem total;
  /**
   * When false, the DV reduction column stays blank in every row and in the total.
   */
  private final boolean showDvFee;

  public VariantListReport(PdfContext context, String projectName, Date printDate,
      Person sender, Person contact, ShipmentFormat group, List<VariantItem> variants,
      VariantItem total, boolean showDvFee, boolean showExtras) {
    super(context, projectName, printDate, sender, contact, showExtras);
    this.group = group;
    this.variants = CollectionUtils.copyOf(variants);
    this.total = total;
    this.showDvFee = showDvFee;
  }

  /**
   * Needs the canvas only after the FormDocument exists, because drawHeader reads the page number
   * from it. The finally block closes the document even when a draw step fails, and any
   * IOException comes back wrapped in a PdfException.
   */
  @Override
  public void write(OutputStream out) throws PdfException {
    try {
      try {
        document = new FormDocument(out, true);
        PdfCanvas canvas = document.getCanvas();
        drawHeader(canvas);
        drawDepositorBlock(canvas, 10.0, 32.0);
        drawSenderBlock(canvas, 148.5, 32.0);
        drawProjectBlock(canvas, 10.0, 52.0);
        drawDateBlock(canvas, 148.5, 52.0);
        drawSumRow(canvas, 10.0, 67.0);
        drawBasisRow(canvas, 10.0, 90.0);
        drawVariantTable(canvas, 10.0, 107.0);
        // Runs after the table, so it lands on the last page; drawVariantTable draws it on each
        // earlier page just before a page break.
        drawExtras(canvas, 11.0, 197.0);
      } finally {
        document.close();
      }
    } catch (IOException e) {
      throw new PdfException(e);
    }
  }

  /**
   * Drawn again by drawVariantTable on each new page, so the page counter shown is that of the
   * current page.
   */
  private void drawHeader(PdfCanvas canvas) throws IOException {
    canvas.setLineWidth(0.3);
    canvas.moveTo(10.0, 10.0);
    canvas.lineTo(287.0, 10.0);
    canvas.moveTo(10.0, 24.0);
    canvas.lineTo(287.0, 24.0);
    drawHeading(canvas);
    canvas.drawText(10.0, 13.0, "Variantenliste - Mengen und Entgelte");
    canvas.setFont("Delivery", 12.0, EnumSet.noneOf(FontStyle.class));
    canvas.drawText(10.0, 18.0, "Anlage zur Einlieferungsliste Katalogeinzelversand");
    // The Stand date is the time of rendering, from new Date(), not the printDate passed to the
    // constructor.
    canvas.drawTextBox(10.0, 13.0, 287.0, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT,
        VerticalAlignment.TOP);
    // A single-page report shows no Seite x von y line.
    if (countPages() > 1) {
      canvas.drawTextBox(10.0, 18.0, 287.0, 24.0,
          String.format("Seite %d von %d", document.getPageNumber(), countPages()), TextAlignment.RIGHT,
          VerticalAlignment.TOP);
    }
  }

  // The first page holds six variant rows, every following page 17.
  private int countPages() {
    // Null variants still count as one page. For 24 variants: (24 + 10) / 17 = 2, plus 1, gives 3
    // pages, which is 6 + 17 + 1 rows.
    return (variants == null) ? 1 : (1 + ((variants.size() + 10) / 17));
  }

  /**
   * The totals block is always drawn; the three figures appear only when variants is set. Example:
   * two variants with 100 shipments and 5 extras, and 50 and 0, print 150, 5 and 155.
   */
  private void drawSumRow(PdfCanvas canvas, double x, double y) throws IOException {
    drawTotalsBlock(canvas, x, y);
    if (variants == null) {
      return;
    }
    int shipments = 0;
    int extras = 0;
    for (VariantItem item : variants) {
      shipments += item.getShipmentCount();
      extras += item.getExtraCount();
    }
    drawCourierText(canvas);
    canvas.drawTextBox(x + 1.0, y + 6.5, x + 30.0, y + 12.5, NumberFormatter.formatCount(shipments),
        TextAlignment.RIGHT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 50.0, y + 6.5, x + 79.0, y + 12.5, NumberFormatter.formatCount(extras),
        TextAlignment.RIGHT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 100.0, y + 6.5, x + 129.0, y + 12.5,
        NumberFormatter.formatCount(shipments + extras), TextAlignment.RIGHT, VerticalAlignment.CENTER);
  }

  private void drawBasisRow(PdfCanvas canvas, double x, double y) throws IOException {
    drawHeading(canvas);
    canvas.drawTextBox(x, y, x + 100.0, y + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
    drawSmallText(canvas);
    canvas.drawTextBox(x + 7.0, y + 6.5, x + 30.0, y + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
    // Passes true as the last argument only when group is ShipmentFormat.GROSS.
    BarcodeRenderer.draw(canvas, x + 1.0, y + 6.5, x + 6.0, y + 11.5, group == ShipmentFormat.GROSS);
  }

  /**
   * The column header is drawn on the first page only; later pages show just the Sendungsmengen
   * title and continue rows at y 38.5. With null variants the loop still runs six times so the
   * first page shows an empty grid.
   */
  private void drawVariantTable(PdfCanvas canvas, double x, double y) throws IOException {
    drawQuantityTitle(canvas, x, y);
    x += 1.0;
    y += 16.5;
    drawTableHeader(canvas, x, y);
    y += 8.0;
    for (int i = 0; i < ((variants != null) ? variants.size() : 6); i++) {
      // Start a new page after the sixth row and then after every 17 rows.
      if ((i - 6) % 17 == 0) {
        // Closes the current page with its extras before switching, then repeats the page header
        // and title at the top of the new page.
        drawExtras(canvas, 11.0, 197.0);
        document.newPage();
        drawHeader(canvas);
        drawQuantityTitle(canvas, 10.0, 32.0);
        x = 10.0 + 1.0;
        y = 32.0 + 6.5;
      }
      drawVariantRow(canvas, x, y, i);
      y += 8.0;
    }
    // The Summe footer sits 2 below the last row on whichever page the loop ended.
    drawFooter(canvas, x, y + 2.0);
  }

  private void drawQuantityTitle(PdfCanvas canvas, double x, double y) throws IOException {
    drawHeading(canvas);
    canvas.drawTextBox(x, y, x + 100.0, y + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
  }

  /**
   * Divider offsets 17, 33, 49, 65, 86, 112, 139, 160, 181 and 202 must match those in
   * drawVariantRow so headers line up with row cells.
   */
  private void drawTableHeader(PdfCanvas canvas, double x, double y) throws IOException {
    drawSmallText(canvas);
    canvas.drawRect(x, y, x + 277.0, y + 8.0);
    canvas.moveTo(x + 17.0, y);
    canvas.lineTo(x + 17.0, y + 8.0);

    canvas.moveTo(x + 33.0, y);
    canvas.lineTo(x + 33.0, y + 8.0);

    canvas.moveTo(x + 49.0, y);
    canvas.lineTo(x + 49.0, y + 8.0);

    canvas.moveTo(x + 65.0, y);
    canvas.lineTo(x + 65.0, y + 8.0);

    canvas.moveTo(x + 86.0, y);
    canvas.lineTo(x + 86.0, y + 8.0);

    canvas.moveTo(x + 112.0, y);
    canvas.lineTo(x + 112.0, y + 8.0);

    canvas.moveTo(x + 139.0, y);
    canvas.lineTo(x + 139.0, y + 8.0);

    canvas.moveTo(x + 160.0, y);
    canvas.lineTo(x + 160.0, y + 8.0);

    canvas.moveTo(x + 181.0, y);
    canvas.lineTo(x + 181.0, y + 8.0);

    canvas.moveTo(x + 202.0, y);
    canvas.lineTo(x + 202.0, y + 8.0);

    // Draws an extra box 8 high above the header, spanning columns 160 to 277, to hold the
    // Prüfvermerke caption.
    canvas.moveTo(x + 160.0, y + 8.0);
    canvas.lineTo(x + 160.0, y - 8.0);
    canvas.lineTo(x + 277.0, y - 8.0);
    canvas.lineTo(x + 277.0, y);

    canvas.drawTextBox(x + 1.0, y, x + 17.0, y + 4.0, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);

    canvas.drawTextBox(x + 18.0, y, x + 32.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 18.0, y + 4.0, x + 33.0, y + 8.0, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 34.0, y, x + 48.0, y + 4.0, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 34.0, y + 4.0, x + 48.0, y + 8.0, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 50.0, y, x + 64.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 50.0, y + 4.0, x + 64.0, y + 8.0, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 66.0, y, x + 86.0, y + 4.0, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 66.0, y + 4.0, x + 86.0, y + 8.0, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 87.0, y, x + 112.0, y + 4.0, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 87.0, y + 4.0, x + 112.0, y + 8.0, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 113.0, y, x + 140.0, y + 4.0, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 113.0, y + 4.0, x + 140.0, y + 8.0, "Freimachung [EUR]", TextAlignment.LEFT,
        VerticalAlignment.TOP);

    canvas.drawTextBox(x + 140.0, y, x + 160.0, y + 4.0, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 140.0, y + 4.0, x + 160.0, y + 8.0, "je Variante [kg]", TextAlignment.LEFT,
        VerticalAlignment.TOP);

    canvas.drawTextBox(x + 161.0, y, x + 181.0, y + 4.0, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 161.0, y + 4.0, x + 181.0, y + 8.0, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 182.0, y, x + 202.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawTextBox(x + 182.0, y + 4.0, x + 202.0, y + 8.0, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);

    canvas.drawTextBox(x + 203.0, y, x + 260.0, y + 4.0, "NZ", TextAlignment.LEFT, VerticalAlignment.CENTER);

    canvas.drawTextBox(x + 160.0, y - 8.0, x + 277.0, y - 4.0, "Prüfvermerke", TextAlignment.CENTER,
        VerticalAlignment.CENTER);
  }

  /**
   * Always draws the row grid, then returns before filling cells when there is no variant data; a
   * filled row needs index i to be valid in variants.
   */
  private void drawVariantRow(PdfCanvas canvas, double x, double y, int i) throws IOException {
    canvas.setLineWidth(0.05);
    canvas.drawRect(x, y, x + 277.0, y + 8.0);
    canvas.moveTo(x + 17.0, y);
    canvas.lineTo(x + 17.0, y + 8.0);

    canvas.moveTo(x + 33.0, y);
    canvas.lineTo(x + 33.0, y + 8.0);

    canvas.moveTo(x + 49.0, y);
    canvas.lineTo(x + 49.0, y + 8.0);

    canvas.moveTo(x + 65.0, y);
    canvas.lineTo(x + 65.0, y + 8.0);

    canvas.moveTo(x + 86.0, y);
    canvas.lineTo(x + 86.0, y + 8.0);

    canvas.moveTo(x + 112.0, y);
    canvas.lineTo(x + 112.0, y + 8.0);

    canvas.moveTo(x + 139.0, y);
    canvas.lineTo(x + 139.0, y + 8.0);

    canvas.moveTo(x + 160.0, y);
    canvas.lineTo(x + 160.0, y + 8.0);

    canvas.moveTo(x + 181.0, y);
    canvas.lineTo(x + 181.0, y + 8.0);

    canvas.moveTo(x + 202.0, y);
    canvas.lineTo(x + 202.0, y + 8.0);

    if (variants == null) {
      return;
    }
    VariantItem item = variants.get(i);
    drawCourierText(canvas);
    drawVariantCells(canvas, x, y, item);
  }

  /**
   * Fills the columns shared with the total row through drawRowTotals, then adds the name, weight
   * and base price that only per-variant rows carry.
   */
  private void drawVariantCells(PdfCanvas canvas, double x, double y, VariantItem item)
      throws IOException {
    drawRowTotals(canvas, x, y, item);
    canvas.drawWrappedTextBox(x, y, x + 17.0, y + 8.0, item.getName(), TextAlignment.LEFT, VerticalAlignment.CENTER,
        true);

    // Sendungsgewicht der Variante
    canvas.drawTextBox(x + 33.0, y, x + 48.0, y + 8.0,
        NumberFormatter.formatCount(item.getShipmentWeight().getGrams().intValue()), TextAlignment.RIGHT,
        VerticalAlignment.CENTER);

    // Grundentgelt
    canvas.drawTextBox(x + 65.0, y, x + 80.0, y + 8.0,
        NumberFormatter.formatAmount(item.getBasePrice().getAmount()).trim(), TextAlignment.RIGHT,
        VerticalAlignment.CENTER);
  }

  /**
   * Frames only the columns the total row fills: 0 to 33, 49 to 65 and 86 to 160.
   */
  private void drawFooter(PdfCanvas canvas, double x, double y) throws IOException {
    canvas.setLineWidth(0.05);
    canvas.moveTo(x, y);
    canvas.lineTo(x + 128.0, y);
    canvas.drawRect(x, y, x + 33.0, y + 8.0);
    canvas.moveTo(x + 17.0, y);
    canvas.lineTo(x + 17.0, y + 8.0);
    canvas.drawRect(x + 49.0, y, x + 65.0, y + 8.0);
    canvas.drawRect(x + 86.0, y, x + 160.0, y + 8.0);
    canvas.moveTo(x + 112.0, y);
    canvas.lineTo(x + 112.0, y + 8.0);
    canvas.moveTo(x + 139.0, y);
    canvas.lineTo(x + 139.0, y + 8.0);

    drawSmallText(canvas);
    canvas.drawTextBox(x + 1.0, y, x + 17.0, y + 8.0, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);

    drawCourierText(canvas);
    // drawRowTotals also returns early when variants is null, so a total with no variants prints
    // nothing.
    if (total != null) {
      drawRowTotals(canvas, x, y, total);
    }

    canvas.setFont("Delivery", 6.0, EnumSet.noneOf(FontStyle.class));
    canvas.drawTextBox(x, y + 12.0, x + 277.0, y + 16.0,
        "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten "
            + " ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.",
        TextAlignment.LEFT, VerticalAlignment.TOP);
  }

  /**
   * Writes the counts, the shipment fee, the reduced DV fee (only with showDvFee) and the total
   * weight into the columns at 17, 49, 86, 112 and 139, for both variant rows and the Summe row.
   * The DV column reads getDvReducedFee, not getDvFee.
   */
  private void drawRowTotals(PdfCanvas canvas, double x, double y, VariantItem item)
      throws IOException {
    if (variants == null) {
      return;
    }
    // Anzahl Sendungen
    canvas.drawTextBox(x + 17.0, y, x + 32.0, y + 8.0,
        NumberFormatter.formatCount(item.getShipmentCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);

    // Anzahl Aufzahlungen
    canvas.drawTextBox(x + 49.0, y, x + 64.0, y + 8.0,
        NumberFormatter.formatCount(item.getExtraCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);

    // Sendungsentgelt
    canvas.drawTextBox(x + 86.0, y, x + 111.0, y + 8.0,
        NumberFormatter.formatAmount(item.getShipmentFee().getAmount()).trim(), TextAlignment.RIGHT,
        VerticalAlignment.CENTER);

    // Ermäßigung DV-Freimachung
    if (showDvFee) {
      canvas.drawTextBox(x + 112.0, y, x + 138.0, y + 8.0,
          NumberFormatter.formatAmount(item.getDvReducedFee().getAmount()).trim(), TextAlignment.RIGHT,
          VerticalAlignment.CENTER);
    }

    // Gesamtgewicht
    canvas.drawTextBox(x + 139.0, y, x + 159.0, y + 8.0,
        NumberFormatter.formatDecimal(item.getTotalWeight().getKilograms().doubleValue(), 2),
        TextAlignment.RIGHT, VerticalAlignment.CENTER);
  }

}
