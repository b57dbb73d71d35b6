/*
 * Renders a landscape PDF appendix that lists shipment variants with their quantities, fees and
 * weights, below the boxes drawn by the inherited DeliveryNoteForm helpers. The constructor only
 * stores data. write opens a FormDocument on the stream and draws the fixed-position boxes of the
 * first page. drawItems then lays out the variant table, adding pages as rows run out, before the
 * barcode hook and close. The helpers share the canvas and the writer field, and each draws with
 * the font and line width left by the call before it. A null items list yields one page with six
 * blank rows and no figures taken from rows.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/** Anlage zur Einlieferungsliste: Variantenliste mit Mengen und Entgelten. */
public class VariantListForm extends DeliveryNoteForm {
  /**
   * Passed to context.infopostOrDialogName to complete the header subtitle.
   */
  private final AgbVersion project;
  /**
   * Only STANDARD or GROSS sets one of the two base-product squares; any other value leaves both
   * unset.
   */
  private final ShipmentFormat productKind;
  /**
   * Table rows; null is a valid state that every drawer checks, producing one page with six empty
   * rows.
   */
  private final List<VariantRow> items;
  /**
   * Values for the Summe row; when null, that row keeps only its label.
   */
  private final VariantRow totalEntry;
  private final boolean partialDelivery;
  /**
   * Printed only in the partial-delivery note, independent of the row sums that drawTotals
   * computes.
   */
  private final int totalQuantity;
  /**
   * Sets the DV-Freimachung square and decides whether each row's DV discount cell is filled.
   */
  private final boolean dvFreimachung;
  /**
   * These four counts fill the value row of the reduction table, which is skipped when items is
   * null.
   */
  private final int plzBundleCount;
  private final int lrBundleCount;
  private final int lrPalletCount;
  private final int lzPalletCount;

  /**
   * Stores the inputs only; nothing is drawn until write is called.
   */
  public VariantListForm(
      PdfContext context,
      AgbVersion project,
      String projectName,
      Date acceptanceDate,
      Person speditionerPerson,
      Person absenderPerson,
      ShipmentFormat productKind,
      List<VariantRow> items,
      VariantRow totalEntry,
      boolean partialDelivery,
      int totalQuantity,
      boolean dvFreimachung,
      int plzBundleCount,
      int lrBundleCount,
      int lrPalletCount,
      int lzPalletCount,
      boolean generateTestPrint) {
    super(
        context,
        projectName,
        acceptanceDate,
        speditionerPerson,
        absenderPerson,
        generateTestPrint);
    this.project = project;
    this.productKind = productKind;
    this.items = CollectionUtils.copyOf(items);
    this.totalEntry = totalEntry;
    this.partialDelivery = partialDelivery;
    this.totalQuantity = totalQuantity;
    this.dvFreimachung = dvFreimachung;
    this.plzBundleCount = plzBundleCount;
    this.lrBundleCount = lrBundleCount;
    this.lrPalletCount = lrPalletCount;
    this.lzPalletCount = lzPalletCount;
  }

  /**
   * Coordinates are absolute page units: the left column starts at x=10 and the right column at
   * 148.5, half of the 297-wide page. The inner finally closes the writer even when drawing fails,
   * and any IOException from drawing or closing is rethrown wrapped in PdfException.
   */
  @Override
public void write(final OutputStream pdfStream) throws PdfException {
	try {
	  try {
	    // Assigned to the inherited writer field because drawItems and drawHeader later call
	    // newPage and getPageNumber on it.
	    writer = new FormDocument(pdfStream, true);
	    
	    PdfCanvas canvas = writer.getCanvas();
	
	    // Header
	    drawHeader(canvas);
	    
	    // Deliverer box
	    drawDelivererBox(canvas, 10, 32);
	    
	    // Sender box
	    drawSenderBox(canvas, 148.5, 32);
	
	    // Project box
	    drawProjectBox(canvas, 10, 52);
	    
	    // Acceptance date box
	    drawAcceptanceDateBox(canvas, 148.5, 52);
	    
	    // Totals
	    drawTotals(canvas, 10, 67);
	    
	    // Partial note
	    drawPartialNote(canvas, 148.5, 67);
	    
	    // Base product
	    drawBaseProduct(canvas, 10, 90);
	    
	    // Reductions
	    drawReductions(canvas, 148.5, 90);
	    
	    // Items
	    drawItems(canvas, 10, 117);
	    
	    // Covers the last page only; each earlier page got its call inside drawItems before
	    // newPage.
	    drawBarcodeIfEnabled(canvas, 11, 197);
	    
	  } finally {
	    writer.close();
	  }
	} catch (IOException e) {
	    throw new PdfException(e);
	}
  }

  /**
   * Draws two rules framing the header band from y=10 to y=24 with 10-unit side margins, then the
   * title, subtitle, date and, for multi-page output, the page number. drawItems calls this again
   * after each newPage, so getPageNumber reports the page just opened.
   */
  private void drawHeader(final PdfCanvas canvas) throws IOException  {
    
    canvas.setLineWidth(0.3);
    canvas.moveTo(10, 10);
    canvas.lineTo(297 - 10, 10);
    canvas.moveTo(10, 24);
    canvas.lineTo(297 - 10, 24);
    
    drawDeliveryTitle(canvas);
    canvas.drawText(10, 13, 10 + 90, 19.5, "Variantenliste - Mengen und Entgelte", TextAlignment.LEFT, VerticalAlignment.TOP);
    // The date and page number drawn after this call also use this 12-point Delivery font.
    canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
    canvas.drawText(10, 18, 10 + 90, 24.0, "Anlage zur Einlieferungsliste " + context.infopostOrDialogName(this.project), TextAlignment.LEFT, VerticalAlignment.TOP);
    // The date is taken at render time, not from the acceptance date.
    canvas.drawText(10, 13, 297 - 10, 19.5, "Stand: " + formatDate(new Date()), TextAlignment.RIGHT, VerticalAlignment.TOP);        
    if (pageCount() > 1)
      canvas.drawText(10, 18, 297 - 10, 24.0, String.format("Seite %d von %d", writer.getPageNumber(), pageCount()), TextAlignment.RIGHT, VerticalAlignment.TOP);    

  }  
  
  /**
   * Must match the break rule in drawItems: the first page holds 6 rows and every later page holds
   * 17, so the count is 1 + ceil((size - 6) / 17), which equals 1 + (size + 10) / 17 in integer
   * division. Below 6 rows, size + 10 stays under 17, giving 1. Examples: 6 rows gives 1 + 16/17 =
   * 1, 7 gives 1 + 17/17 = 2, 23 gives 2, 24 gives 3.
   */
  private int pageCount() {
    return items == null ? 1 : 1 + (items.size() + 10) / 17;
  }
  
  /**
   * Sums shipment and extra counts over all rows itself rather than reading totalEntry. For
   * example, rows of 1000/50 and 2000/0 print 3000, 50 and 3050. With null items, only the empty
   * box is drawn.
   */
  private void drawTotals(PdfCanvas canvas, double x, double y) throws IOException  {
    drawTotalQuantityBox(canvas, x, y);
    
    if (items == null) return;
    int qty = 0;
    int extra = 0;
    for(VariantRow current : items) {
      qty = qty + current.getShipmentCount();
      extra = extra + current.getExtraCount();
      }
    
    drawCourierLabel(canvas);
    canvas.drawText(x + 1.0, y + 6.5, x + 30.0, y + 12.5, NumberFormatter.formatCount(qty), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    canvas.drawText(x + 50.0, y + 6.5, x + 79.0, y + 12.5, NumberFormatter.formatCount(extra), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    canvas.drawText(x + 100.0, y + 6.5, x + 129.0, y + 12.5, NumberFormatter.formatCount(qty + extra), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    
  }

  /**
   * Drawn only for partial deliveries: a square passed true, the caption, a 30-wide box holding
   * totalQuantity, and the label Gesamt-Menge beneath it.
   */
  private void drawPartialNote(PdfCanvas canvas, double x, double y) throws IOException  {
    if (!partialDelivery) return;
    
    BarcodeRenderer.draw(canvas, x, y + 6.5, x + 5.0, y + 11.5, true);
    
    drawDeliverySmallLabel(canvas);
    canvas.drawText(x + 7.0, y + 6.5, x + 90.0, y + 11.5, "Teileinlieferung zur Gesamtmenge von", TextAlignment.LEFT, VerticalAlignment.CENTER);
    
    canvas.drawRect(x + 60.0, y + 6.5, x + 90.0, y + 12.5);
    
    drawDeliverySmallLabel(canvas);
    canvas.drawText(x + 60.0, y + 13.0, x + 90.0, y + 17.0, "Gesamt-Menge", TextAlignment.CENTER, VerticalAlignment.CENTER);
    
    drawCourierLabel(canvas);
    // The right edge at x+89 keeps the number 1 unit inside the box drawn from x+60 to x+90.
    canvas.drawText(x + 60.0, y + 6.5, x + 89.0, y + 12.5, NumberFormatter.formatCount(totalQuantity), TextAlignment.RIGHT, VerticalAlignment.CENTER);          
    
  }

  /**
   * Each 5×5 square from BarcodeRenderer.draw gets true only when productKind equals its format,
   * so at most one of the two is set.
   */
  private void drawBaseProduct(PdfCanvas canvas, double x, double y) throws IOException  {
    drawDeliveryTitle(canvas);
    canvas.drawText(x, y, x + 100.0, y + 6.5, "Basisprodukt", TextAlignment.LEFT, VerticalAlignment.TOP);
    
    drawDeliverySmallLabel(canvas);
    canvas.drawText(x + 7.0, y + 6.5, x + 30.0, y + 11.5, "Standard", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawText(x + 37.0, y + 6.5, x + 60.0, y + 11.5, "Groß", TextAlignment.LEFT, VerticalAlignment.CENTER);
    
    drawDeliveryTitle(canvas);
    BarcodeRenderer.draw(canvas, x + 1.0, y + 6.5, x + 6.0, y + 11.5, this.productKind == ShipmentFormat.STANDARD);
    BarcodeRenderer.draw(canvas, x + 31.0, y + 6.5, x + 36.0, y + 11.5, this.productKind == ShipmentFormat.GROSS);
  }
  
  /**
   * Draws the DV-Freimachung square and label, then a 68×16 table at x+57 made of a 4-high group
   * row, a 4-high code row and an 8-high value row.
   */
  private void drawReductions(PdfCanvas canvas, double x, double y) throws IOException  {

    drawDeliveryTitle(canvas);
    canvas.drawText(x, y, x + 100.0, y + 6.5, "Ermäßigungen", TextAlignment.LEFT, VerticalAlignment.TOP);

    BarcodeRenderer.draw(canvas, x + 1.0, y + 6.5, x + 6.0, y + 11.5, dvFreimachung);

    drawDeliverySmallLabel(canvas);
    canvas.drawText(x + 7.0, y + 6.5, x + 60.0, y + 11.5, Franking.DV_FREIMACHUNG.getLabel(), TextAlignment.LEFT, VerticalAlignment.CENTER);

    double tableX = x + 57.0;
    double tableY = y + 6.5;
    canvas.drawRect(tableX, tableY, tableX + 68.0, tableY + 16.0);
    canvas.moveTo(tableX, tableY + 4.0);
    canvas.lineTo(tableX + 68.0, tableY + 4.0);
    canvas.moveTo(tableX, tableY + 8.0);
    canvas.lineTo(tableX + 68.0, tableY + 8.0);
    // The divider at 34 runs the full height to separate the two groups. The dividers at 17 and 51
    // start at the second row, so each group title spans two columns.
    canvas.moveTo(tableX + 17.0, tableY + 4.0);
    canvas.lineTo(tableX + 17.0, tableY + 16.0);
    canvas.moveTo(tableX + 34.0, tableY);
    canvas.lineTo(tableX + 34.0, tableY + 16.0);
    canvas.moveTo(tableX + 51.0, tableY + 4.0);
    canvas.lineTo(tableX + 51.0, tableY + 16.0);

    canvas.drawText(tableX + 1.0, tableY, tableX + 34.0, tableY + 4.0, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 35.0, tableY, tableX + 68.0, tableY + 4.0, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);

    canvas.drawText(tableX, tableY + 4.0, tableX + 17.0, tableY + 8.0, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 17.0, tableY + 4.0, tableX + 34.0, tableY + 8.0, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 34.0, tableY + 4.0, tableX + 51.0, tableY + 8.0, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 51.0, tableY + 4.0, tableX + 68.0, tableY + 8.0, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);

    // With no items, the grid and captions stay but the value row is left blank.
    if (items == null) return;

    drawCourierLabel(canvas);
    // Values follow the captions: LR and PLZ bundle counts, then LZ and LR pallet counts.
    canvas.drawText(tableX, tableY + 8.0, tableX + 17.0, tableY + 16.0, NumberFormatter.formatValue(lrBundleCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 17.0, tableY + 8.0, tableX + 34.0, tableY + 16.0, NumberFormatter.formatValue(plzBundleCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 34.0, tableY + 8.0, tableX + 51.0, tableY + 16.0, NumberFormatter.formatValue(lzPalletCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
    canvas.drawText(tableX + 51.0, tableY + 8.0, tableX + 68.0, tableY + 16.0, NumberFormatter.formatValue(lrPalletCount), TextAlignment.CENTER, VerticalAlignment.CENTER);
  }

  /**
   * Lays out the title, then an 8-high column header 6.5 below it, then 8-high rows. For y=117 the
   * header sits at 123.5 and the first row at 131.5; six rows end at 179.5.
   */
  private void drawItems(PdfCanvas canvas, double x, double y) throws IOException  {
    drawSectionTitle(canvas, x, y);
    
    // The table is shifted to x=11 and is 277 wide, so it ends at 288.
    x++;
    y += 6.5;
    drawColumnHeaders(canvas,x,y);
      
    y += 8;

    // With null items the loop still runs six times, so the first page shows an empty grid.
    for(int i = 0; i < ((items != null) ? items.size() : 6); i++) {
      // page break: close the page and repeat header and column headers on the next one
      if ((i - 6) % 17 == 0) {   
        // The barcode belongs to the page being closed, so it must be drawn before newPage.
        drawBarcodeIfEnabled(canvas, 11, 197);
        writer.newPage();
        drawHeader(canvas);

        // Continuation pages carry none of the top boxes, so the table restarts at y=32 with its
        // title and column headers, using the same 1-unit shift as the first page.
        x = 10;
        y = 32;
        
        drawSectionTitle(canvas, x, y);
          
        x++;
        y += 6.5;
        drawColumnHeaders(canvas,x,y);
          
        y += 8;
        
      }
      
      drawItemRow(canvas, x, y, i);
        
      y += 8;
    }
    
    // The summary follows the last row with a 2-unit gap on whichever page the loop ended; no page
    // break is made for it.
    drawSummary(canvas, x, y + 2);
      
  }

    private void drawSectionTitle(PdfCanvas canvas, double x, double y) throws IOException  {
      drawDeliveryTitle(canvas);
      canvas.drawText(x, y, x + 100.0, y + 6.5, "Sendungsmengen", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Column edges at 39, 55, 71, 87, 107, 132, 166, 200, 220 and 254 must stay equal to those in
     * drawItemRow and drawSummary, and to the text spans in drawEntryCells.
     */
    private void drawColumnHeaders(PdfCanvas canvas, double x, double y) throws IOException  {
      drawDeliverySmallLabel(canvas);
      canvas.drawRect(x, y, x + 277.0, y + 8.0);
      canvas.moveTo(x + 39.0, y);
      canvas.lineTo(x + 39.0, y + 8.0);
      canvas.moveTo(x + 55.0, y);
      canvas.lineTo(x + 55.0, y + 8.0);
      canvas.moveTo(x + 71.0, y);
      canvas.lineTo(x + 71.0, y + 8.0);
      canvas.moveTo(x + 87.0, y);
      canvas.lineTo(x + 87.0, y + 8.0);
      canvas.moveTo(x + 107.0, y);
      canvas.lineTo(x + 107.0, y + 8.0);
      canvas.moveTo(x + 132.0, y);
      canvas.lineTo(x + 132.0, y + 8.0);
      // The dividers at 149 and 183 and the line at y+4 from 132 to 200 cover only the lower half,
      // so each of the two group titles heads two sub-columns.
      canvas.moveTo(x + 149.0, y + 4.0);
      canvas.lineTo(x + 149.0, y + 8.0);
      canvas.moveTo(x + 166.0, y);
      canvas.lineTo(x + 166.0, y + 8.0);
      canvas.moveTo(x + 183.0, y + 4.0);
      canvas.lineTo(x + 183.0, y + 8.0);
      canvas.moveTo(x + 200.0, y);
      canvas.lineTo(x + 200.0, y + 8.0);
      canvas.moveTo(x + 220.0, y);
      canvas.lineTo(x + 220.0, y + 8.0);
      canvas.moveTo(x + 254.0, y);
      canvas.lineTo(x + 254.0, y + 8.0);
      canvas.moveTo(x + 132.0, y + 4.0);
      canvas.lineTo(x + 200.0, y + 4.0);
      // Text spans sit 1 unit inside their cell; for example, 40 to 54 within the 39–55 column.
      canvas.drawText(x + 1.0, y, x + 38.0, y + 4.0, "Variante", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 40.0, y, x + 54.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 40.0, y + 4.0, x + 57.0, y + 8.0, "Sendungen", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 56.0, y, x + 70.0, y + 4.0, "Sendungs-", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 56.0, y + 4.0, x + 70.0, y + 8.0, "gewicht [g]", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 72.0, y, x + 86.0, y + 4.0, "Anzahl", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 72.0, y + 4.0, x + 86.0, y + 8.0, "Aufzahl.", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 88.0, y, x + 106.0, y + 4.0, "Grundentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 88.0, y + 4.0, x + 107.0, y + 8.0, "pro Sdg [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 108.0, y, x + 131.0, y + 4.0, "Sendungsentgelt", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 108.0, y + 4.0, x + 131.0, y + 8.0, "(netto) [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 133.0, y, x + 165.0, y + 4.0, "Bund-/Behälterfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 133.0, y + 4.0, x + 148.0, y + 8.0, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
      canvas.drawText(x + 150.0, y + 4.0, x + 165.0, y + 8.0, "PLZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
      canvas.drawText(x + 167.0, y, x + 199.0, y + 4.0, "Palettenfertigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 167.0, y + 4.0, x + 182.0, y + 8.0, "LZ", TextAlignment.CENTER, VerticalAlignment.CENTER);
      canvas.drawText(x + 184.0, y + 4.0, x + 199.0, y + 8.0, "LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
      canvas.drawText(x + 201.0, y, x + 219.0, y + 4.0, "Ermäßigung", TextAlignment.LEFT, VerticalAlignment.CENTER);
      // The superscript 1 refers to the footnote drawn by drawSummary.
      canvas.drawText(x + 201.0, y + 4.0, x + 219.0, y + 8.0, "[EUR]" + Strings.superscript(1), TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 221.0, y, x + 253.0, y + 4.0, "Ermäßigung DV-", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 221.0, y + 4.0, x + 253.0, y + 8.0, "Freimachung [EUR]", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x + 255.0, y, x + 277.0, y + 4.0, "Gesamtgewicht", TextAlignment.LEFT, VerticalAlignment.CENTER);
      canvas.drawText(x + 255.0, y + 4.0, x + 277.0, y + 8.0, "je Variante [kg]", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Draws row i's grid with 0.05 lines; drawHeader restores 0.3 on the next page. Unlike the
     * header, the dividers at 149 and 183 run the full height because each sub-column holds its
     * own value.
     */
    private void drawItemRow(PdfCanvas canvas, double x, double y, int i) throws IOException  {
      canvas.setLineWidth(0.05);
      canvas.drawRect(x, y, x + 277.0, y + 8.0);

      canvas.moveTo(x + 39.0, y);
      canvas.lineTo(x + 39.0, y + 8.0);
      canvas.moveTo(x + 55.0, y);
      canvas.lineTo(x + 55.0, y + 8.0);
      canvas.moveTo(x + 71.0, y);
      canvas.lineTo(x + 71.0, y + 8.0);
      canvas.moveTo(x + 87.0, y);
      canvas.lineTo(x + 87.0, y + 8.0);
      canvas.moveTo(x + 107.0, y);
      canvas.lineTo(x + 107.0, y + 8.0);
      canvas.moveTo(x + 132.0, y);
      canvas.lineTo(x + 132.0, y + 8.0);
      canvas.moveTo(x + 149.0, y);
      canvas.lineTo(x + 149.0, y + 8.0);
      canvas.moveTo(x + 166.0, y);
      canvas.lineTo(x + 166.0, y + 8.0);
      canvas.moveTo(x + 183.0, y);
      canvas.lineTo(x + 183.0, y + 8.0);
      canvas.moveTo(x + 200.0, y);
      canvas.lineTo(x + 200.0, y + 8.0);
      canvas.moveTo(x + 220.0, y);
      canvas.lineTo(x + 220.0, y + 8.0);
      canvas.moveTo(x + 254.0, y);
      canvas.lineTo(x + 254.0, y + 8.0);

      // With null items only the grid is drawn, and items.get is never reached.
      if (items == null) return;

      // i stays below items.size() because the loop in drawItems bounds it by the list size.
      VariantRow item = items.get(i);
      drawCourierLabel(canvas);
      drawEntryCells(canvas, x, y, item);
      // Per-shipment weight in grams and base fee appear only on item rows; drawSummary draws no
      // cells for these two columns.
      canvas.drawCellText(x + 56.0, y, x + 70.0, y + 8.0, NumberFormatter.formatCount(item.getShipmentCountValue().getGrams().intValue()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 88.0, y, x + 106.0, y + 8.0, NumberFormatter.formatValue(item.getBaseFee().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }

    /**
     * Boxes only the columns that carry totals: 0–55 split at 39, 71–87, and 107–277 with its
     * inner dividers. The per-shipment weight and base-fee columns are left open.
     */
    private void drawSummary(PdfCanvas canvas, double x, double y) throws IOException  {
      canvas.setLineWidth(0.05);
      canvas.moveTo(x, y);
      canvas.lineTo(x + 277.0, y);
      canvas.drawRect(x, y, x + 55.0, y + 8.0);
      canvas.moveTo(x + 39.0, y);
      canvas.lineTo(x + 39.0, y + 8.0);
      canvas.drawRect(x + 71.0, y, x + 87.0, y + 8.0);
      canvas.drawRect(x + 107.0, y, x + 277.0, y + 8.0);
      canvas.moveTo(x + 132.0, y);
      canvas.lineTo(x + 132.0, y + 8.0);
      canvas.moveTo(x + 149.0, y);
      canvas.lineTo(x + 149.0, y + 8.0);
      canvas.moveTo(x + 166.0, y);
      canvas.lineTo(x + 166.0, y + 8.0);
      canvas.moveTo(x + 183.0, y);
      canvas.lineTo(x + 183.0, y + 8.0);
      canvas.moveTo(x + 200.0, y);
      canvas.lineTo(x + 200.0, y + 8.0);
      canvas.moveTo(x + 220.0, y);
      canvas.lineTo(x + 220.0, y + 8.0);
      canvas.moveTo(x + 254.0, y);
      canvas.lineTo(x + 254.0, y + 8.0);
      drawDeliverySmallLabel(canvas);
      canvas.drawText(x + 1.0, y, x + 17.0, y + 8.0, "Summe", TextAlignment.LEFT, VerticalAlignment.CENTER);
      drawCourierLabel(canvas);
      // Uses the same cell layout as the item rows; a null totalEntry leaves the row blank apart
      // from Summe.
      if (totalEntry != null) drawEntryCells(canvas, x, y, totalEntry);
      
      // Footnotes start 12 units below the row top in 6-point type; the first explains the
      // superscript in the Ermäßigung header.
      canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
      canvas.drawText(x, y + 12.0, x + 277.0, y + 16.0, Strings.superscript(1) + " inkl. Aufzahlungen", TextAlignment.LEFT, VerticalAlignment.TOP);
      canvas.drawText(x, y + 16.0, x + 277.0, y + 20.0, "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.", TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /**
     * Fills the columns shared by item and summary rows, each span inset 1 unit from the grid
     * lines. It returns on null items even when totalEntry is set.
     */
    private void drawEntryCells(PdfCanvas canvas, double x, double y, VariantRow item) throws IOException  {
      if (this.items == null) return;
      canvas.drawTextFitted(x,y, x + 38.0, y + 8.0, item.getVariantName(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);
      canvas.drawCellText(x + 40.0, y, x + 54.0, y + 8.0, NumberFormatter.formatCount(item.getShipmentCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 72.0, y, x + 86.0, y + 8.0, NumberFormatter.formatCount(item.getExtraCount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 108.0, y, x + 131.0, y + 8.0, NumberFormatter.formatValue(item.getShipmentFee().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      // These four values fill the LR, PLZ, LZ and LR sub-columns in that order.
      canvas.drawCellText(x + 133.0, y, x + 148.0, y + 8.0, NumberFormatter.formatCount(item.getGrossWeight()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 150.0, y, x + 165.0, y + 8.0, NumberFormatter.formatCount(item.getUnitWeight()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 167.0, y, x + 182.0, y + 8.0, NumberFormatter.formatCount(item.getSurcharge()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 184.0, y, x + 199.0, y + 8.0, NumberFormatter.formatCount(item.getPieceCount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      canvas.drawCellText(x + 201.0, y, x + 219.0, y + 8.0, NumberFormatter.formatValue(item.getStampFee().getAmount()), TextAlignment.RIGHT, VerticalAlignment.CENTER);
      // Without DV-Freimachung the discount cell stays empty.
      if (this.dvFreimachung) canvas.drawCellText(x + 221.0, y, x + 253.0, y + 8.0, NumberFormatter.formatValue(item.getPostageDiscount().getAmount(), true), TextAlignment.RIGHT, VerticalAlignment.CENTER); 
      // Total weight is printed in kilograms with two decimals; the span ends at 276, 1 unit
      // inside the table edge at 277.
      canvas.drawCellText(x + 255.0, y, x + 276.0, y + 8.0, NumberFormatter.formatDecimal(item.getTotalWeightValue().getKilograms().doubleValue(), 2), TextAlignment.RIGHT, VerticalAlignment.CENTER);
    }
  
}
