/*
 * Lays out an A4 portrait shipping plan for one ShipmentRecord: three person blocks, a delivery
 * block and a paginated table of items, with a header drawn onto every page at the end. The table
 * is built in PageImageInserter instances; when the rows do not fit, each finished instance is
 * drawn and a new page and instance are started. While rows are added, the shared totals field
 * accumulates the item count and weight, which also gives each row its running from/to numbers and
 * fills the final sum row.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.forms.agb2023_2.ShipmentRecord.ShipmentItem;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.LabelPrinter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the shipping plan of a shipment as PDF.
 */
public class PostalDeliveryForm {

  private static final TextStyle HEADING_FONT = TextStyle.create(10.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
  private static final TextStyle LABEL_FONT = TextStyle.create(10.0, "Delivery", Color.BLACK);
  private static final TextStyle VALUE_FONT = TextStyle.create(10.0, "Courier", Color.BLACK);
  private static final double MARGIN_LEFT = 40.0;
  private static final double SECTION_SPACING = 150.0;
  /**
   * Only read by the drawing methods; every value shown on the page comes from it.
   */
  private final ShipmentRecord shipment;
  /**
   * Running totals of the shipment table.
   */
  private ShipmentItem totals;

  /**
   * C'tor.
   */
  public PostalDeliveryForm(final ShipmentRecord shipment) {
    this.shipment = shipment;
  }

  public void writeTo(final OutputStream stream) throws IOException {
    // Content is written at fixed y offsets from the top of the page; only the shipment table may
    // spill onto further pages.
    final PdfDocument doc = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);

    drawPersonBlock(doc, 80.0, "Zahlungspflichtiger", this.shipment.getSender());
    drawPersonBlock(doc, 140.0, "Einlieferer", this.shipment.getRecipient());
    drawPersonBlock(doc, 200.0, "Absender", this.shipment.getReturnAddress());
    drawDeliveryHeader(doc, 270.0);
    drawShipmentTable(doc, 350.0);

    // The page header needs the total page count, so it is drawn last
    final int pageCount = doc.getPageCount();
    // Pages are numbered from 1; each page is selected before its header is drawn, so the header
    // lands on that page.
    for (int page = 1; page <= pageCount; page++) {
      doc.setPage(page);
      drawPageHeader(doc, this.shipment.getNote(), pageCount);
    }

    // Closing finishes the document; it is called only after every header is drawn.
    doc.close(null, null, DocumentInfo.createDefault());
  }

  /**
   * Writes a heading and four lines: customer number, name and two address lines, with labels at
   * the left margin and values 150 pt to the right. A null person gives empty values instead of
   * failing.
   */
  private void drawPersonBlock(final PdfDocument doc, final double y, final String label, final Person person) throws IOException {
    final double labelX = MARGIN_LEFT;
    final double valueX = labelX + 150.0;

    doc.moveTo(labelX, y);
    doc.setFont(HEADING_FONT);
    doc.write(label + "\n");

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Post-Kundennummer:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.write((person == null ? "" : person.getCustomerNumber()) + "\n");

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Name:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.write((person == null ? "" : person.getTitle()) + "\n");

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Anschrift:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.write((person == null ? "" : person.getCompanyName()) + "\n");

    // The second address line has no label, so only the value column is set.
    doc.setX(valueX);
    doc.write((person == null ? "" : person.getFullName()) + "\n");
  }

  /**
   * Delivery block: processing date, order number, shipment type and a description whose text is
   * drawn into a box rather than written on the line.
   */
  private void drawDeliveryHeader(final PdfDocument doc, final double y) throws IOException {
    final double labelX = MARGIN_LEFT;
    final double valueX = labelX + 150.0;

    doc.moveTo(labelX, y);
    doc.setFont(HEADING_FONT);
    doc.write("Einlieferung\n");

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("DV-Bearbeitungstag:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    // withNewline turns a null value into an empty line, so the following rows stay aligned.
    doc.write(withNewline(formatDate(this.shipment.getFromDate())));

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Auftragsnummer:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.write(withNewline(this.shipment.getEmail()));

    // Records the current y before the "Bezeichnung der Sendungsart" line is written; the note box
    // below is anchored at this y.
    final double boxY = doc.getY();

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Bezeichnung der Sendungsart:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.write(withNewline(this.shipment.getVatId()));

    doc.setX(labelX);
    doc.setFont(LABEL_FONT);
    doc.write("Bezeichnung der Einlieferung:");
    doc.setX(valueX);
    doc.setFont(VALUE_FONT);
    doc.drawText(BoxRect.of(valueX, boxY, 360.0, 25.0), this.shipment.getNote(), Alignment.LEFT, VerticalAlignment.TOP, false);
  }

  /**
   * Builds the items table, continuing it on new pages as needed, then appends the sum row and
   * draws a closing rule under the last table.
   */
  private void drawShipmentTable(final PdfDocument doc, final double y) throws IOException {
    // The totals start at zero weight and money for every call, so the from/to numbering restarts
    // with each table.
    this.totals = new ShipmentItem();
    this.totals.setAmount(Mass.ZERO);
    this.totals.setTotal(Money.ZERO);

    doc.moveTo(MARGIN_LEFT, y);
    doc.setFont(HEADING_FONT);
    doc.write("Sendungen\n");

    boolean first = true;
    // On the first page the table starts 5 pt below the heading; continuation pages start at 80 pt
    // (twice the margin).
    final double tableTop = y + 5.0;
    PageImageInserter table = PdfFactory.newImageInserter(doc);

    addTableHeader(doc, table, tableTop);
    // The first page takes at most 35 item rows; continuation pages take up to 58, since they have
    // no blocks above the table.
    int index = addRows(table, 0, 35);

    // Items and extra items count as one sequence; index is a position in that sequence.
    final int total = (this.shipment.getItems() == null ? 0 : this.shipment.getItems().size()) + (this.shipment.getExtraItems() == null ? 0 : this.shipment.getExtraItems().size());
    // Rows that do not fit are continued on new pages
    while (index < total) {
      // Draws the full table of the page that is about to end, before a new page and a new
      // inserter replace it.
      table.drawAt(MARGIN_LEFT, first ? tableTop : MARGIN_LEFT * 2.0);

      doc.newPage();
      first = false;

      table = PdfFactory.newImageInserter(doc);
      addTableHeader(doc, table, MARGIN_LEFT * 2.0);
      // addRows always adds at least one row while index is below total, so the loop ends.
      index += addRows(table, index, 58);
    }

    // The sum row goes into the last inserter, so it appears under the final rows on the last
    // page.
    final TableCell sum = headerCell("Summe:");
    sum.setVerticalAlignment(VerticalAlignment.BOTTOM);
    table.addCell(sum).setRowHeight(16.0);
    table.addCell(valueCell(""));
    table.addCell(valueCell(""));
    table.addCell(valueCell(NumberFormatter.format(this.totals.getCount(), new boolean[0])));
    table.addCell(valueCell(formatAmount(this.totals.getAmount().getKilograms().doubleValue())));

    table.endRow();
    table.drawAt(MARGIN_LEFT, first ? tableTop : MARGIN_LEFT * 2.0);

    doc.setStroke(1.0, Color.BLACK);
    // Puts the rule 12 pt above the y the document reports after the table is drawn.
    doc.moveTo(MARGIN_LEFT, doc.getY() - 12.0);
    doc.drawHorizontalLine(MARGIN_LEFT + 510.0);
  }

  /**
   * Adds at most maxRows rows, starting at startIndex of the items followed by the extra items.
   * @return the number of rows added
   */
  private int addRows(final PageImageInserter table, final int startIndex, final int maxRows) {
    int added = 0;
    int maxIndex;
    int i;

    final int itemCount = this.shipment.getItems() == null ? 0 : this.shipment.getItems().size();
    if (itemCount > startIndex) {
      if (startIndex == 0) {
        final TableCell standard = headerCell("Standard/Kompakt");
        standard.setVerticalAlignment(VerticalAlignment.BOTTOM);
        table.addCell(standard).setRowHeight(16.0).endRow();
      }

      for (i = startIndex; i < itemCount; i++) {
        addRow(table, this.shipment.getItems().get(i));
        added++;
        if (added >= maxRows) {
          break;
        }
      }
    }

    // Converts the combined position into a position in the extra items; it is 0 while startIndex
    // has not passed the items.
    maxIndex = Math.max(0, startIndex - itemCount);

    final int extraCount = this.shipment.getExtraItems() == null ? 0 : this.shipment.getExtraItems().size();
    if (added < maxRows && extraCount > maxIndex) {
      if (maxIndex == 0) {
        final TableCell maxi = headerCell("Groß/Maxi");
        maxi.setVerticalAlignment(VerticalAlignment.BOTTOM);
        table.addCell(maxi).setRowHeight(16.0).endRow();
      }

      for (i = maxIndex; i < extraCount; i++) {
        addRow(table, this.shipment.getExtraItems().get(i));
        added++;
        if (added >= maxRows) {
          break;
        }
      }
    }

    return added;
  }

  /**
   * Adds the column header row: five 100 pt columns, the weight column 10 pt wider, 510 pt in all.
   */
  private void addTableHeader(final PdfDocument doc, final PageImageInserter table, final double y) throws IOException {
    final int col = 100;

    table.addCell(headerCell("Land")).setColumnWidth(col);
    table.addCell(rightHeaderCell("von")).setColumnWidth(col);
    table.addCell(rightHeaderCell("bis")).setColumnWidth(col);
    table.addCell(rightHeaderCell("Anzahl")).setColumnWidth(col);
    table.addCell(rightHeaderCell("Gewicht (kg)")).setColumnWidth(col + 10);
    table.endRow();

    doc.setStroke(1.0, Color.BLACK);
    doc.moveTo(MARGIN_LEFT, y + 13.0);
    // 140 + 4 × 100 + 10 = 550, which is MARGIN_LEFT + 510, the right edge of the table.
    doc.drawHorizontalLine(140.0 + col * 4 + 10.0);
  }

  /**
   * Adds a row for the item and adds its count and weight to the totals.
   */
  private void addRow(final PageImageInserter table, final ShipmentItem item) {
    // Example: with totals.count 10 and an item count of 5, the row shows 11 to 15 and the total
    // becomes 15. A count of 0 gives to = from - 1 and leaves the total unchanged.
    final int from = this.totals.getCount() + 1;
    final int to = from + item.getCount() - 1;

    this.totals.setCount(to);
    this.totals.setAmount(this.totals.getAmount().add(item.getAmount()));

    // The label is indented by six spaces so items sit under their section heading.
    table.addCell(headerCell("      " + item.getLabel()));
    table.addCell(valueCell(NumberFormatter.format(from, new boolean[0])));
    table.addCell(valueCell(NumberFormatter.format(to, new boolean[0])));
    table.addCell(valueCell(NumberFormatter.format(item.getCount(), new boolean[0])));
    table.addCell(valueCell(formatAmount(item.getAmount().getKilograms().doubleValue())));
    table.endRow();
  }

  /**
   * Draws a rule at y 20, a title and a project line on the left, then page numbering and the
   * current date right-aligned over the whole content width, closed by a second rule at y 63.
   */
  private void drawPageHeader(final PdfDocument doc, final String projectName, final int pageCount) throws IOException {
    final double top = 20.0;
    doc.setStroke(1.0, Color.BLACK);
    doc.moveTo(MARGIN_LEFT, top);
    doc.lineTo(doc.getPageWidth() - MARGIN_LEFT, doc.getY());

    final double titleY = top + 5.0;
    final double subtitleY = top + 22.0;
    final double contentWidth = doc.getPageWidth() - MARGIN_LEFT * 2.0;
    // The left-hand texts get 100 pt less width, which keeps them clear of the right-aligned page
    // and date texts.
    final double titleWidth = contentWidth - 100.0;
    final double lineHeight = 14.0;

    doc.setFont(HEADING_FONT);
    doc.drawText(BoxRect.of(MARGIN_LEFT, titleY, titleWidth, lineHeight), "Versandplan \"Briefe 50+ International\"", Alignment.LEFT, VerticalAlignment.TOP, true);

    doc.setFont(TextStyle.create(11.0, "Delivery", Color.BLACK));
    doc.drawText(BoxRect.of(MARGIN_LEFT, subtitleY, titleWidth, lineHeight), "Projekt: " + projectName, Alignment.LEFT, VerticalAlignment.BOTTOM);

    doc.setFont(TextStyle.create(11.0, "Delivery", Color.BLACK));
    doc.drawText(BoxRect.of(MARGIN_LEFT, titleY, contentWidth, lineHeight), "Seite " + doc.getCurrentPage() + " von " + pageCount, Alignment.RIGHT, VerticalAlignment.TOP, true);
    doc.drawText(BoxRect.of(MARGIN_LEFT, subtitleY, contentWidth, lineHeight), "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);

    doc.moveTo(MARGIN_LEFT, subtitleY + 21.0);
    doc.lineTo(doc.getPageWidth() - MARGIN_LEFT, doc.getY());
  }

  private TableCell headerCell(final String s) {
    return TableCell.of(s, LABEL_FONT, Alignment.LEFT, VerticalAlignment.CENTER, Double.valueOf(0.0), Boolean.valueOf(true));
  }

  private TableCell rightHeaderCell(final String s) {
    return TableCell.of(s, LABEL_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, Double.valueOf(0.0), Boolean.valueOf(true));
  }

  private TableCell valueCell(final String s) {
    return TableCell.of(s, VALUE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, Double.valueOf(0.0), Boolean.valueOf(true));
  }

  private String withNewline(final String s) {
    return (s == null ? "" : s) + "\n";
  }

  private String formatDate(final Date date) {
    if (date == null) {
      return "";
    }

    return new SimpleDateFormat("dd.MM.yyyy").format(date);
  }

  /**
   * Pads the formatted date with spaces to 12 characters; a null date gives an empty string
   * without padding.
   */
  private String formatDeliveryDate(final Date date) {
    if (date == null) {
      return "";
    }

    return Strings.padRight(formatDate(date), " ", 12);
  }

  private String formatAmount(final double amount) {
    return NumberUtils.format(amount, 2, false, ",", ".");
  }
}
