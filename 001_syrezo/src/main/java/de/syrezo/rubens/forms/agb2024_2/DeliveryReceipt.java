/*
 * Renders a German delivery receipt as an A4 PDF onto a caller-supplied stream from one
 * DeliveryData object. write lays out fixed-position sections from top to bottom: four party
 * blocks, delivery details, a billing breakdown and a parcel table that paginates. It then
 * revisits every page to stamp a header that includes the page count. Only the parcel table can
 * spill onto further pages, and its row methods add into a shared total field that the closing
 * summary row prints. Content must be drawn before headers, because a header needs the final page
 * count.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PageImageInserter;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.pdf.factory.PdfFactory;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one DeliveryData and writes it out; each write rebuilds the running total, so an instance
 * can be written again, but total is shared mutable state between the table methods.
 */
public class DeliveryReceipt {
    private static final TextStyle HEADING_STYLE = TextStyle.create(10, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
    /**
     * Left edge for labels and rules; value columns sit 150 further right at x 190, and rules stop
     * MARGIN short of the page's right edge.
     */
    private static final double MARGIN = 40;
    private static final double SECOND_BLOCK_Y = 150;
    private static final TextStyle VALUE_STYLE = TextStyle.create(10, "Courier", Color.BLACK);
    private static final TextStyle LABEL_STYLE = TextStyle.create(10, "Delivery", Color.BLACK);
    private final DeliveryData data;

    /**
     * Running sum of quantity, weight (pieceType) and amount (variant) for the parcel table; reset
     * in drawParcelTable and added to by drawParcelRow for every drawn row.
     */
    private DeliveryData.Parcel total;

    public DeliveryReceipt(DeliveryData data) {
        this.data = data;
    }

    /**
     * Sections start at fixed absolute y positions (80 to 540) rather than flowing after each
     * other, so each one must fit in the gap before the next.
     */
    public void write(OutputStream out) throws IOException {
        PdfDocument doc = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);

        // Only this block gets a Telefon row, because it is the only call passing a non-null
        // phone, here the order number.
        drawBlock(doc, 80, "Debitor", data.getOrigin(), data.getOrderNumber());
        drawBlock(doc, SECOND_BLOCK_Y, "Einlieferer", data.getDestination(), null);
        drawBlock(doc, 210, "Absender", data.getSender(), null);
        drawBlock(doc, 270, "Optimierer", data.getRecipient(), null);

        drawDeliverySection(doc, 335);

        drawBillingSection(doc, 430);

        drawParcelTable(doc, 540);

        // Headers come last because only now is the final page count known for the Seite n von m
        // text.
        int pages = doc.getPageCount();
        for (int i = 1; i <= pages; i++) {
            doc.gotoPage(i);
            drawPageHeader(doc, data.getNote(), pages);
        }
        doc.finish(null, null, DocumentInfo.create());
    }

    /**
     * Writes a heading and a label/value grid with labels at MARGIN and values at x 190, each line
     * ending in a newline so the cursor drops one row. A null person still prints every label with
     * empty values, so the block height changes only with the optional phone row.
     */
    private void drawBlock(PdfDocument doc, double y, String title, Person person, String phone) throws IOException {
        doc.moveTo(MARGIN, y);
        doc.setStyle(HEADING_STYLE);
        doc.write(title + "\n");

        double xValue = 150 + MARGIN;
        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Post-Kundennummer:");
        doc.setX(xValue);
        doc.setStyle(VALUE_STYLE);
        doc.write((person == null ? "" : person.getCustomerNumber()) + "\n");

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Name:");
        doc.setX(xValue);
        doc.setStyle(VALUE_STYLE);
        doc.write((person == null ? "" : person.getTitle()) + "\n");

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Anschrift:");
        doc.setX(xValue);
        doc.setStyle(VALUE_STYLE);
        doc.write((person == null ? "" : person.getCompanyName()) + "\n");

        // Second address line: only the value column is set, and VALUE_STYLE is still active from
        // the previous row.
        doc.setX(xValue);
        doc.write((person == null ? "" : person.getFullName()) + "\n");

        if (phone != null) {
            doc.setX(MARGIN);
            doc.setStyle(LABEL_STYLE);
            doc.write("Telefon:");
            doc.setX(xValue);
            doc.setStyle(VALUE_STYLE);
            doc.write(phone + "\n");
        }
    }

    /**
     * Same label/value layout as drawBlock; withNewline turns null values into empty lines so the
     * rows below keep their places.
     */
    private void drawDeliverySection(PdfDocument doc, double y) throws IOException {
        doc.moveTo(MARGIN, y);
        doc.setStyle(HEADING_STYLE);
        doc.write("Einlieferung\n");

        double x = 150 + MARGIN;
        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("DV-Bearbeitungstag:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(formatDate(data.getShipDate())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Kennung FRANKIT:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(data.getSenderName()));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Einlieferungstag:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(formatDate(data.getDeliveryDate())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Einlieferungsstelle:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(data.getSenderAddress()));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Auftragsnummer:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(data.getRecipientAddress()));

        // Records the cursor y before the Sendungsart row; the note box below is anchored at this
        // y, not at the cursor reached after that row.
        double topY = doc.getY();

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Bezeichnung der Sendungsart:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        doc.write(withNewline(data.getReference()));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Bezeichnung der Einlieferung:");
        doc.setX(x);
        doc.setStyle(VALUE_STYLE);
        // The note goes into a fixed 360 by 25 box at the value column, top-aligned, instead of
        // being written at the cursor.
        doc.writeBox(BoxRect.create(x, topY, 360, 25), data.getNote(), Alignment.LEFT, VerticalAlignment.TOP, false);
    }

    /**
     * Prints eight preset amounts, each preceded by an operator sign in its own column (= - = + -
     * = - =) so they read as a running calculation; nothing is computed here, so the figures must
     * already agree.
     */
    private void drawBillingSection(PdfDocument doc, double y) throws IOException {
        doc.moveTo(MARGIN, y);
        doc.setStyle(HEADING_STYLE);
        doc.write("Abrechnung (\u20ac)\n");

        // Signs sit at x 190 and amounts start 10 further at x 200; with formatMoney's padding to
        // 12 characters in Courier, amounts line up on the right.
        double valueX = MARGIN + 150;
        double signX = MARGIN + 160;

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Sendungsentgelt:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("=");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode1())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Erm\u00e4\u00dfigung DV-Freimachung:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("-");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode2())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Nettoentgelt:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("=");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode3())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Gesetzl. USt.:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("+");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode4())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Korrektur USt. FRANKIT:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("-");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode5())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Gesamtentgelt (Brutto):");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);

        doc.write("=");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode6())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Durch Frankierung bezahlt:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("-");
        doc.setX(signX);
        doc.write(withNewline(formatMoney(data.getCode7())));

        doc.setX(MARGIN);
        doc.setStyle(LABEL_STYLE);
        doc.write("Zu zahlender Betrag:");
        doc.setStyle(VALUE_STYLE);
        doc.setX(valueX);
        doc.write("=");
        doc.setX(signX);

        doc.write(withNewline(formatMoney(data.getCode8())));
    }

    /**
     * Fills the table with at most 20 parcel rows on the first page and 58 on each later page,
     * opening a new page with a fresh header row while rows remain. Example: 15 standard and 10
     * large parcels make 25; the first page takes 15 standard plus 5 large, and the second page
     * takes the other 5 large and then the summary row.
     */
    private void drawParcelTable(PdfDocument doc, double y) throws IOException {
        total = new DeliveryData.Parcel();
        total.setPieceType(Mass.ZERO);
        total.setVariant(Money.ZERO);
        boolean firstPage = true;

        PageImageInserter img = PdfFactory.newImageInserter(doc);
        drawHeaderRow(doc, img, y);

        int idx = 0;
        idx += drawRows(img, idx, 20); // 20 => max rows on first page

        // Counts both lists, treating a null list as empty; the loop runs until drawRows has used
        // up this many rows.
        int parcelCount = (data.getItems() == null ? 0 : data.getItems().size()) +
                (data.getExtraItems() == null ? 0 : data.getExtraItems().size());
        while (idx < parcelCount) {
            // Each inserter is positioned after its rows are added and before the page advances:
            // at y on the first page, at 80 on continuation pages.
            img.setPosition(MARGIN, firstPage ? y : 80);
            doc.nextPage();
            firstPage = false;

            img = PdfFactory.newImageInserter(doc);
            drawHeaderRow(doc, img, 80);

            idx += drawRows(img, idx, 58); // 58 => max rows on subsequent pages
        }

        // Summary row
        PageImageInserter.TableCell cell = leftLabel("Summe:");
        // The summary goes into the last page's inserter after every drawParcelRow call, so total
        // covers all parcels; the two price columns get blank cells.
        cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
        img.addCell(cell).setRowHeight(16);
        img.addCell(valueCell(""));
        img.addCell(valueCell(NumberFormatter.format(total.getQuantity())));
        img.addCell(valueCell(""));
        img.addCell(valueCell(formatNumber(total.getPieceType().getValue().doubleValue())));
        img.addCell(valueCell(formatMoney(total.getVariant())));
        img.endRow();

        // Positions the final inserter the same way as inside the loop: y if the table never
        // overflowed, otherwise 80.
        img.setPosition(MARGIN, firstPage ? y : 80);
        doc.setLine(1, Color.BLACK);
        doc.moveTo(MARGIN, doc.getY() - 12);

        // Leaves the cursor at a fixed y of 550, however many pages the table used.
        doc.setY(550);
    }

    /**
     * Draws up to maxRows parcel rows from overall index idx, where indices run through items
     * first and then extraItems, and returns how many it drew. A group label row appears only when
     * a list is entered at its first element, and label rows do not count toward maxRows. Example:
     * with 20 items and 5 extraItems, the first call draws items 0-19 and returns 20; the call
     * with idx 20 skips items, maps idx to 0 in extraItems and so prints the Groß/Maxi label on
     * the new page.
     */
    private int drawRows(PageImageInserter img, int idx, int maxRows) {
        int count = 0;

        int standard = data.getItems() == null ? 0 : data.getItems().size();
        if (standard > idx) {
            if (idx == 0) {
                PageImageInserter.TableCell cell = leftLabel("Standard/Kompakt");
                cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
                img.addCell(cell).setRowHeight(16).endRow();
            }

            for (int i = idx; i < standard; i++) {
                DeliveryData.Parcel parcel = data.getItems().get(i);
                drawParcelRow(img, parcel);
                count++;
                if (count >= maxRows) {
                    return count;
                }
            }
        }

        int large = data.getExtraItems() == null ? 0 : data.getExtraItems().size();
        // Turns the overall index into an extraItems index; max keeps it at 0 while idx still
        // points inside items.
        idx = Math.max(0, idx - standard);
        if (count < maxRows && large > idx) {
            if (idx == 0) {
                PageImageInserter.TableCell cell = leftLabel("Gro\u00df/Maxi");
                cell.setVerticalAlignment(VerticalAlignment.BOTTOM);
                img.addCell(cell).setRowHeight(16).endRow();
            }

            for (int i = idx; i < large; i++) {
                DeliveryData.Parcel parcel = data.getExtraItems().get(i);
                drawParcelRow(img, parcel);
                count++;
                if (count >= maxRows) {
                    return count;
                }
            }
        }

        return count;
    }

    /**
     * Adds six column headings (100 wide for Land, 80 for the next four, 90 for the total, 510 in
     * all), then draws a rule 13 below y across the text width.
     */
    private void drawHeaderRow(PdfDocument doc, PageImageInserter image, double y) throws IOException {
        image.addCell(leftLabel("Land")).setColumnWidth(100);

        int width = 80;
        image.addCell(rightLabel("Einzelentgelt")).setColumnWidth(width);
        image.addCell(rightLabel("St\u00fcck")).setColumnWidth(width);
        image.addCell(rightLabel("Kiloentgelt")).setColumnWidth(width);
        image.addCell(rightLabel("Gewicht (kg)")).setColumnWidth(width);
        image.addCell(rightLabel("Gesamtentgelt")).setColumnWidth(width + 10);
        image.endRow();

        doc.setLine(1, Color.BLACK);
        doc.moveTo(MARGIN, y + 13);
        doc.lineTo(doc.getWidth() - MARGIN, doc.getY());
        // Evaluates to 140 + 400 + 10 = 550, a fixed cursor y that does not depend on the y
        // argument.
        doc.setY(140 + width * 5 + 10);
    }

    /**
     * Adds the parcel into total before writing it, so every drawn row also counts in the summary.
     * Cells follow the header order: the title indented by six spaces, serviceLevel as unit price,
     * quantity, note as per-kilo price, pieceType's mass value as weight, and variant as the row
     * total.
     */
    private void drawParcelRow(PageImageInserter img, DeliveryData.Parcel parcel) {
        total.setQuantity(total.getQuantity() + parcel.getQuantity());
        total.setPieceType(total.getPieceType().add(parcel.getPieceType()));
        total.setVariant(total.getVariant().add(parcel.getVariant()));

        img.addCell(leftLabel("      " + parcel.getTitle()));
        img.addCell(valueCell(formatMoney(parcel.getServiceLevel())));
        img.addCell(valueCell(NumberFormatter.format(parcel.getQuantity())));
        img.addCell(valueCell(formatMoney(parcel.getNote())));
        img.addCell(valueCell(formatNumber(parcel.getPieceType().getValue().doubleValue())));
        img.addCell(valueCell(formatMoney(parcel.getVariant())));
        img.endRow();
    }

    /**
     * The three cell factories differ only in style and horizontal alignment: labels use
     * LABEL_STYLE left or right, values use the Courier VALUE_STYLE right-aligned.
     */
    private PageImageInserter.TableCell leftLabel(String text) {
        return PageImageInserter.TableCell.create(text, LABEL_STYLE, Alignment.LEFT,
                VerticalAlignment.CENTER, 0d, true);
    }

    private PageImageInserter.TableCell rightLabel(String text) {
        return PageImageInserter.TableCell.create(text, LABEL_STYLE, Alignment.RIGHT,
                VerticalAlignment.CENTER, 0d, true);
    }

    private PageImageInserter.TableCell valueCell(String text) {
        return PageImageInserter.TableCell.create(text, VALUE_STYLE, Alignment.RIGHT,
                VerticalAlignment.CENTER, 0d, true);
    }

    /**
     * Appends the newline that moves the cursor down one row; null becomes an empty row rather
     * than the text null that string concatenation would give.
     */
    private String withNewline(String text) {
        if (text == null) {
            text = "";
        }
        return text + "\n";
    }

    /**
     * Formats as two-digit day, two-digit month and four-digit year joined by dots, or empty for
     * null; a new SimpleDateFormat is made per call because instances hold mutable parsing state.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(date);
    }

    /**
     * Null gives an empty string; otherwise formatNumber's output is left-padded with spaces by
     * Strings.padLeft to width 12, so amounts right-align in the monospaced value column.
     */
    private String formatMoney(Money money) {
        if (money == null) {
            return "";
        }
        return Strings.padLeft(formatNumber(money.getAmount().doubleValue()), " ", 12);
    }

    /**
     * Money and weight cells both go through here, so they share one digit count and one set of
     * separators.
     */
    private String formatNumber(double number) {
        return NumberUtils.format(number, 2, false, ",", ".");
    }

    /**
     * Draws the running header in the band from y 20 to 63, above content that starts at 80: a
     * rule at 20, title and Projekt line on the left, page counter and today's date on the right,
     * and a closing rule at y2 + 21. projectNumber receives data.getNote() from write.
     */
    private void drawPageHeader(PdfDocument page, String projectNumber, int pages) throws IOException {
        double y = 20;

        page.setLine(1, Color.BLACK);
        page.moveTo(MARGIN, y);
        page.lineTo(page.getWidth() - MARGIN, page.getY());

        y += 5;

        double y2 = y + 17;
        // x2 is the text width between the margins, so right-aligned boxes starting at MARGIN end
        // flush with the rules; the left boxes are 100 narrower to leave room for the page
        // counter.
        double x2 = page.getWidth() - MARGIN * 2;

        double width = x2 - 100;
        double height = 14;
        page.setStyle(HEADING_STYLE);
        page.writeBox(BoxRect.create(MARGIN, y, width, height), "Einlieferungsbeleg \"Briefe 50+ International\"", Alignment.LEFT, VerticalAlignment.TOP, true);
        page.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));
        page.writeBox(BoxRect.create(MARGIN, y2, width, height), "Projekt: " + projectNumber, Alignment.LEFT, VerticalAlignment.BOTTOM);

        page.setStyle(TextStyle.create(11, "Delivery", Color.BLACK));
        // getPageNumber is the page chosen by gotoPage in write, giving Seite 1 von 3 and so on.
        page.writeBox(BoxRect.create(MARGIN, y, x2, height), "Seite " + page.getPageNumber() + " von " + pages, Alignment.RIGHT, VerticalAlignment.TOP, true);
        // Stand shows the date the PDF is generated, not a date from the data.
        page.writeBox(BoxRect.create(MARGIN, y2, x2, height), "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()), Alignment.RIGHT, VerticalAlignment.BOTTOM, true);

        page.moveTo(MARGIN, y2 + 21);
        page.lineTo(page.getWidth() - MARGIN, page.getY());
    }
}
