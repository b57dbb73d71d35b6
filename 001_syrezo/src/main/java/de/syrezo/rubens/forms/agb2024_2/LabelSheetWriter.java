/*
 * Renders one PDF label per shipment section of a dispatch batch, either one label per A6
 * landscape page or four labels per A4 landscape page. writeDocument opens the shared PdfDocument
 * in the writer field, and every draw helper then uses that field, so all drawing has to happen
 * inside that call. For each section, drawCell paints the frame first and then fills the header
 * rows, the product band and the postal area below it, each helper placing itself at fixed offsets
 * from the cell's top-left corner. Batch-wide values come from the batch field, per-label values
 * from the section argument, and the footer text comes from sheetData.
 */
package de.syrezo.rubens.forms.agb2024_2;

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

public class LabelSheetWriter {

   /**
    * Shared fonts: largeFont for the big centred counts, smallFont for captions in the postal
    * area, and valueFont for the values in that area.
    */
   private static final TextStyle largeFont = BundleOrder.TITLE_BOLD.withSize(18);
   private static final TextStyle smallFont = BundleOrder.SMALL_BOLD.withSize(6);
   private static final TextStyle valueFont = BundleOrder.MEDIUM_REGULAR.withSize(8);
   private static final double rowHeight = LabelPrinter.mmToPoints(12);
   /**
    * Space around each cell; in the four-up layout, adjacent cells are also separated by two of
    * these margins.
    */
   private static final double margin = LabelPrinter.mmToPoints(5);
   /**
    * Inset of the frame's lower edge
    */
   private static final double borderInset = LabelPrinter.mmToPoints(2);

   /**
    * Widths of the header columns, from left to right: sender, customer number, order text and
    * count.
    */
   private static final double senderWidth = LabelPrinter.mmToPoints(35);
   private static final double numberWidth = LabelPrinter.mmToPoints(35);
   private static final double countWidth = LabelPrinter.mmToPoints(26);
   /**
    * The order column takes whatever width is left, so sender, number, order and count widths add
    * up to exactly mmToPoints(148) minus both margins, which is the cell width w used in
    * writeDocument.
    */
   private static final double orderWidth = LabelPrinter.mmToPoints(148) - senderWidth - numberWidth - countWidth - 2d * margin;
   /**
    * Left edge of the order column; drawDistricts starts its box here so that the district area
    * lines up under that column.
    */
   private static final double splitOffset = senderWidth + numberWidth;

   /**
    * Layout below the two header rows: a band of bandHeight, then a caption row of captionHeight,
    * then four rows of rowGap each, all valueWidth wide on the left.
    */
   private static final double bandHeight = LabelPrinter.mmToPoints(36);
   private static final double valueWidth = LabelPrinter.mmToPoints(60);
   private static final double rowGap = LabelPrinter.mmToPoints(5);
   private static final double captionHeight = LabelPrinter.mmToPoints(8);
   /**
    * Text insets: minorPadding is 2 points horizontally and majorPadding is 8 points down from a
    * row's top edge.
    */
   private static final double minorPadding = 2d;
   private static final double majorPadding = 2d * 4d;

   /**
    * Source of the footer text and of the document options set at the end of writeDocument.
    */
   private final PdfContext sheetData;
   private final DispatchInfo batch;
   private final boolean compact;

   /**
    * Set only by writeDocument and used by every draw helper; it is null until that method has
    * run.
    */
   private PdfDocument writer;

   /**
    * compact selects one label per A6 page; otherwise four labels share each A4 page.
    */
   public LabelSheetWriter(PdfContext sheetData, DispatchInfo batch, boolean compact) {
      this.sheetData = sheetData;
      this.batch = batch;
      this.compact = compact;
   }

   /**
    * Lays out each cell as 148 by 105 mm minus both margins. A6 landscape holds exactly one such
    * cell, and A4 landscape holds a two-by-two grid of them. IOException from the PDF layer is
    * wrapped as PdfException.
    */
   public void writeDocument(OutputStream outputStream) throws PdfException {
      try {
         if (compact) {
            writer = LabelPrinter.createLabel(outputStream, PageFormat.A6_LANDSCAPE, null, null);
         } else {
            writer = LabelPrinter.createLabel(outputStream, PageFormat.A4_LANDSCAPE, null, null);
         }
         // Sets a default font before anything is drawn; each draw helper then sets its own font.
         writer.setFont(TextStyle.of(8, "Delivery", Color.BLACK, Style.BOLD));

         // index counts sections to choose the grid slot; page is the number the next startPage
         // call will print.
         int index = 0, page = 1;
         double w = LabelPrinter.mmToPoints(148) - 2d * margin;
         double h = LabelPrinter.mmToPoints(105) - 2d * margin;

         // With no sections, startPage is never called, so the document gets no page number and no
         // cells.
         for (ShipmentSection section : batch.getSections()) {
            if (compact) {
               startPage(page++);
               drawCell(margin, margin, w, h, section);
            } else {
               // Every fourth section (index 0, 4, 8, ...) starts a new page. The right-hand
               // column begins at w + 3 margins, which leaves a gap of two margins after the left
               // cell ending at margin + w; the lower row is offset the same way using h.
               if (index % 4 == 0) {             // up left
                  startPage(page++);
                  drawCell(margin, margin, w, h, section);
               } else if (index % 4 == 1) {   // up right
                  drawCell(w + 3 * margin, margin, w, h, section);
               } else if (index % 4 == 2) {   // down left
                  drawCell(margin, h + 3 * margin, w, h, section);
               } else if (index % 4 == 3) {   // down right
                  drawCell(w + 3 * margin, h + 3 * margin, w, h, section);
               }
            }

            index++;
         }

         // Document options are applied only after all pages have been drawn.
         writer.setOptions(null, null, LabelPrinter.createOptions(sheetData));
      } catch (IOException e) {
         throw new PdfException(e);
      }
   }

   /**
    * Page 1 is not added here, only later pages call newPage, so the first page must already exist
    * when createLabel returns.
    */
   private void startPage(int p) throws IOException {
      if (p != 1) {
         writer.newPage();
      }
      // Only the four-up layout prints a centred "- n -" page number, in a 15-point box 20 points
      // above the page's bottom edge.
      if (!compact) {
         writer.setFont(TextStyle.of(8, "Delivery", Color.BLACK, Style.BOLD));
         writer.drawTextBox(BoxRect.of(2, writer.getHeight() - 20, writer.getWidth(), 15), String.format("- %d -", p),
               Alignment.CENTER, VerticalAlignment.BOTTOM);
      }
   }

   /**
    * The frame is drawn first and the text afterwards. Header helpers need only the corner point,
    * while helpers that span or divide the cell also take w, and footer helpers also take h.
    */
   private void drawCell(double x, double y, double w, double h, ShipmentSection section) throws IOException {
      drawFrame(x, y, w, h);
      drawSender(x, y);
      drawConsignee(x, y);
      drawOrderReference(x, y);
      drawInternalNotes(x, y);
      drawShipmentCount(x, y, section);
      drawRuntime(x, y);
      drawPostAktuell(x, y, w, section);
      drawDistrictTitle(x, y, w, section);
      drawDistricts(x, y, w, section);
      drawDistributionNote(x, y, section);

      drawPostDate(x, y);
      drawOrderNumber(x, y);
      drawUnitCounts(x, y, section);
      drawShipmentTotals(x, y, section);
      drawBundleInfo(x, y, section);
      drawTradeIdField(x, y, section);
      drawFooterText(x, y, w, h);
      drawFooterReference(x, y, w, h, section);
   }

   /**
    * Fills the first header row: the sender's address in the left column and the customer number
    * in the next one. The captions are always drawn, but the values only when a sender is set.
    */
   private void drawSender(double x, double y) throws IOException {
      double w = senderWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + minorPadding, y + majorPadding);
      writer.showText("Absender:");
      writer.moveTo(x + w + minorPadding, y + majorPadding);
      writer.showText("Kunden-Nr. Absender:");

      Person sender = batch.getSender();

      if (sender != null) {
         writer.setFont(BundleOrder.SMALL);
         // The text box starts at the same point as the caption and is one row high minus
         // majorPadding; it is top-aligned and wraps, with the trailing 6 presumably the line
         // spacing.
         BoxRect box = BoxRect.of(x + minorPadding, y + majorPadding, w - 2d * minorPadding, rowHeight - majorPadding);
         writer.drawTextBox(box, formatAddress(sender), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

         // account number

         if (!Strings.isEmpty(sender.getCustomerNumber())) {
            box = BoxRect.of(x + w + minorPadding, y + majorPadding, numberWidth - 2d * minorPadding,
                  rowHeight - majorPadding);
            writer.drawTextBox(box, sender.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
         }

      }
   }

   /**
    * Works like drawSender, but for the receiver, one rowHeight further down in the second header
    * row.
    */
   private void drawConsignee(double x, double y) throws IOException {
      double w = senderWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + minorPadding, y + rowHeight + majorPadding);
      writer.showText("Einlieferer:");
      writer.moveTo(x + w + minorPadding, y + rowHeight + majorPadding);
      writer.showText("Kunden-Nr. Einlieferer:");

      Person receiver = batch.getReceiver();
      if (receiver != null) {
         writer.setFont(BundleOrder.SMALL);
         BoxRect box = BoxRect.of(x + minorPadding, y + rowHeight + majorPadding, w - 2d * minorPadding, rowHeight - majorPadding);
         writer.drawTextBox(box, formatAddress(receiver), Alignment.LEFT, VerticalAlignment.TOP, true, 6);

         // account number

         if (!Strings.isEmpty(receiver.getCustomerNumber())) {
            box = BoxRect.of(x + w + minorPadding, y + rowHeight + majorPadding, numberWidth - 2d * minorPadding,
                  rowHeight - majorPadding);
            writer.drawTextBox(box, receiver.getCustomerNumber(), Alignment.LEFT, VerticalAlignment.TOP, true);
         }

      }
   }

   /**
    * Always builds three lines joined by two line breaks, leaving a line empty when its part is
    * missing, so the name stays on the third line. For example, no title, company "X" and name "Y"
    * give "\nX\nY".
    */
   private String formatAddress(Person p) {
      if (p == null) return "";
      StringBuilder b = new StringBuilder();

      if (!Strings.isEmpty(p.getTitle())) {
         b.append(p.getTitle());
      }
      b.append("\n");

      if (!Strings.isEmpty(p.getCompanyName())) {
         b.append(p.getCompanyName());
      }
      b.append("\n");

      if (!Strings.isEmpty(p.getFullName())) {
         b.append(p.getFullName());
      }

      return b.toString();
   }

   /**
    * Order column of the first row; the batch note is printed only when it is non-empty.
    */
   private void drawOrderReference(double x, double y) throws IOException {
      double w = senderWidth + numberWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + w + minorPadding, y + majorPadding);
      writer.showText("Auftrags-/Aktionsbez.:");

      if (!Strings.isEmpty(batch.getNote())) {
         writer.setFont(BundleOrder.SMALL);
         BoxRect box = BoxRect.of(x + w + minorPadding, y + majorPadding, orderWidth - 2d * minorPadding, rowHeight - majorPadding);
         writer.drawTextBox(box, batch.getNote(), Alignment.LEFT, VerticalAlignment.TOP, true, 6);
      }
   }

   /**
    * Only the caption is drawn; the field stays empty for writing in by hand.
    */
   private void drawInternalNotes(double x, double y) throws IOException {
      double w = senderWidth + numberWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + w + minorPadding, y + rowHeight + majorPadding);
      writer.showText("Interne Vermerke:");
   }

   /**
    * Count column of the first row: the section's column count, formatted by NumberFormatter and
    * centred in large bold text.
    */
   private void drawShipmentCount(double x, double y, ShipmentSection section) throws IOException {
      double w = senderWidth + numberWidth + orderWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + w + minorPadding, y + majorPadding);
      writer.showText("Anzahl Sendungen:");

      if (section != null) {
         writer.setFont(largeFont);
         BoxRect box = BoxRect.of(x + w + minorPadding, y + majorPadding, countWidth - minorPadding,
               rowHeight - majorPadding);
         writer.drawTextBox(box, NumberFormatter.format((long) section.getColumnCount()), Alignment.CENTER,
               VerticalAlignment.CENTER, true);
      }
   }

   /**
    * Count column of the second row, always showing the fixed text "E+4" in the same style as the
    * shipment count.
    */
   private void drawRuntime(double x, double y) throws IOException {
      double w = senderWidth + numberWidth + orderWidth;

      writer.setFont(BundleOrder.SMALL_BOLD);
      writer.moveTo(x + w + minorPadding, y + rowHeight + majorPadding);
      writer.showText("Laufzeit:");

      writer.setFont(largeFont);
      BoxRect box = BoxRect.of(x + w + minorPadding, y + rowHeight + majorPadding, countWidth - minorPadding,
            rowHeight - majorPadding);
      writer.drawTextBox(box, "E+4", Alignment.CENTER, VerticalAlignment.CENTER, true);
   }

   /**
    * Top of the band, just under the header rows: the product title in the left half of the cell,
    * with a 25-point-high box followed directly by a 20-point subtitle box.
    */
   private void drawPostAktuell(double x, double y, double w, ShipmentSection section) throws IOException {
      // Draw "POSTAKTUELL" in very large bold text
      // Position it in the left part of the band area
      writer.setFont(TextStyle.of(24, "Delivery", Color.BLACK, Style.BOLD));
      writer.drawTextBox(BoxRect.of(x + 5, y + 2d * rowHeight + 5, w / 2 - 5, 25), "POSTAKTUELL",
            Alignment.LEFT, VerticalAlignment.CENTER);

      // Draw subtitle below POSTAKTUELL (from section.getProduct())
      if (section != null && section.getProduct() != null) {
         String subtitle = "";
         // Any product value other than the three listed leaves the subtitle as an empty string,
         // so an empty box is drawn.
         switch (section.getProduct()) {
            case ALLE_HAUSHALTE:
               subtitle = "an alle Haushalte";
               break;
            case SAEMTLICHE_HAUSHALTE:
               subtitle = "an sämtliche Haushalte";
               break;
            case HAUSHALTE_MIT_TAGESPOST:
               subtitle = "an Haushalte mit Tagespost";
               break;
         }

         writer.setFont(TextStyle.of(16, "Delivery", Color.BLACK, Style.BOLD));
         writer.drawTextBox(BoxRect.of(x + 5, y + 2d * rowHeight + 5 + 25, w / 2 - 5, 20), subtitle,
               Alignment.LEFT, VerticalAlignment.CENTER);
      }
   }

   /**
    * Starts 50 points below the band top, under the title and subtitle. With a description, it is
    * shown in 28 points and an optional "ZSP" title line in 14 points 30 points lower. Without a
    * description, the title alone is shown in 28 points, 22 points lower, in a box of w - 10 that
    * may reach past the left half. If neither is present, nothing is drawn.
    */
   private void drawDistrictTitle(double x, double y, double w, ShipmentSection section) throws IOException {
      if (section == null) {
         return;
      }

      double leftWidth = w / 2;
      double leftX = x + 5;
      double leftY = y + (2d * rowHeight + 5 + 45);

      // Draw the title and subtitle as bold text
      if (section.getDescription() != null) {
         writer.setFont(TextStyle.of(28, "Delivery", Color.BLACK, Style.BOLD));
         writer.drawTextBox(BoxRect.of(leftX + 5, leftY, leftWidth - 5, 32), section.getDescription(),
               Alignment.LEFT, VerticalAlignment.CENTER);

         if (!Strings.isEmpty(section.getTitle())) {
            writer.setFont(TextStyle.of(14, "Delivery", Color.BLACK, Style.BOLD));
            writer.drawTextBox(BoxRect.of(leftX, leftY + 30, leftWidth - 10, 20), "ZSP " + section.getTitle(),
                  Alignment.LEFT, VerticalAlignment.CENTER);
         }
      } else if (!Strings.isEmpty(section.getTitle())) {
         writer.setFont(TextStyle.of(28, "Delivery", Color.BLACK, Style.BOLD));
         writer.drawTextBox(BoxRect.of(leftX, leftY + 22, w - 10, 30), "ZSP " + section.getTitle(),
               Alignment.LEFT, VerticalAlignment.CENTER);
      }
   }

   /**
    * Right part of the band from splitOffset to the cell's right edge. A full-height left divider
    * is drawn in stroke 1, and a half-width divider in stroke 0.5 starts 5 points below the band
    * top. Text goes only into the left half of this box.
    */
   private void drawDistricts(double x, double y, double w, ShipmentSection section) throws IOException {

      // only print such information for non-express batches
      if (batch.isExpress()) {
         return;
      }

      double boxX = x + splitOffset;
      double boxY = y + 2d * rowHeight;
      double boxWidth = w - splitOffset;
      double halfWidth = boxWidth / 2;

      // Draw left divider line
      writer.setStroke(1, Color.BLACK);
      writer.moveTo(boxX, boxY);
      writer.lineToY(boxY + bandHeight);

      // Draw vertical middle divider line
      writer.setStroke(0.5, Color.BLACK);
      writer.moveTo(boxX + halfWidth, boxY + 5);
      writer.lineToY(boxY + bandHeight);

      // Draw text content
      double textX = boxX + minorPadding;
      double textY = boxY + majorPadding;

      // Header
      writer.setFont(BundleOrder.SMALL_BOLD.withSize(7));
      writer.drawTextBox(BoxRect.of(textX, textY, halfWidth, 10), "Ortsteile/Verteilinformation:",
            Alignment.LEFT, VerticalAlignment.CENTER, true);

      // Content - one line per entry with its quantity
      if (section != null && !CollectionUtils.isEmpty(section.getItems())) {
         writer.setFont(TextStyle.of(10, "Delivery", Color.BLACK));

         List<String> entries;
         // A single item with a null value means the whole place was chosen. Otherwise each item
         // becomes "value [quantity]"; for example "Nord" with 120 gives "Nord [120]", one item
         // per line.
         if (section.getItems().size() == 1 && section.getItems().get(0).getValue() == null) {
            entries = List.of("gesamter Ort wurde selektiert");
         } else {
            entries = section.getItems().stream()
                  .map(item -> String.format("%s [%d]", item.getValue(), item.getQuantity()))
                  .collect(Collectors.toList());
         }

         // The list starts 10 points below the header, does not wrap, and is cut to the band's
         // remaining height.
         writer.drawTextBox(BoxRect.of(textX, textY + 10, halfWidth - minorPadding, bandHeight - 10),
               String.join("\n", entries), Alignment.LEFT, VerticalAlignment.TOP, false, 8);
      }
   }

   /**
    * Only express batches get this block, at a fixed 230 points from the cell's left edge, in
    * place of the district box that drawDistricts skips for them.
    */
   private void drawDistributionNote(double x, double y, ShipmentSection section) throws IOException {

      // draw distribution note only for express items
      if (!batch.isExpress()) {
         return;
      }

      double leftX = x + 230;
      double leftY = y + (2d * rowHeight + 15);

      // Header
      writer.moveTo(leftX, leftY);
      writer.beginText();

      // Distribution note section
      writer.setFont(TextStyle.of(10, "Delivery", Color.BLACK, Style.BOLD));
      writer.showTextLine("Verteilhinweis für POSTAKTUELL:");

      writer.endText();

      // Checkboxes with labels
      double boxTop = leftY + 5d;
      double boxSize = 15d;

      writer.setStroke(1, Color.BLACK);
      // empty boxes
      writer.fillRect(leftX, boxTop + 5d, boxSize, boxSize, Color.WHITE);
      writer.fillRect(leftX, boxTop + 30d, boxSize, boxSize, Color.WHITE);

      writer.setFont(TextStyle.of(10, "Delivery", Color.BLACK, Style.BOLD));

      // "nein" label
      writer.moveTo(leftX + 25, boxTop + 16d);
      writer.beginText();
      writer.showText("nein");

      // "ja, Bearbeitungs-Nr." label
      writer.moveTo(leftX + 25, boxTop + 40d);
      writer.showText("ja, Bearbeitungs-Nr.");
      writer.endText();

      // cross "nein" without a job number, otherwise print it and cross "ja"
      if (section != null) {
         if (Strings.isEmpty(section.getFooter())) {
            writer.moveTo(leftX, boxTop + 20d);
            writer.lineTo(leftX + boxSize, boxTop + 5d);

            writer.moveTo(leftX, boxTop + 5d);
            writer.lineTo(leftX + boxSize, boxTop + 20d);
         } else {

            // The footer value is printed 12 points below the "ja" label, as the job number.
            double bearbeitungsOffset = 12d;
            writer.moveTo(leftX + 25, boxTop + 40d + bearbeitungsOffset);
            writer.beginText();
            writer.showText(section.getFooter());
            writer.endText();

            writer.setStroke(1, Color.BLACK);
            writer.moveTo(leftX, boxTop + 45d);
            writer.lineTo(leftX + boxSize, boxTop + 30d);

            writer.moveTo(leftX, boxTop + 30d);
            writer.lineTo(leftX + boxSize, boxTop + 45d);
         }
      }
   }

   /**
    * First row of the postal area, the caption row under the band. The caption baseline sits
    * minorPadding + 5 below colY, and colY is itself moved up by 1 point, the same pattern used in
    * the four helpers that follow.
    */
   private void drawPostDate(double x, double y) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);

      // The caption depends on the batch's active flag, while the same date value is shown in both
      // cases.
      if (this.batch.isActive()) {
         writer.showText("Auslagerungsdatum:");
      } else {
         writer.showText("Einlieferungsdatum:");
      }

      // Date value
      if (this.batch.getDate() != null) {
         writer.setFont(BundleOrder.MEDIUM_REGULAR.withSize(12));
         // The formatter is created per call; for example, a date of 3 March 2025 prints as
         // "03.03.2025". It is centred in the area starting 65 points right of the caption.
         String dateStr = new SimpleDateFormat("dd.MM.yyyy").format(this.batch.getDate());
         BoxRect box = BoxRect.of(colX + 65, colY, valueWidth - 65, captionHeight);
         writer.drawTextBox(box, dateStr, Alignment.CENTER, VerticalAlignment.CENTER, true);
      }
   }

   /**
    * Second postal row: the batch reference, right-aligned within valueWidth minus both paddings.
    */
   private void drawOrderNumber(double x, double y) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + captionHeight + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);
      writer.showText("AM-Auftragsnummer:");

      // Order number value
      if (batch.getReference() != null) {
         writer.setFont(valueFont);
         BoxRect box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2, rowGap);
         writer.drawTextBox(box, batch.getReference(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
      }
   }

   /**
    * Third postal row with two right-aligned values. "min/max" (for example 1 and 50 give "1/50")
    * ends 30 points left of where the column count ends, so the two values sit side by side.
    */
   private void drawUnitCounts(double x, double y, ShipmentSection section) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + captionHeight + rowGap + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);
      writer.showText("Verteileinheit (VE) / Sendungen je VE:");

      // right-aligned value
      if (section != null) {
         writer.setFont(valueFont);
         BoxRect box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2 - 30, rowGap);
         String value = String.format("%d/%d", section.getMinWeight(), section.getMaxWeight());
         writer.drawTextBox(box, value, Alignment.RIGHT, VerticalAlignment.CENTER);

         // Column count
         box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2, rowGap);
         writer.drawTextBox(box, NumberFormatter.format((long) section.getColumnCount()), Alignment.RIGHT,
               VerticalAlignment.CENTER);
      }
   }

   /**
    * Fourth postal row: the row count and then the lower bound, with a null lower bound shown as
    * 0. For example, 1234 and null give the two formatted numbers joined by " / ", with the second
    * being 0.
    */
   private void drawShipmentTotals(double x, double y, ShipmentSection section) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + captionHeight + 2d * rowGap + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);
      writer.showText("Sendungen (VS) / abgerundet:");

      // Calculate rounded value
      if (section != null) {
         writer.setFont(valueFont);

         int sum = section.getLowerBound() == null ? 0 : section.getLowerBound();

         String value = NumberFormatter.format((long) section.getRowCount()) + " / " + NumberFormatter.format((long) sum);
         BoxRect box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2, rowGap);
         writer.drawTextBox(box, value, Alignment.RIGHT, VerticalAlignment.CENTER);
      }
   }

   /**
    * Fifth postal row: the position, then the upper bound or "-" when it is null. For example,
    * position 3 with no upper bound gives "3 / -".
    */
   private void drawBundleInfo(double x, double y, ShipmentSection section) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + captionHeight + 3d * rowGap + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);
      writer.showText("Bund-Nr. (Gebinde-ID) / Bunde auf Palette:");

      if (section != null) {
         writer.setFont(valueFont);

         BoxRect box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2, rowGap);
         String value = String.format("%d / %s", section.getPosition(),
               section.getUpperBound() != null ? section.getUpperBound() : "-");
         writer.drawTextBox(box, value, Alignment.RIGHT, VerticalAlignment.CENTER);
      }
   }

   /**
    * Last postal row; the subtitle is drawn only when it is not null.
    */
   private void drawTradeIdField(double x, double y, ShipmentSection section) throws IOException {
      double colX = x + minorPadding;
      double colY = y + 2d * rowHeight + bandHeight + captionHeight + 4d * rowGap + minorPadding - 1;

      // Label
      writer.setFont(smallFont);
      writer.moveTo(colX, colY + minorPadding + 5);
      writer.showText("Bezirks-Zusatzfeld (Händlerkennung):");

      if (section != null && section.getSubtitle() != null) {
         writer.setFont(valueFont);

         BoxRect box = BoxRect.of(colX, colY, valueWidth - minorPadding * 2, rowGap);
         writer.drawTextBox(box, section.getSubtitle(), Alignment.RIGHT, VerticalAlignment.CENTER, true);
      }
   }

   /**
    * The footer box is one LINE_HEIGHT high at the cell's bottom edge, pushed down by 0.5 mm, and
    * spans the full cell width.
    */
   private void drawFooterText(double x, double y, double w, double h) throws IOException {
      writer.setFont(BundleOrder.TINY);

      BoxRect box = BoxRect.of(x, y + h - DeliveryLabelForm.LINE_HEIGHT + LabelPrinter.mmToPoints(.5), w,
            DeliveryLabelForm.LINE_HEIGHT);
      writer.drawTextBox(box, sheetData.getFooterText(), Alignment.LEFT, VerticalAlignment.BOTTOM, true);
   }

   /**
    * Uses the same box as drawFooterText, so the footer text sits on the left and the section
    * header on the right of the same line.
    */
   private void drawFooterReference(double x, double y, double w, double h, ShipmentSection section) throws IOException {
      writer.setFont(BundleOrder.TINY);

      BoxRect box = BoxRect.of(x, y + h - DeliveryLabelForm.LINE_HEIGHT + LabelPrinter.mmToPoints(.5), w,
            DeliveryLabelForm.LINE_HEIGHT);
      if (section != null) {
         writer.drawTextBox(box, section.getHeader(), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);
      }
   }

   /**
    * Draws the label frame lines.
    */
   private void drawFrame(double x, double y, double w, double h) throws IOException {
      // Every line below uses this black 1-point stroke.
      writer.setStroke(1, Color.BLACK);

      // Outer rectangle
      writer.moveTo(x, y);
      writer.lineToX(x + w);
      // The bottom edge is drawn borderInset above y + h, which leaves room for the footer line
      // drawn at the cell's bottom edge.
      writer.lineToY(y + h - borderInset);
      writer.lineToX(x);
      writer.lineToY(y);

      // Horizontal lines below the two header rows
      writer.moveTo(x, y + rowHeight * 1);
      writer.lineToX(x + w);
      writer.moveTo(x, y + rowHeight * 2);
      writer.lineToX(x + w);

      // Three vertical dividers run through both header rows at the column boundaries. The count
      // column needs no line of its own, because its right edge is the frame.
      writer.moveTo(x + senderWidth, y);
      writer.lineToY(y + rowHeight * 2);

      writer.moveTo(x + senderWidth + numberWidth, y);
      writer.lineToY(y + rowHeight * 2);

      writer.moveTo(x + senderWidth + numberWidth + orderWidth, y);
      writer.lineToY(y + rowHeight * 2);

      // Postal horizontal line
      writer.moveTo(x, y + rowHeight * 2 + bandHeight);
      writer.lineToX(x + w);

      // Postal upper box
      writer.moveTo(x, y + rowHeight * 2 + bandHeight + captionHeight);
      writer.lineToX(x + valueWidth);

      // Other postal lines
      writer.moveTo(x, y + rowHeight * 2 + bandHeight + captionHeight + rowGap);
      writer.lineToX(x + valueWidth);
      writer.moveTo(x, y + rowHeight * 2 + bandHeight + captionHeight + 2d * rowGap);
      writer.lineToX(x + valueWidth);
      writer.moveTo(x, y + rowHeight * 2 + bandHeight + captionHeight + 3d * rowGap);
      writer.lineToX(x + valueWidth);
      writer.moveTo(x, y + rowHeight * 2 + bandHeight + captionHeight + 4d * rowGap);
      writer.lineToX(x + valueWidth);

      // Postal vertical line
      writer.moveTo(x + valueWidth, y + rowHeight * 2 + bandHeight + captionHeight + 5d * rowGap);
      writer.lineToY(y + rowHeight * 2 + bandHeight);

      // The caption sits just right of that vertical line, majorPadding plus 1 point below the
      // band's lower edge.
      writer.moveTo(x + valueWidth + minorPadding, y + rowHeight * 2 + bandHeight + 1d + majorPadding);
      writer.setFont(smallFont);
      writer.showText("Bereich für postalische Zwecke");
   }

}
