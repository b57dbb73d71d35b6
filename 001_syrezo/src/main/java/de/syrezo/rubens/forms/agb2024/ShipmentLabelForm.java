/*
 * Renders shipment labels as a PDF, one for each item of the batch, each a fixed grid of captioned
 * cells filled from batch data and the item's ShipmentRecord. writeLabels creates the document and
 * places the labels, one per A5 landscape page or two stacked per A4 portrait page, calling
 * drawLabel for each. drawLabel draws the grid, then the captions, then each field through its own
 * helper. Every helper draws through the shared pdfWriter field, which writeLabels assigns, and
 * sets its own text style, so their order only decides what paints over what. Cell positions come
 * from the static millimetre constants, with columns ordered A, B, D, C from left to right.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ShipmentLabelForm {

  /**
   * 7 mm margin; the label area is 210 × 148 mm minus it on each side, so 196 × 134 mm.
   */
  private static final double marginSize = LabelPrinter.mmToPoints(7.0);

  /**
   * The outer frame and the lower vertical lines stop 2 mm above the bottom of the label area.
   */
  private static final double borderWidth = LabelPrinter.mmToPoints(2.0);

  /**
   * Height of each of the two top rows of captioned cells.
   */
  private static final double rowHeight = LabelPrinter.mmToPoints(15.0);

  private static final double colWidthA = LabelPrinter.mmToPoints(48.0);

  private static final double colWidthB = LabelPrinter.mmToPoints(48.0);

  /**
   * Rightmost column; the grid places column D between B and C.
   */
  private static final double colWidthC = LabelPrinter.mmToPoints(46.0);

  /**
   * Fills the rest of the width: 210 - 48 - 48 - 46 - 14 = 54 mm.
   */
  private static final double colWidthD = LabelPrinter.mmToPoints(210.0) - colWidthA - colWidthB - colWidthC - 2 * marginSize;

  /**
   * Left part of the area below the top rows; 196 - 150 = 46 mm, equal to colWidthC, remains for
   * the postal strip on the right.
   */
  private static final double wideBoxWidth = LabelPrinter.mmToPoints(150.0);

  /**
   * Height of the large box of centred text under the top rows; it ends 30 + 55 = 85 mm below the
   * label top.
   */
  private static final double tallBoxHeight = LabelPrinter.mmToPoints(55.0);

  /**
   * Width of the lower left block with the date row and the pallet, bundle and shipment rows.
   */
  private static final double narrowBoxWidth = LabelPrinter.mmToPoints(76.0);

  /**
   * Height of the pallet, bundle and shipment rows and of the footer strip.
   */
  private static final double smallRowHeight = LabelPrinter.mmToPoints(6.0);

  /**
   * Height of the date row directly under the tall box.
   */
  private static final double labelRowHeight = LabelPrinter.mmToPoints(14.0);

  /**
   * Top inset of text boxes, keeping them below each cell's caption.
   */
  private static final double cellPadding = LabelPrinter.mmToPoints(4.0);

  private final PdfContext printSource;

  private final AgbForm batch;

  private final boolean landscape;

  private PdfDocument pdfWriter;

  public ShipmentLabelForm(PdfContext printSource, AgbForm batch, boolean landscape) {
    this.printSource = printSource;
    this.batch = batch;
    this.landscape = landscape;
  }

  public void writeLabels(OutputStream stream) throws PdfException {
    try {
      if (landscape) {
        pdfWriter = LabelPrinter.createLabel(stream, PageFormat.A5_LANDSCAPE, null, null);
      } else {
        pdfWriter = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
      }
      // One page is opened up front, so an empty item list still yields a single blank page; later
      // pages are opened only between labels.
      pdfWriter.newPage();
      // Same 196 × 134 mm label area for both orientations.
      double contentWidth = LabelPrinter.mmToPoints(210) - 2 * marginSize;
      double contentHeight = LabelPrinter.mmToPoints(148) - 2 * marginSize;
      int column = 0, columnsPerPage = 2;
      double rowY = 0;
      for (int index = 0; index < batch.getItems().size(); index++) {
        if (landscape) {
          drawLabel(marginSize, marginSize, contentWidth, contentHeight, batch.getItems().get(index));
          // No page follows the last label, so there is no trailing blank page.
          if (index < batch.getItems().size() - 1) {
            pdfWriter.newPage();
          }
        } else {
          // Portrait: two labels stacked on each A4 page
          if (column < columnsPerPage) {
            // The next label starts 148.5 mm lower, half an A4 height, so its top lies at 155.5 mm
            // with the margin.
            drawLabel(marginSize, rowY + marginSize, contentWidth, contentHeight, batch.getItems().get(index));
            column++;
            rowY += LabelPrinter.mmToPoints(148.5);
          }
          // After two labels a new page is opened and the position reset, except after the last
          // item.
          if (column == columnsPerPage && index != batch.getItems().size() - 1) {
            pdfWriter.newPage();
            column = 0;
            rowY = 0;
          }
        }
      }
      pdfWriter.setPageLayout(1);
      pdfWriter.finish(null, null, LabelPrinter.createOptions(printSource));
    } catch (IOException ex) {
      throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", ex);
    }
  }

  private void drawLabel(double x, double y, double width, double height, ShipmentRecord record) throws IOException {
    // The grid comes first so that text from the later helpers paints over its lines.
    drawGridLines(x, y, width, height);
    drawFieldLabels(x, y);
    drawSenderBlock(x, y);
    drawDelivererBlock(x, y);
    drawVariantHeader(x, y, record);
    drawSenderNote(x, y);
    drawCustomerRow(x, y, record);
    drawSortingCode(x, y);
    drawPostalAddress(x, y, record);
    drawVariant(x, y, record);
    drawCustomerBox(x, y);
    drawPalletNo(x, y, record);
    drawBundleLine(x, y, record);
    drawFooterMark(x, y, width, height);
    drawFooterRight(x, y, width, height, record);
  }

  private void drawFooterMark(double x, double y, double width, double height) throws IOException {
    // Footer text appears only for expedited batches; it shares the bottom strip with the postage
    // from drawFooterRight, left-aligned against right-aligned.
    if (batch.isExpedited()) {
      pdfWriter.setTextStyle(InternationalOffices.TINY_FONT);
      // The strip is one small row high and starts 5 mm above the bottom of the label area (6 mm
      // up, 1 mm back down).
      BoxRect box = BoxRect.of(x,
        y + height - smallRowHeight + LabelPrinter.mmToPoints(1.0), width, smallRowHeight);
      pdfWriter.drawText(box, printSource.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
    }
  }

  private void drawFooterRight(double x, double y, double width, double height, ShipmentRecord record) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.TINY_FONT);
    BoxRect box = BoxRect.of(x,
      y + height - smallRowHeight + LabelPrinter.mmToPoints(1.0), width, smallRowHeight);
    // Postage is drawn for every record, right-aligned in the same strip as the footer mark.
    pdfWriter.drawText(box, record.getPostage(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
  }

  private void drawVariant(double x, double y, ShipmentRecord record) throws IOException {
    // The variant line is skipped when the record has no recipient city.
    if (!Strings.isEmpty(record.getRecipientCity())) {
      pdfWriter.setTextStyle(TextStyle.of(8.0, "Courier", Color.BLACK));
      // Column D of the top row, 4 mm lower than the tax id box that drawVariantHeader places in
      // the same cell.
      BoxRect fieldRect = BoxRect.of(
        x + colWidthA + colWidthB + 3.0,
        y + cellPadding + LabelPrinter.mmToPoints(4.0),
        colWidthD - 6.0, rowHeight - cellPadding);
      pdfWriter.drawText(fieldRect, "Variante: " + record.getRecipientCity(), Alignment.LEFT, VerticalAlignment.TOP, false);
    }
  }

  private void drawPostalAddress(double x, double y, ShipmentRecord record) throws IOException {
    pdfWriter.setTextStyle(TextStyle.of(36.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
    // Office label, office name and sending number are three centred lines at 14, 29 and 40 mm
    // into the tall box, which starts 30 mm below the label top, in 36, 30 and 28 point bold.
    BoxRect box = BoxRect.of(x,
      y + 2 * rowHeight + LabelPrinter.mmToPoints(14.0),
      wideBoxWidth, tallBoxHeight);
    pdfWriter.drawText(box, InternationalOffices.officeLabel(record.getProduct()),
      Alignment.CENTER, VerticalAlignment.TOP, true);
    String name = InternationalOffices.officeName(record.getProduct(), ProductType.INFOPOST_INTERNATIONAL);
    pdfWriter.setTextStyle(TextStyle.of(30.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
    box = BoxRect.of(x,
      y + 2 * rowHeight + LabelPrinter.mmToPoints(29.0),
      wideBoxWidth, tallBoxHeight);
    pdfWriter.drawText(box, name, Alignment.CENTER, VerticalAlignment.TOP, true);
    // Without an office name the sending number moves up into its place
    double offset = Strings.isEmpty(name) ?
      LabelPrinter.mmToPoints(29.0) : LabelPrinter.mmToPoints(40.0);
    pdfWriter.setTextStyle(TextStyle.of(28.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
    box = BoxRect.of(x,
      y + 2 * rowHeight + offset,
      wideBoxWidth, tallBoxHeight);
    pdfWriter.drawText(box, record.getSendingNumber(), Alignment.CENTER, VerticalAlignment.TOP, true);
  }

  private void drawSortingCode(double x, double y) throws IOException {
    pdfWriter.setTextStyle(TextStyle.of(28.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
    // Batch remarks sit 2 mm into the tall box, inset 3 points on each side, above the lines from
    // drawPostalAddress.
    BoxRect box = BoxRect.of(x + 3.0,
      y + 2 * rowHeight + LabelPrinter.mmToPoints(2.0),
      wideBoxWidth - 6.0, tallBoxHeight);
    pdfWriter.drawText(box, batch.getRemarks(), Alignment.CENTER, VerticalAlignment.TOP);
  }

  private void drawPalletNo(double x, double y, ShipmentRecord record) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.BODY_FONT);
    // Palette row: the reference is right-aligned, ending 6 points short of the lower block's
    // divider.
    BoxRect box = BoxRect.of(x,
      y + 2 * rowHeight + tallBoxHeight + labelRowHeight,
      narrowBoxWidth - 6.0, smallRowHeight);
    pdfWriter.drawText(box, record.getReference(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
  }

  private void drawSenderNote(double x, double y) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.MEDIUM_FONT);
    // Column D of the second row, under the "Auftragsnummer:" caption, shows the batch IBAN.
    BoxRect box = BoxRect.of(
      x + colWidthA + colWidthB + 3.0,
      y + rowHeight + cellPadding,
      colWidthD - 6.0, rowHeight - cellPadding);
    pdfWriter.drawText(box, batch.getIban(), Alignment.LEFT, VerticalAlignment.TOP, false);
  }

  private void drawCustomerBox(double x, double y) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.TITLE_BOLD_FONT);
    // Date row under the tall box: the BIC is centred in the height left below the top inset.
    BoxRect box = BoxRect.of(x + 3.0,
      y + 2 * rowHeight + tallBoxHeight + cellPadding,
      narrowBoxWidth - 6.0, labelRowHeight - cellPadding);
    pdfWriter.drawText(box, batch.getBic(), Alignment.CENTER, VerticalAlignment.CENTER, true);
  }

  private void drawBundleLine(double x, double y, ShipmentRecord record) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.BODY_FONT);
    // Bund row, one small row below the pallet row; city and name are joined with a slash.
    BoxRect box = BoxRect.of(x,
      y + 2 * rowHeight + tallBoxHeight + labelRowHeight + smallRowHeight,
      narrowBoxWidth - 6.0, smallRowHeight);
    pdfWriter.drawText(box, Strings.join("/",
        CollectionUtils.listOf(record.getSenderCity(), record.getSenderName()), true),
      Alignment.RIGHT, VerticalAlignment.CENTER, true);
  }

  private void drawGridLines(double x, double y, double width, double height) throws IOException {
    pdfWriter.setLineStyle(1.0, Color.BLACK);
    // Outer frame: top edge, right side down to 2 mm above the bottom, bottom edge, then left side
    // back up.
    pdfWriter.moveTo(x, y);
    pdfWriter.lineToX(x + width);
    pdfWriter.lineToY(y + height - borderWidth);
    pdfWriter.lineToX(x);
    pdfWriter.lineToY(y);
    // Lines closing the two top rows.
    pdfWriter.moveTo(x, y + rowHeight);
    pdfWriter.lineToX(x + width);
    pdfWriter.moveTo(x, y + 2 * rowHeight);
    pdfWriter.lineToX(x + width);
    // Column dividers only in the two top rows, at 48, 96 and 150 mm; A + B + D = 150 mm is where
    // column C starts.
    pdfWriter.moveTo(x + colWidthA, y);
    pdfWriter.lineToY(y + 2 * rowHeight);
    pdfWriter.moveTo(x + colWidthA + colWidthB, y);
    pdfWriter.lineToY(y + 2 * rowHeight);
    pdfWriter.moveTo(x + colWidthA + colWidthB + colWidthD, y);
    pdfWriter.lineToY(y + 2 * rowHeight);
    pdfWriter.moveTo(x, y + 2 * rowHeight + tallBoxHeight);
    // Stops at width - C = 150 mm, the same x as the vertical drawn at wideBoxWidth.
    pdfWriter.lineToX(x + width - colWidthC);
    // Separates the postal strip on the right from the tall box and the lower block, down to the
    // frame bottom.
    pdfWriter.moveTo(x + wideBoxWidth, y + 2 * rowHeight);
    pdfWriter.lineToY(y + height - borderWidth);
    pdfWriter.setLineStyle(1.0, Color.BLACK);
    // Rule under the date row, then three 0.5-point lines closing the pallet, bundle and shipment
    // rows, all only across the lower block.
    pdfWriter.moveTo(x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight);
    pdfWriter.lineToX(x + narrowBoxWidth);
    pdfWriter.setLineStyle(0.5, Color.BLACK);
    pdfWriter.moveTo(x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight + smallRowHeight);
    pdfWriter.lineToX(x + narrowBoxWidth);
    pdfWriter.moveTo(x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight + 2 * smallRowHeight);
    pdfWriter.lineToX(x + narrowBoxWidth);
    pdfWriter.moveTo(x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight + 3 * smallRowHeight);
    pdfWriter.lineToX(x + narrowBoxWidth);
    // Back to 1 point for the divider right of the lower block.
    pdfWriter.setLineStyle(1.0, Color.BLACK);
    pdfWriter.moveTo(x + narrowBoxWidth, y + 2 * rowHeight + tallBoxHeight);
    pdfWriter.lineToY(y + height - borderWidth);
  }

  private void drawCaption(String label, double x, double y) throws IOException {
    pdfWriter.setTextStyle(InternationalOffices.BOLD_SMALL_FONT);
    // Caption baseline 9 points below the cell top, 3 points in from its left line.
    pdfWriter.moveTo(x + 3.0, y + 9.0);
    pdfWriter.showText(label);
  }

  private void drawFieldLabels(double x, double y) throws IOException {
    drawCaption("Absender:", x, y);
    drawCaption("Kunden-Nr. Absender:", x + colWidthA, y);
    drawCaption("Auftrags-/Aktionsbezeichnung:", x + colWidthA + colWidthB, y);
    drawCaption("Anzahl Sendungen:", x + colWidthA + colWidthB + colWidthD, y);
    drawCaption("Einlieferer:", x, y + rowHeight);
    drawCaption("Kunden-Nr. Einlieferer:", x + colWidthA, y + rowHeight);
    drawCaption("Auftragsnummer:", x + colWidthA + colWidthB, y + rowHeight);
    drawCaption("Bereich für postalische Zwecke", x + wideBoxWidth, y + 2 * rowHeight);
    // The date caption depends on the batch's urgent flag.
    drawCaption(batch.isUrgent() ? "Auslagerungsdatum:" : "Einlieferungsdatum:", x, y + 2 * rowHeight + tallBoxHeight);
    drawCaption("Bereich für postalische Zwecke", x + narrowBoxWidth, y + 2 * rowHeight + tallBoxHeight);
    drawCaption("Palette:", x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight);
    drawCaption("Bund:", x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight + smallRowHeight);
    drawCaption("Sendungen:", x, y + 2 * rowHeight + tallBoxHeight + labelRowHeight + 2 * smallRowHeight);
    drawCaption("Bereich für postalische Zwecke", x + narrowBoxWidth, y + 2 * rowHeight + tallBoxHeight);
  }

  private void drawSenderBlock(double x, double y) throws IOException {
    // Column A of the top row holds title, first name, and last name plus street on a third line;
    // column B shows the house number.
    double width = colWidthA;
    pdfWriter.setTextStyle(InternationalOffices.SMALL_FONT);
    BoxRect box = BoxRect.of(x + 3.0,
      y + cellPadding,
      width - 6.0, rowHeight - cellPadding);
    pdfWriter.drawText(box,
      Strings.join("\n",
        Arrays.asList(
          batch.getTitle(),
          batch.getFirstName(),
          Strings.joinWrapped(" ",
            batch.getLastName(),
            batch.getStreet())), true),
      Alignment.LEFT, VerticalAlignment.TOP, true, 6.0);
    pdfWriter.setTextStyle(InternationalOffices.MEDIUM_FONT);
    box = BoxRect.of(x + width + 3.0,
      y + cellPadding, colWidthB - 6.0,
      rowHeight - cellPadding);
    pdfWriter.drawText(box, batch.getHouseNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
  }

  private void drawDelivererBlock(double x, double y) throws IOException {
    double width = colWidthA;
    pdfWriter.setTextStyle(InternationalOffices.BOLD_SMALL_FONT);
    // Draws the two row-2 captions at the same positions drawFieldLabels uses.
    pdfWriter.moveTo(x + 3.0, y + rowHeight + 9.0);
    pdfWriter.showText("Einlieferer:");
    pdfWriter.setX(x + width + 3.0);
    pdfWriter.showText("Kunden-Nr. Einlieferer:");
    pdfWriter.setTextStyle(InternationalOffices.SMALL_FONT);
    BoxRect box = BoxRect.of(x + 3.0,
      y + rowHeight + cellPadding,
      width - 6.0, rowHeight - cellPadding);
    // Column A of row 2: postal code, city, then country and phone on one line; column B shows the
    // email.
    pdfWriter.drawText(box,
      Strings.join("\n",
        Arrays.asList(
          batch.getPostalCode(),
          batch.getCity(),
          Strings.joinWrapped(" ", batch.getCountry(),
            batch.getPhone())), true),
      Alignment.LEFT, VerticalAlignment.TOP, true, 6.0);
    pdfWriter.setTextStyle(InternationalOffices.MEDIUM_FONT);
    box = BoxRect.of(x + width + 3.0,
      y + rowHeight + cellPadding, colWidthB - 6.0, rowHeight - cellPadding);
    pdfWriter.drawText(box, batch.getEmail(), Alignment.LEFT, VerticalAlignment.TOP, true);
  }

  private void drawVariantHeader(double x, double y, ShipmentRecord record) throws IOException {
    // The tax id is drawn only when present; the last drawText flag is true only when the record
    // also has a recipient city.
    if (!Strings.isEmpty(batch.getTaxId())) {
      pdfWriter.setTextStyle(InternationalOffices.SMALL_FONT);
      BoxRect fieldRect = BoxRect.of(
        x + colWidthA + colWidthB + 3.0,
        y + cellPadding,
        colWidthD - 6.0, rowHeight - cellPadding);
      pdfWriter.drawText(fieldRect, batch.getTaxId(), Alignment.LEFT, VerticalAlignment.TOP, !Strings.isEmpty(record.getRecipientCity()));
    }
  }

  private void drawCustomerRow(double x, double y, ShipmentRecord record) throws IOException {
    // The recipient street appears twice: large and centred in column C of the top row, and
    // right-aligned in the "Sendungen:" row of the lower block.
    pdfWriter.setTextStyle(InternationalOffices.LARGE_BOLD_FONT);
    BoxRect box = BoxRect.of(
      x + colWidthA + colWidthB + colWidthD + 3.0,
      y + cellPadding,
      colWidthC - 6.0, rowHeight - cellPadding);
    pdfWriter.drawText(box, record.getRecipientStreet(), Alignment.CENTER, VerticalAlignment.CENTER, true);
    pdfWriter.setTextStyle(InternationalOffices.BODY_FONT);
    box = BoxRect.of(x,
      y + 2 * rowHeight + tallBoxHeight + labelRowHeight + 2 * smallRowHeight,
      narrowBoxWidth - 6.0, smallRowHeight);
    pdfWriter.drawText(box, record.getRecipientStreet(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
  }
}
