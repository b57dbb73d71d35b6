/*
 * Renders an A4 portrait PDF delivery plan from one AgbFormData instance. writePdf draws
 * fixed-position blocks in order: three contact blocks, a deposit block, and then a shipment table
 * whose rows may run over several pages. Only after all content exists does it revisit every page
 * to draw the drawFooter band with the final page total, and then it finishes the document. The
 * table code shares the totals field: drawShipmentTable resets it, each drawRow advances the
 * running sequence number and weight sum, and the closing sum row reads it. All positions are
 * absolute coordinates with a 40.0 left margin.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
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

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryPlanWriter {

    private static final double LEFT_MARGIN = 40.0;
    private static final double COLUMN_WIDTH = 150.0;

    private static final TextStyle HEADING_FONT = TextStyle.of(10.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
    private static final TextStyle LABEL_FONT = TextStyle.of(10.0, "Delivery", Color.BLACK);
    /**
     * Values use Courier, a fixed-width font, so right-aligned digit columns line up.
     */
    private static final TextStyle VALUE_FONT = TextStyle.of(10.0, "Courier", Color.BLACK);

    private final AgbFormData formData;

    /**
     * Running state for one table: count holds the last sequence number handed out, which equals
     * the piece total so far, and kind holds the summed Mass. It is null until drawShipmentTable
     * creates it, and drawRow dereferences it, so drawRow must not run before drawShipmentTable.
     */
    private AgbFormData.ShipmentItem totals;

    public DeliveryPlanWriter(AgbFormData formData) {
        this.formData = formData;
    }

    public void writePdf(OutputStream out) throws IOException {
        PdfDocument doc = LabelPrinter.createLabel(out, PageFormat.A4_PORTRAIT, null, null);

        drawContactBlock(doc, 80.0, "Zahlungspflichtiger", formData.getSender());
        drawContactBlock(doc, 140.0, "Einlieferer", formData.getRecipient());
        drawContactBlock(doc, 200.0, "Absender", formData.getPickupLocation());
        drawDepositBlock(doc, 270.0);
        drawShipmentTable(doc, 350.0);

        // The page count is read only after the table has added all its pages, so each footer's
        // "von" total is final.
        int pages = doc.getPageCount();
        for (int p = 1; p <= pages; p++) {
            doc.startPage(p);
            drawFooter(doc, formData.getPalletCount(), pages);
        }

        DocumentInfo info = DocumentInfo.create();
        doc.finish(null, null, info);
    }

    /**
     * Writes a bold heading and then label/value lines, with labels at the left margin and values
     * at x 190.0; each value ends in a newline, which moves to the next line. A null person prints
     * every label with an empty value instead of failing.
     */
    private void drawContactBlock(PdfDocument doc, double y, String heading, Person person) throws IOException {
        doc.moveTo(LEFT_MARGIN, y);
        doc.setStyle(HEADING_FONT);
        doc.write(heading + "\n");

        double labelColumn = LEFT_MARGIN;
        double valueColumn = 190.0;

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Post-Kundennummer:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write((person == null ? "" : person.getTitle()) + "\n");

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Name:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write((person == null ? "" : person.getCompanyName()) + "\n");

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Anschrift:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write((person == null ? "" : person.getFirstName()) + "\n");

        // This last line has no label: only x moves to the value column, and VALUE_FONT carries
        // over from the line above.
        doc.setX(valueColumn);
        doc.write((person == null ? "" : person.getFullName()) + "\n");
    }

    /**
     * Uses the same two-column layout as drawContactBlock; withTrailingNewline turns null values
     * into empty lines, so missing data does not shift the labels that follow.
     */
    private void drawDepositBlock(PdfDocument doc, double y) throws IOException {
        doc.moveTo(LEFT_MARGIN, y);
        doc.setStyle(HEADING_FONT);
        doc.write("Einlieferung\n");

        double labelColumn = LEFT_MARGIN;
        double valueColumn = 190.0;

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("DV-Bearbeitungstag:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write(withTrailingNewline(formatDate(formData.getDispatchDate())));

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Auftragsnummer:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write(withTrailingNewline(formData.getCustomerNumber()));

        // The y captured here, before the "Sendungsart" line, is where the box written after the
        // last label begins, 360.0 wide and 25.0 high in the value column.
        double boxTop = doc.getY();
        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Bezeichnung der Sendungsart:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.write(withTrailingNewline(formData.getContainerCount()));

        doc.setX(labelColumn);
        doc.setStyle(LABEL_FONT);
        doc.write("Bezeichnung der Einlieferung:");
        doc.setX(valueColumn);
        doc.setStyle(VALUE_FONT);
        doc.writeBox(BoxRect.of(valueColumn, boxTop, 360.0, 25.0), formData.getPalletCount(),
                Alignment.LEFT, VerticalAlignment.TOP, false);
    }

    private void drawShipmentTable(PdfDocument doc, double y) throws IOException {
        // Reset on every call so that sums never carry over between tables; Mass.ZERO is the
        // starting value for the add chain in drawRow.
        totals = new AgbFormData.ShipmentItem();
        totals.setKind(Mass.ZERO);
        totals.setNote(Money.ZERO);

        doc.moveTo(LEFT_MARGIN, y);
        doc.setStyle(HEADING_FONT);
        doc.write("Sendungen\n");

        y += 5.0;

        boolean firstPage = true;
        PageImageInserter ins = PdfFactory.newImageInserter(doc);
        // The first page takes at most 35 rows, against 58 on later pages, because its table
        // starts lower, at y 355 (350 plus 5) instead of 80.
        drawTableHeader(doc, ins, y);

        int i = 0;
        int maxRowsBeforeBreak = 35;
        i = drawRows(ins, i, maxRowsBeforeBreak);

        // Counts item rows in both lists but not the group heading rows, which drawRows adds
        // without counting; the loop below runs until i has passed every item.
        int totalRows = (formData.getItems() == null ? 0 : formData.getItems().size()) +
                (formData.getExtraItems() == null ? 0 : formData.getExtraItems().size());

        // the first page holds fewer rows, every following page starts its table at 80.0
        while (i < totalRows) {
            double startY = (firstPage ? y : 80.0);
            int maxLinesPerPage = 58;
            ins.setPosition(LEFT_MARGIN, startY);
            // The inserter that collected the previous rows is positioned before doc.newPage();
            // the fresh inserter created afterwards receives the header and the next batch of up
            // to 58 rows.
            doc.newPage();
            firstPage = false;
            ins = PdfFactory.newImageInserter(doc);
            drawTableHeader(doc, ins, 80.0);
            i += drawRows(ins, i, maxLinesPerPage);
        }

        // Closing row: a label, two blank cells under von and bis, then the totals. Because
        // drawRow stores the last sequence number in count, totals.getCount() equals the sum of
        // all item counts; for example, items of 3 and 5 get ranges 1 to 3 and 4 to 8, giving a
        // sum of 8.
        PageImageInserter.TableCell center = labelCell("Summe:");
        center.setVerticalAlignment(VerticalAlignment.BOTTOM);
        ins.addCell(center)
                .setHeight(16.0);

        ins.addCell(valueCell(""));
        ins.addCell(valueCell(""));
        ins.addCell(valueCell(NumberFormatter.format((long) totals.getCount())));
        ins.addCell(valueCell(formatAmount(totals.getKind().getValue().doubleValue())));
        ins.endRow();

        // The last inserter is placed at y for a one-page table and at 80.0 otherwise, the same
        // rule used inside the loop.
        double dy = (firstPage ? y : 80.0);
        ins.setPosition(LEFT_MARGIN, dy);
        doc.setLine(1.0, Color.BLACK);
        // Draws a rule 12.0 above the current y, spanning the width between both margins.
        doc.moveTo(LEFT_MARGIN, doc.getY() - 12.0);
        doc.lineTo(doc.getWidth() - LEFT_MARGIN, doc.getY());

        // Leaves y at 550.0, the same value drawTableHeader sets.
        doc.setY(550.0);
    }

    /**
     * Adds up to {@code maxRowsBeforeBreak} rows, starting at the given index across both item lists,
     * and returns the number of rows added.
     */
    private int drawRows(PageImageInserter ins, int start, int maxRowsBeforeBreak) {
        int count = 0;
        int numberOfItems = formData.getItems() == null ? 0 : formData.getItems().size();
        // A group heading row is written only when the range starts at index 0 of its list, so a
        // list continued on a later page gets no second heading; heading rows are not counted in
        // the return value.
        if (numberOfItems > start) {
            if (start == 0) {
                PageImageInserter.TableCell stdrd = labelCell("Standard/Kompakt");
                stdrd.setVerticalAlignment(VerticalAlignment.BOTTOM);
                ins.addCell(stdrd)
                        .setHeight(16.0)
                        .endRow();
            }
            for (int j = start; j < numberOfItems; j++) {
                drawRow(ins, formData.getItems().get(j));
                count++;
                if (count >= maxRowsBeforeBreak) {
                    break;
                }
            }
        }
        int numberOfExtraItems = formData.getExtraItems() == null ? 0 : formData.getExtraItems().size();
        // Maps the combined index into the extra list. With 40 items and 10 extras, a call with
        // start 35 and limit 58 draws items 35 to 39 (count 5); start then becomes max(0, 35 − 40)
        // = 0, so the "Groß/Maxi" heading is written and extras 0 to 9 follow, returning 15.
        start = Math.max(0, start - numberOfItems);
        // Skipped when the first list has already used up the limit; the next call resumes at the
        // combined index.
        if ((count < maxRowsBeforeBreak) && (numberOfExtraItems > start)) {
            if (start == 0) {
                PageImageInserter.TableCell maxi = labelCell("Gro\u00df/Maxi");
                maxi.setVerticalAlignment(VerticalAlignment.BOTTOM);
                ins.addCell(maxi)
                        .setHeight(16.0)
                        .endRow();
            }
            for (int j = start; j < numberOfExtraItems; j++) {
                drawRow(ins, formData.getExtraItems().get(j));
                count++;
                if (count >= maxRowsBeforeBreak) {
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Adds five header cells with widths 100 + 100 + 100 + 100 + 110 = 510, draws a rule 13.0
     * below the given y, and then sets y to 140.0 + 4 × 100 + 10.0 = 550.0 regardless of that y.
     */
    private void drawTableHeader(PdfDocument doc, PageImageInserter ins, double y) throws IOException {
        ins.addCell(labelCell("Land"))
                .setColumnWidth(100.0);
        ins.addCell(rightLabelCell("von"))
                .setColumnWidth(100);
        ins.addCell(rightLabelCell("bis"))
                .setColumnWidth(100);
        ins.addCell(rightLabelCell("Anzahl"))
                .setColumnWidth(100);
        ins.addCell(rightLabelCell("Gewicht (kg)"))
                .setColumnWidth(110);
        ins.endRow();

        doc.setLine(1.0, Color.BLACK);
        doc.moveTo(LEFT_MARGIN, y + 13.0);
        doc.lineTo(doc.getWidth() - LEFT_MARGIN, doc.getY());
        doc.setY(140.0 + 4 * 100 + 10.0);
    }

    /**
     * Gives each item a consecutive number range that continues from totals: with totals at 8 and
     * an item count of 4, from = 9 and to = 12, and totals becomes 12. An item with count 0 gets
     * to = from − 1 and leaves totals unchanged. The item's Mass is added to the running weight
     * before its cells are added.
     */
    private void drawRow(PageImageInserter ins, AgbFormData.ShipmentItem item) {
        int from = totals.getCount() + 1;
        int to = from + item.getCount() - 1;

        totals.setCount(to);
        totals.setKind(totals.getKind().add(item.getKind()));

        // The six leading spaces indent item names under their group heading row.
        ins.addCell(labelCell("      " + item.getName()));
        ins.addCell(valueCell(NumberFormatter.format((long) from)));
        ins.addCell(valueCell(NumberFormatter.format((long) to)));
        ins.addCell(valueCell(NumberFormatter.format((long) item.getCount())));
        ins.addCell(valueCell(formatAmount(item.getKind().getValue().doubleValue())));
        ins.endRow();
    }

    /**
     * labelCell, rightLabelCell and valueCell differ only in font and horizontal alignment; all
     * other arguments are shared.
     */
    private PageImageInserter.TableCell labelCell(String text) {
        return PageImageInserter.TableCell.of(text, LABEL_FONT, Alignment.LEFT, VerticalAlignment.CENTER, 0.0, true);
    }

    private PageImageInserter.TableCell rightLabelCell(String text) {
        return PageImageInserter.TableCell.of(text, LABEL_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
    }

    private PageImageInserter.TableCell valueCell(String text) {
        return PageImageInserter.TableCell.of(text, VALUE_FONT, Alignment.RIGHT, VerticalAlignment.CENTER, 0.0, true);
    }

    private String withTrailingNewline(String value) {
        return (value == null ? "" : value) + "\n";
    }

    /**
     * Gives day.month.four-digit year with leading zeros, or an empty string for null. Creating
     * the formatter on each call means no SimpleDateFormat instance, which is not thread-safe, is
     * shared.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }

    private String formatAddress(Money d) {
        if (d == null) {
            return "";
        }
        return Strings.padLeft(formatAmount(d.toDouble()), " ", 12);
    }

    /**
     * Every weight figure in the table and its sum goes through this one call, so changing its
     * arguments changes all of those columns together.
     */
    private String formatAmount(double d) {
        return NumberUtils.format(d, 2, false, ",", ".");
    }

    /**
     * Draws the band from y 20.0 to 63.0: a rule at 20.0, two 14.0-high text rows at 25.0 and
     * 42.0, and a rule at 42.0 + 21.0 = 63.0. The left boxes are rightLineX − 100 wide, so they
     * end before the right-aligned page and date texts. The page number comes from
     * doc.getPageNumber(), so the caller must select the page first.
     */
    private void drawFooter(PdfDocument doc, String line, int pages) throws IOException {

        double margin = LEFT_MARGIN;
        double top = 20.0;
        double hoehe = 14.0;

        doc.setLine(1.0, Color.BLACK);

        doc.moveTo(margin, top);
        doc.lineTo(doc.getWidth() - margin, doc.getY());

        double textY1 = top + 5.0;
        double textY2 = top + 22.0;
        double rightLineX = doc.getWidth() - 80.0;
        double breiteObenLinks = rightLineX - 100.0;

        doc.setStyle(HEADING_FONT);
        doc.writeBox(BoxRect.of(margin, textY1, breiteObenLinks, hoehe), "Versandplan \"Briefe 50+ International\"",
                Alignment.LEFT, VerticalAlignment.TOP, true);
        doc.setStyle(TextStyle.of(11.0, "Delivery", Color.BLACK));
        doc.writeBox(BoxRect.of(margin, textY2, breiteObenLinks, hoehe), "Projekt: " + line,
                Alignment.LEFT, VerticalAlignment.BOTTOM);

        doc.setStyle(TextStyle.of(11.0, "Delivery", Color.BLACK));
        doc.writeBox(BoxRect.of(margin, textY1, rightLineX, hoehe), "Seite " + doc.getPageNumber() + " von " + pages,
                Alignment.RIGHT, VerticalAlignment.TOP, true);
        // "Stand" shows the date on which the PDF is rendered, not a date taken from the form
        // data.
        doc.writeBox(BoxRect.of(margin, textY2, rightLineX, hoehe),
                "Stand: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
                Alignment.RIGHT, VerticalAlignment.BOTTOM, true);

        doc.moveTo(margin, textY2 + 21.0);
        doc.lineTo(doc.getWidth() - margin, doc.getY());
    }

}
