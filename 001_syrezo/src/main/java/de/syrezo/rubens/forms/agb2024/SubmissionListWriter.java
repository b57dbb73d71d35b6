/*
 * Produces a landscape A4 PDF that lists a submission broken down by region. writePdf creates the
 * document and then writes, in order: a header with a top rule and today's date, the consignor and
 * sender address blocks side by side, the shipment details, a fixed-size region table and, when
 * requested, a barcode stamp. The steps share the document's text cursor, and each section starts
 * 30 units below where the previous one left it, so the call order in writePdf fixes the layout.
 * The pdf field is set at the start of writePdf, and every helper depends on it.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static de.syrezo.pdf.TextStyle.Style.BOLD;

public class SubmissionListWriter {
    /**
     * Font family for labels and headings; value text uses Courier instead.
     */
    private static final String DELIVERY_FONT_NAME = "Delivery";
    private static final TextStyle BOLD_SMALL_FONT = TextStyle.create(8, DELIVERY_FONT_NAME,
            Color.BLACK, BOLD);
    private static final TextStyle COURIER_FONT = TextStyle.create(10,
            "Courier", Color.BLACK);
    private static final TextStyle COURIER_BOLD_FONT = TextStyle.create(10,
            "Courier", Color.BLACK, BOLD);


    /**
     * Height of the table header row and of the caption band above the last three columns.
     */
    private static final double HEADER_ROW_HEIGHT = 30.0;
    /**
     * Line width set before the table is drawn; half of it, 0.2, is used to widen the caption band
     * so its edges line up with the table lines.
     */
    private static final double HAIRLINE_WIDTH = 0.4;
    private static final double LINE_SPACING = 15.0;
    /**
     * One width per table column, nine in all, in the same order as the header cells. The first
     * six sum to 415 and the last three to 320; these give the caption band's start offset and
     * width. Every row must add exactly nine cells.
     */
    private static final double[] COLUMN_WIDTHS = {
            25, 60, 80, 80, 80, 90, 80, 80, 160
    };

    /**
     * Supplies the product name shown in the header's attachment line.
     */
    private final ProductLabelProvider labelBuilder = new ProductLabelProvider();

    private final PdfContext context;
    /**
     * When true, writeStamp draws a barcode near the bottom of the page; otherwise no stamp is
     * added.
     */
    private final boolean stamped;

    private final Person consignor;
    private final Person sender;

    private final ShipmentFormat product;
    private final Franking postageType;
    /**
     * When true, weight and fee are never read and "s. Varianten" is printed in their place, so
     * only then may either of them be null.
     */
    private final boolean hasVariants;
    private final Mass weight;
    private final Money fee;
    private final String title;

    /**
     * At most the first sixteen entries are printed, in list order.
     */
    private final List<RegionSummary> regions;
    /**
     * May be null; the sum row is then printed with empty value cells.
     */
    private final RegionSummary totals;

    private PdfDocument pdf;

    public SubmissionListWriter(PdfContext context, boolean stamped, Person consignor,
                                Person sender, ShipmentFormat product,
                                Franking postageType, boolean hasVariants,
                                Mass weight, Money fee, String title,
                                List<RegionSummary> regions, RegionSummary totals) {
        this.context = context;
        this.stamped = stamped;
        this.consignor = consignor;
        this.sender = sender;
        this.product = product;
        this.postageType = postageType;
        this.hasVariants = hasVariants;
        this.weight = weight;
        this.fee = fee;
        this.title = title;
        this.regions = CollectionUtils.copyOf(regions);
        this.totals = totals;
    }

    public void writePdf(OutputStream os) throws PdfException {
        try {
            pdf = LabelPrinter.createLabel(os,
                    PageFormat.A4_LANDSCAPE);

            writeHeader();
            // y is captured once so both address blocks start at the same height. The cursor left
            // by the second block then decides where the shipment details begin.
            double y = pdf.getCursorY() + 30.0;

            writeAddressBlock(30.0, y, consignor, "Einlieferer");
            writeAddressBlock(380.0, y, sender, "Absender");
            writeShipmentDetails(30, pdf.getCursorY() + 30.0);
            writeRegionTable(30, pdf.getCursorY() + 30.0);

            writeStamp();
            pdf.finish(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            // An IOException from any section is rethrown wrapped in a PdfException.
            throw new PdfException(e);
        }
    }

    /**
     * Draws a rule at y 30 from x 30 to 60 units short of the page width. Inside one block it then
     * writes the bold heading line, the title row with the date 90 units left of that limit, and
     * the attachment line. It closes with a second rule 6 units below the cursor.
     */
    private void writeHeader() throws IOException {
        double rightMargin = pdf.getPageWidth() - 60.0;
        pdf.setLineStyle(1.0, Color.BLACK);
        pdf.moveTo(30.0, 30.0);
        pdf.lineTo(rightMargin, 30.0);

        pdf.setX(30.0);
        pdf.beginBlock();
        writeBoldHeading();
        pdf.writeValue("");

        pdf.moveTo(30.0, pdf.getCursorY() + 3);
        pdf.writeLabel("Zusammenstellung der Leitregionen");
        pdf.setX(rightMargin - 90);
        pdf.setStyle(TextStyle.create(12, DELIVERY_FONT_NAME, Color.BLACK));
        // Uses the current time at rendering, so the same input gives a different date on another
        // day.
        pdf.writeValue("Stand: " + formatDate(new Date()));

        pdf.setStyle(TextStyle.create(11, DELIVERY_FONT_NAME, Color.BLACK));
        pdf.setX(30.0);
        pdf.writeLabel("Anlage zur Einlieferungsliste " + labelBuilder.infopostOrDialogName(null));
        pdf.endBlock();

        pdf.moveTo(30.0, pdf.getCursorY() + 6.0);
        pdf.drawRule(rightMargin);
    }

    /**
     * Writes a bold heading and then three label/value rows, indented 2 units from the heading.
     * The address row puts the company name and the full name on two lines.
     */
    private void writeAddressBlock(double x, double y, Person person,
                                   String text) throws IOException {
        pdf.moveTo(x, y);
        pdf.beginBlock();
        writeBoldHeading();
        pdf.writeValue(text);

        x += 2;

        writeField(x, "Post-Kundennummer", person.getCustomerNumber());
        pdf.writeValue("");
        writeField(x, "Name", person.getTitle());
        pdf.writeValue("");
        writeField(x, "Anschrift",
                person.getCompanyName() + "\n" + person.getFullName());
        pdf.endBlock();
    }

    /**
     * Places the label at x and the value at x + 100. With x = 32 in the consignor block the
     * values start at 132; in the sender block (x = 382) they start at 482.
     */
    private void writeField(double x, String name, String value) throws IOException {
        pdf.setX(x);
        writeLineBreak();
        pdf.writeLabel(name);

        pdf.setX(x + 100);
        writeStyledLine();
        pdf.writeLabel(value);
    }

    /**
     * Lays out two rows of field pairs. Each value sits 100 units right of where its label ended,
     * and the next label sits 170 units right of where that value ended. Row one holds base
     * product, unit weight and the title caption; row two holds franking type, unit fee and the
     * title text itself.
     */
    private void writeShipmentDetails(double x, double y) throws IOException {
        pdf.moveTo(x, y);
        pdf.beginBlock();
        writeBoldHeading();
        pdf.writeValue("Einlieferung");

        double fieldDistance = 100;
        double rowDistance = 170;

        x += 2.0;
        writeLineBreak();
        pdf.setX(x);
        pdf.writeLabel("Basisprodukt");

        pdf.setX(pdf.getCursorX() + fieldDistance);
        writeStyledLine();
        pdf.writeLabel(product.getName());

        pdf.setX(pdf.getCursorX() + rowDistance);
        writeLineBreak();
        pdf.writeLabel("Einzelgewicht");

        pdf.setX(pdf.getCursorX() + fieldDistance);
        writeStyledLine();
        if (hasVariants) {
            pdf.writeLabel("s. Varianten");
        } else {
            // The weight's gram value is formatted as a whole number with " g" appended; 20 grams
            // print as "20 g".
            String grammage = NumberFormatter.formatLong(
                    weight.getGrams().longValue());
            pdf.writeValue(grammage + " g");
        }

        pdf.setX(pdf.getCursorX() + rowDistance);
        writeLineBreak();
        pdf.writeLabel("Bezeichnung der Aussendung");

        pdf.writeValue("");
        writeLineBreak();
        pdf.setX(x);
        pdf.writeLabel("Frankierart");

        pdf.setX(pdf.getCursorX() + fieldDistance);
        writeStyledLine();
        pdf.writeLabel(postageType.getLabel());

        pdf.setX(pdf.getCursorX() + rowDistance);
        writeLineBreak();
        pdf.writeLabel("Einzelentgelt");

        pdf.setX(pdf.getCursorX() + fieldDistance);
        writeStyledLine();
        if (hasVariants) {
            pdf.writeLabel("s. Varianten");
        } else {
            // The fee's value is formatted as a decimal with " EUR" appended.
            String euros = NumberFormatter.formatDecimal(fee.getValue());
            pdf.writeValue(euros + " EUR");
        }

        pdf.setX(pdf.getCursorX() + rowDistance);
        writeStyledLine();
        pdf.writeLabel(title);
        pdf.endBlock();
    }

    /**
     * Writes the section heading, then a band over the last three columns carrying the check
     * caption, then the table: one header row, sixteen body rows and a sum row. With x = 30 the
     * table starts at 32, and the band starts at 32 + 415 = 447 and is 320 wide.
     */
    private void writeRegionTable(double x, double y) throws IOException {
        pdf.moveTo(x, y);
        writeBoldHeading();
        pdf.beginBlock();
        pdf.writeValue("\nLR-Aufstellung");
        pdf.endBlock();

        x += 2.0;

        pdf.setLineStyle(HAIRLINE_WIDTH, Color.BLACK);
        TextStyle rotatedStyle = TextStyle.create(8, DELIVERY_FONT_NAME, Color.BLACK, BOLD);
        pdf.setStyle(rotatedStyle);

        double startX = x + COLUMN_WIDTHS[0]
                + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2] + COLUMN_WIDTHS[3]
                + COLUMN_WIDTHS[4] + COLUMN_WIDTHS[5];
        double width = COLUMN_WIDTHS[6] + COLUMN_WIDTHS[7] + COLUMN_WIDTHS[8];
        pdf.fillRect(startX - 0.2, y, width + 0.2,
                HEADER_ROW_HEIGHT + 0.2, null);
        BoxRect rotatedRect = BoxRect.from(startX, y, width, HEADER_ROW_HEIGHT);
        pdf.drawText(rotatedRect, "Prüfvermerk Großannahmestelle", Alignment.CENTER,
                VerticalAlignment.CENTER, false);

        // The table begins one hairline width above the band's lower edge, so its top border
        // overlaps the band's bottom line.
        pdf.setY(y + HEADER_ROW_HEIGHT - HAIRLINE_WIDTH);
        PageImageInserter table = PdfFactory.newImageInserter(pdf);
        table.setSpacing(LINE_SPACING);
        table.startRow(HEADER_ROW_HEIGHT)
                .addCell(headerCell("Lfd. Nr."))
                .setColumnWidth(COLUMN_WIDTHS[0])

                .addCell(headerCell("Ziel"))
                .setColumnWidth(COLUMN_WIDTHS[1])

                .addCell(headerCell("tatsächlich einge-\nlieferte Sendungen"))
                .setColumnWidth(COLUMN_WIDTHS[2])

                .addCell(headerCell("aufgezahlte Sendungen"))
                .setColumnWidth(COLUMN_WIDTHS[3])

                .addCell(headerCell("Gesamtstückzahl"))
                .setColumnWidth(COLUMN_WIDTHS[4])

                .addCell(headerCell("Sendungsentgelt (netto)"))
                .setColumnWidth(COLUMN_WIDTHS[5])

                .addCell(headerCell("Referenz-\ngewicht (g)"))
                .setColumnWidth(COLUMN_WIDTHS[6])

                .addCell(headerCell("festgestellte Stückzahl"))
                .setColumnWidth(COLUMN_WIDTHS[7])

                .addCell(headerCell("NZ"))
                .setColumnWidth(COLUMN_WIDTHS[8])
                .endRow();
        writeStyledLine();

        // Sixteen body rows are always drawn. Missing regions produce empty rows, and entries past
        // the sixteenth are not printed.
        for (int i = 0; i < 16; i++) {
            RegionSummary current = i < regions.size() ? regions.get(i) : null;

            table.addCell(valueCell(current == null ? "" :
                    NumberFormatter.formatLong(current.getNumber())));

            PageImageInserter.TableCell regionCell = valueCell(current == null ?
                    "" : "LR " + current.getName());
            regionCell.setAlignment(Alignment.LEFT);
            table.addCell(regionCell);

            // The overall piece count is count plus total: a count of 120 and a total of 5 print
            // as 125. The last three cells are added empty.
            table.addCell(valueCell(current == null ? "" :
                    NumberFormatter.formatLong(current.getCount())))

                    .addCell(valueCell(current == null ? "" :
                            NumberFormatter.formatLong(current.getTotal(), true)))

                    .addCell(valueCell(current == null ? "" :
                            NumberFormatter.formatLong(current.getCount() +
                                    current.getTotal())))

                    .addCell(valueCell(current == null ? "" :
                            NumberFormatter.formatDecimal(
                                    current.getAmount().getValue()) +
                                    " EUR"))

                    .addCell(valueCell(""))
                    .addCell(valueCell(""))
                    .addCell(valueCell(""))
                    .endRow();
        }

        // The sum row follows the body layout but takes its values from totals. The first, second
        // and seventh cells are created with highlighted set to true.
        table.addCell(totalCell("", true))
                .addCell(totalCell("Summe:", true))
                .addCell(totalCell(totals == null ? "" :
                        NumberFormatter.formatLong(totals.getCount()), false))

                .addCell(totalCell(totals == null ? "" :
                        NumberFormatter.formatLong(totals.getTotal(), true), false))

                .addCell(totalCell(totals == null ? "" :
                        NumberFormatter.formatLong(totals.getCount() +
                                totals.getTotal()), false))
                .addCell(totalCell(totals == null ? "" :
                        NumberFormatter.formatDecimal(
                                totals.getAmount().getValue()) +
                                " EUR", false))

                .addCell(totalCell("", true))
                .addCell(totalCell("", false))
                .addCell(totalCell("", false))
                .endRow();

        // Drawn at the indented x and at the cursor y that was set just below the caption band.
        table.drawAt(x, pdf.getCursorY());
    }

    /**
     * Header cells use 8-point bold Delivery, aligned left.
     */
    private PageImageInserter.TableCell headerCell(String text) {
        return new PageImageInserter.TableCell(text, BOLD_SMALL_FONT,
                Alignment.LEFT, VerticalAlignment.CENTER,
                false, 2.0, false);
    }

    /**
     * Value cells use 10-point Courier, aligned right.
     */
    private PageImageInserter.TableCell valueCell(String text) {
        return new PageImageInserter.TableCell(text, COURIER_FONT,
                Alignment.RIGHT, VerticalAlignment.CENTER,
                true, 2.0, false);
    }

    /**
     * Total cells use bold Courier, aligned right, and pass on the caller's highlighted flag.
     */
    private PageImageInserter.TableCell totalCell(String text, boolean highlighted) {
        return new PageImageInserter.TableCell(text, COURIER_BOLD_FONT,
                Alignment.RIGHT, VerticalAlignment.CENTER,
                true, 2.0, highlighted);
    }

    /**
     * Like writeLineBreak and writeStyledLine, this sets a style and adds space: 3 units here, 2
     * in the others. Callers write their text right after, so it takes the style set last.
     */
    private void writeBoldHeading() throws IOException {
        pdf.setStyle(TextStyle.create(12, DELIVERY_FONT_NAME,
                Color.BLACK, BOLD));
        pdf.addSpace(3.0);
    }

    private void writeLineBreak() throws IOException {
        pdf.setStyle(TextStyle.create(10, DELIVERY_FONT_NAME, Color.BLACK));
        pdf.addSpace(2.0);
    }

    /**
     * Every call here passes no styles, which gives plain 10-point Courier; any styles passed are
     * forwarded to TextStyle.create.
     */
    private void writeStyledLine(TextStyle.Style... selections)
            throws IOException {
        pdf.setStyle(TextStyle.create(10, "Courier",
                Color.BLACK, selections));
        pdf.addSpace(2.0);
    }

    /**
     * Fixed to Locale.GERMANY, so the output does not depend on the JVM's default locale.
     */
    private String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT,
                Locale.GERMANY).format(date);
    }

    /**
     * Does nothing unless stamped. Otherwise it draws the barcode with an 8-point caption style,
     * positioned from x 30 and 12 units above the page height.
     */
    private void writeStamp() throws IOException {
        if (!stamped)
            return;

        TextStyle style = TextStyle.create(8, DELIVERY_FONT_NAME, Color.BLACK);
        BarcodeRenderer.drawBarcode(context, pdf,
                style, BoxRect.at(30.0),
                BoxRect.at(pdf.getPageHeight() - 12));
    }

}
