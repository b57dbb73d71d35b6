/*
 * Draws a one-page A4 landscape "Zusammenstellung der Leitregionen" for the given routes. writeTo
 * creates the document into the writer field, which every drawing method uses, so they run only
 * inside writeTo and in a fixed order. The sections are a header, payer and sender address blocks
 * side by side, delivery details, a fixed 16-row route table with a sum row, and an optional
 * stamp. Each section after the address blocks starts TOP_MARGIN below the y where the previous
 * one left the writer. An IOException from any step surfaces as PdfException.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PageImageInserter.TableCell;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Creates the PDF overview of the routing regions.
 */
public class RegionOverviewForm {

  /**
   * Font name to use.
   */
  private static final String FONT_NAME = "Delivery";
  /**
   * Header font to use for table headers.
   */
  private static final TextStyle TABLE_HEADER_FONT = TextStyle.create(8.0, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD);
  /**
   * Table font.
   */
  private static final TextStyle TABLE_FONT = TextStyle.create(10.0, "Courier", Color.BLACK);
  /**
   * Bold table font.
   */
  private static final TextStyle TABLE_BOLD_FONT = TextStyle.create(10.0, "Courier", Color.BLACK, TextStyle.Style.BOLD);

  /**
   * Margin on top of the document.
   */
  private static final double TOP_MARGIN = 30.0;
  /**
   * Line width in pt.
   */
  private static final double LINE_WIDTH = 0.4;
  /**
   * Height of one table row in pt.
   */
  private static final double ROW_HEIGHT = 15.0;
  /**
   * Width of the table column in pt.
   */
  private static final double[] COLUMN_WIDTHS = {25.0, 60.0, 80.0, 80.0, 80.0, 90.0, 80.0, 80.0, 160.0};

  /**
   * Supplies the listing name shown in the header line.
   */
  private final ProductLabelProvider state;
  private final PdfContext context;
  private final boolean showStamp;
  private final Person payerAddress;
  private final Person senderAddress;
  private final ShipmentFormat product;
  private final Franking frankType;
  private final boolean useVariants;
  private final Mass weight;
  private final Money fee;
  private final String projectName;
  private final List<RouteSummary> routes;
  /**
   * Source of the sum row; when null, the sum row shows only its label.
   */
  private final RouteSummary totals;

  /**
   * Where to write the document.
   */
  private PdfDocument writer;

  /**
   * C'tor.
   */
  public RegionOverviewForm(final PdfContext context, final boolean showStamp, final Person payerAddress, final Person senderAddress, final ShipmentFormat product, final Franking frankType,
    final boolean useVariants, final Mass weight, final Money fee, final String projectName, final List<RouteSummary> routes, final RouteSummary totals) {
    this.state = new ProductLabelProvider();
    this.context = context;
    this.showStamp = showStamp;
    this.payerAddress = payerAddress;
    this.senderAddress = senderAddress;
    this.product = product;
    this.frankType = frankType;
    this.useVariants = useVariants;
    this.weight = weight;
    this.fee = fee;
    this.projectName = projectName;
    this.routes = CollectionUtils.copy(routes);
    this.totals = totals;
  }

  /**
   * Writes the document to the given stream.
   */
  public void writeTo(final OutputStream stream) throws PdfException {
    try {
      this.writer = LabelPrinter.createLabel(stream, PageFormat.A4_LANDSCAPE);
      drawHeader();

      // Both address blocks start at the same y, TOP_MARGIN below the header; the payer block is
      // at x 30 and the sender block 350 pt to its right.
      final double top = this.writer.getY() + TOP_MARGIN;
      final double left = 30.0;

      drawAddressBlock(left, top, this.payerAddress, "Einlieferer");
      drawAddressBlock(left + 350, top, this.senderAddress, "Absender");
      // Uses the y the writer holds after the sender block, since that block was drawn last.
      drawDeliveryInfo(left, this.writer.getY() + TOP_MARGIN);
      drawRouteTable(left, this.writer.getY() + TOP_MARGIN);
      drawStamp();

      // The document options are built from the same context that is passed to the stamp renderer.
      this.writer.close(null, null, LabelPrinter.createOptions(this.context));
    }
    catch (final IOException ioe) {
      throw new PdfException(ioe);
    }
  }

  /**
   * Draws a rule at y 30 from x 30 to 60 pt short of the page width, then a title with the date
   * near the right end, a subtitle, and a closing rule 6 pt below the text.
   */
  private void drawHeader() throws IOException {
    final double right = this.writer.getPageWidth() - 60.0;

    this.writer.setStroke(1.0, Color.BLACK);
    this.writer.moveTo(30.0, 30.0);
    this.writer.lineTo(right, 30.0);

    this.writer.setX(30.0);
    this.writer.beginBlock();
    addBoldSpacer();
    // An empty line moves the cursor down one bold line, so the title is written below the top
    // rule.
    this.writer.writeLine("");

    this.writer.moveTo(30.0, this.writer.getY() + 3.0);
    this.writer.write("Zusammenstellung der Leitregionen");
    this.writer.setX(right - 90.0);

    this.writer.setFont(TextStyle.create(12.0, "Delivery", Color.BLACK));
    this.writer.writeLine("Stand: " + formatDate(new Date()));

    this.writer.setFont(TextStyle.create(11.0, "Delivery", Color.BLACK));
    this.writer.setX(30.0);
    this.writer.write("Anlage zur Einlieferungsliste " + this.state.infopostOrDialogName(null));
    this.writer.endBlock();

    this.writer.moveTo(30.0, this.writer.getY() + 6.0);
    this.writer.drawHorizontalLine(right);
  }

  /**
   * The person must not be null: its getters are called without a check.
   */
  private void drawAddressBlock(final double x, final double y, final Person person, final String label) throws IOException {
    this.writer.moveTo(x, y);
    this.writer.beginBlock();

    addBoldSpacer();
    this.writer.writeLine(label);
    drawField(x + 2.0, "Post-Kundennummer", person.getCustomerNumber());
    this.writer.writeLine("");
    drawField(x + 2.0, "Name", person.getTitle());
    this.writer.writeLine("");
    // The company name and full name go into one value, split by a newline.
    drawField(x + 2.0, "Anschrift", person.getCompanyName() + "\n" + person.getFullName());

    this.writer.endBlock();
  }

  /**
   * Writes the label in the 10 pt font at x and the value in plain Courier 100 pt further right;
   * an empty style array means no bold or italic.
   */
  private void drawField(final double x, final String label, final String value) throws IOException {
    this.writer.setX(x);
    addSmallSpacer();
    this.writer.write(label);
    this.writer.setX(x + 100.0);
    addStyledSpacer(new TextStyle.Style[0]);
    this.writer.write(value);
  }

  /**
   * Lays the fields out in pairs across the line: each value sits 100 pt after its label and the
   * next label 170 pt after that, measured from the writer's x after the previous write.
   */
  private void drawDeliveryInfo(final double x, final double y) throws IOException {
    this.writer.moveTo(x, y);
    this.writer.beginBlock();

    addBoldSpacer();
    this.writer.writeLine("Einlieferung");

    addSmallSpacer();
    final double labelX = x + 2.0;
    final double valueOffset = 100.0;
    final double lineSpacing = 170.0;

    this.writer.setX(labelX);
    this.writer.write("Basisprodukt");
    this.writer.setX(this.writer.getX() + valueOffset);
    addStyledSpacer(new TextStyle.Style[0]);
    this.writer.write(this.product.getName());
    this.writer.setX(this.writer.getX() + lineSpacing);

    addSmallSpacer();
    this.writer.write("Einzelgewicht");
    this.writer.setX(this.writer.getX() + valueOffset);
    addStyledSpacer(new TextStyle.Style[0]);

    // With variants the weight and fee are given per variant in the table, so only a reference
    // text is printed here.
    if (this.useVariants) {
      this.writer.write("s. Varianten");
    }
    else {
      this.writer.writeLine(NumberFormatter.format(this.weight.getGrams().longValue(), new boolean[0]) + " g");
    }

    this.writer.setX(this.writer.getX() + lineSpacing);

    addSmallSpacer();
    this.writer.write("Bezeichnung der Aussendung");
    this.writer.writeLine("");
    addSmallSpacer();
    this.writer.setX(labelX);
    this.writer.write("Frankierart");
    this.writer.setX(this.writer.getX() + valueOffset);
    addStyledSpacer(new TextStyle.Style[0]);
    this.writer.write(this.frankType.getLabel());

    this.writer.setX(this.writer.getX() + lineSpacing);

    addSmallSpacer();
    this.writer.write("Einzelentgelt");
    this.writer.setX(this.writer.getX() + valueOffset);
    addStyledSpacer(new TextStyle.Style[0]);

    if (this.useVariants) {
      this.writer.write("s. Varianten");
    }
    else {
      // The fee is printed with its decimal part, like the fees in the route table.
      this.writer.writeLine(NumberFormatter.formatAmount(this.fee.getAmount(), new boolean[0]) + " EUR");
    }

    this.writer.setX(this.writer.getX() + lineSpacing);

    addStyledSpacer(new TextStyle.Style[0]);
    this.writer.write(this.projectName);

    this.writer.endBlock();
  }

  /**
   * Draws the section title, then a box spanning two rows above the last three columns, then the
   * table with a double-height header, 16 route rows and a sum row.
   */
  private void drawRouteTable(final double x, final double y) throws IOException {
    this.writer.moveTo(x, y);

    addBoldSpacer();
    this.writer.beginBlock();
    this.writer.writeLine("\nLR-Aufstellung");
    this.writer.endBlock();

    final double leftPadding = x + 2.0;

    this.writer.setStroke(LINE_WIDTH, Color.BLACK);
    this.writer.setFont(TextStyle.create(8.0, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD));

    // Box above the last three columns, filled in at the acceptance office
    final double inspectHeaderX = leftPadding + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2] + COLUMN_WIDTHS[3] + COLUMN_WIDTHS[4] + COLUMN_WIDTHS[5];
    final double inspectHeaderWidth = COLUMN_WIDTHS[6] + COLUMN_WIDTHS[7] + COLUMN_WIDTHS[8];

    // Half a line width is moved left and added to the height so the box stroke lines up with the
    // table's cell borders.
    this.writer.drawRect(inspectHeaderX - LINE_WIDTH / 2.0, y, inspectHeaderWidth + LINE_WIDTH / 2.0, ROW_HEIGHT * 2 + LINE_WIDTH / 2.0, null);
    this.writer.drawText(BoxRect.of(inspectHeaderX, y, inspectHeaderWidth, ROW_HEIGHT * 2), "Prüfvermerk Großannahmestelle", Alignment.CENTER, VerticalAlignment.CENTER, false);

    // The table starts one line width above the bottom of the box, so the two borders overlap
    // instead of leaving a double line.
    this.writer.setY(y + ROW_HEIGHT * 2 - LINE_WIDTH);
    final PageImageInserter table = PdfFactory.newImageInserter(this.writer);

    table.setDefaultRowHeight(ROW_HEIGHT);
    // Only the header row is 30 pt high; later rows fall back to the 15 pt default.
    table.setRowHeight(ROW_HEIGHT * 2) //
    .addCell(headerCell("Lfd. Nr.")) //
    .setColumnWidth(COLUMN_WIDTHS[0]) //
    .addCell(headerCell("Ziel")) //
    .setColumnWidth(COLUMN_WIDTHS[1]) //
    .addCell(headerCell("tatsächlich einge-\nlieferte Sendungen")) //
    .setColumnWidth(COLUMN_WIDTHS[2]) //
    .addCell(headerCell("aufgezahlte Sendungen")) //
    .setColumnWidth(COLUMN_WIDTHS[3]) //
    .addCell(headerCell("Gesamtstückzahl")) //
    .setColumnWidth(COLUMN_WIDTHS[4]) //
    .addCell(headerCell("Sendungsentgelt (netto)")) //
    .setColumnWidth(COLUMN_WIDTHS[5]) //
    .addCell(headerCell("Referenz-\ngewicht (g)")) //
    .setColumnWidth(COLUMN_WIDTHS[6]) //
    .addCell(headerCell("festgestellte Stückzahl")) //
    .setColumnWidth(COLUMN_WIDTHS[7]) //
    .addCell(headerCell("NZ")) //
    .setColumnWidth(COLUMN_WIDTHS[8]) //
    .endRow();

    // Route values are written in plain 10 pt Courier.
    addStyledSpacer(new TextStyle.Style[0]);

    // The form always has 16 rows, unused ones stay empty
    for (int i = 0; i < 16; i++) {
      // Only the first 16 routes are given rows; positions past the end of the list become empty
      // rows.
      final RouteSummary rout = i < this.routes.size() ? this.routes.get(i) : null;

      table.addCell(valueCell(rout == null ? "" : NumberFormatter.format(rout.getIndex(), new boolean[0])));
      final TableCell regionCell = valueCell(rout == null ? "" : "LR " + rout.getRegion());
      regionCell.setHorizontalAlignment(Alignment.LEFT);
      table.addCell(regionCell);
      table.addCell(valueCell(rout == null ? "" : NumberFormatter.format(rout.getDeliveredCount(), new boolean[0]))) //
      .addCell(valueCell(rout == null ? "" : NumberFormatter.format(rout.getSurchargedCount(), new boolean[] {true}))) //
      .addCell(valueCell(rout == null ? "" : NumberFormatter.format(rout.getDeliveredCount() + rout.getSurchargedCount(), new boolean[0]))) //
      .addCell(valueCell(rout == null ? "" : NumberFormatter.formatAmount(rout.getFee().getAmount(), new boolean[0]) + " EUR")) //
      .addCell(valueCell("")) //
      .addCell(valueCell("")) //
      .addCell(valueCell("")) //
      .endRow();
    }

    // Mirrors the route row layout; the bold total cells pass true for the label columns and the
    // seventh column, false for the rest.
    table.addCell(totalCell("", true)) //
    .addCell(totalCell("Summe:", true)) //
    .addCell(totalCell(this.totals == null ? "" : NumberFormatter.format(this.totals.getDeliveredCount(), new boolean[0]), false)) //
    .addCell(totalCell(this.totals == null ? "" : NumberFormatter.format(this.totals.getSurchargedCount(), new boolean[] {true}), false)) //
    .addCell(totalCell(this.totals == null ? "" : NumberFormatter.format(this.totals.getDeliveredCount() + this.totals.getSurchargedCount(), new boolean[0]), false)) //
    .addCell(totalCell(this.totals == null ? "" : NumberFormatter.formatAmount(this.totals.getFee().getAmount(), new boolean[0]) + " EUR", false)) //
    .addCell(totalCell("", true)) //
    .addCell(totalCell("", false)) //
    .addCell(totalCell("", false)) //
    .endRow();

    // Draws at the y set just under the inspection box, so the header row joins it.
    table.drawAt(leftPadding, this.writer.getY());
  }

  /**
   * Header cells are left-aligned in 8 pt bold; value and total cells are right-aligned in
   * Courier.
   */
  private TableCell headerCell(final String s) {
    return new TableCell(s, TABLE_HEADER_FONT, Alignment.LEFT, VerticalAlignment.CENTER, Boolean.valueOf(false), Double.valueOf(2.0), Boolean.valueOf(false));
  }

  private TableCell valueCell(final String s) {
    return new TableCell(s, TABLE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, Boolean.valueOf(true), Double.valueOf(2.0), Boolean.valueOf(false));
  }

  private TableCell totalCell(final String s, final boolean important) {
    return new TableCell(s, TABLE_BOLD_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, Boolean.valueOf(true), Double.valueOf(2.0), Boolean.valueOf(important));
  }

  /**
   * Sets the 12 pt bold heading font with ROW_HEIGHT / 5 = 3 pt line spacing.
   */
  private void addBoldSpacer() throws IOException {
    this.writer.setFont(TextStyle.create(12.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
    this.writer.setLineSpacing(ROW_HEIGHT / 5.0);
  }

  /**
   * Body label font: 10 pt with 2 pt line spacing.
   */
  private void addSmallSpacer() throws IOException {
    this.writer.setFont(TextStyle.create(10.0, FONT_NAME, Color.BLACK));
    this.writer.setLineSpacing(2.0);
  }

  /**
   * Value font: Courier 10 pt with the given styles, 2 pt line spacing.
   */
  private void addStyledSpacer(final TextStyle.Style... selectedStyles) throws IOException {
    this.writer.setFont(TextStyle.create(10.0, "Courier", Color.BLACK, selectedStyles));
    this.writer.setLineSpacing(2.0);
  }

  private String formatDate(final Date date) {
    // Uses the short German date style; date must not be null.
    return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
  }

  /**
   * Draws the stamp if enabled.
   */
  private void drawStamp() throws IOException {
    if (!this.showStamp) {
      return;
    }

    // The stamp is drawn on the current page, placed through BoxRect positions TOP_MARGIN and 12
    // pt above the page height.
    BarcodeRenderer.render(this.context, this.writer, TextStyle.create(8.0, FONT_NAME, Color.BLACK), BoxRect.position(TOP_MARGIN), BoxRect.position(this.writer.getPageHeight() - 12.0));
  }
}
