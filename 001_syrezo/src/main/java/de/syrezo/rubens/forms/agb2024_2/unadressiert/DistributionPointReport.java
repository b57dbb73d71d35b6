/*
 * Renders distribution points, with bundle counts and zone A and B shipment counts, as an A4
 * portrait PDF. writeSinglePage produces a blank form: two empty tables and the stamp, with no
 * footer, and it never reads rows. writePaged places two side-by-side tables per page and keeps
 * running totals in fields that grow with each drawn row. Every table after the first opens with a
 * carry-over row of those totals. Each table closes with a subtotal row, or with a grand-total row
 * once the last row is drawn. Footers and stamps follow the layout, once the page count is known.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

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
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistributionPointReport {
    private static final String FONT_NAME = "Delivery";
    private static final double MARGIN = 20d;
    private static final double LINE_HEIGHT = 15d;
    private static final double ROW_HEIGHT = 30d;
    private static final double LINE_WIDTH = 0.4d;
    private static final TextStyle HEADER_FONT = TextStyle.create(8, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD);
    private static final TextStyle SMALL_FONT = TextStyle.create(6, FONT_NAME, Color.BLACK);
    /**
     * Courier is monospaced, so right-aligned figures line up across rows.
     */
    private static final TextStyle CELL_FONT = TextStyle.create(7, "Courier", Color.BLACK);
    private static final TextStyle TOTAL_FONT = CELL_FONT.withStyles(TextStyle.Style.BOLD);
    private static final TextStyle FOOTER_FONT = TextStyle.create(6, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD);
    /**
     * Body lines per table; in writePaged this count includes the carry-over and total rows.
     */
    private static final int ROWS_PER_PAGE = 51;
    /**
     * 150 + 40 + 40 + 40 = 270; the last two columns share the zone header cell.
     */
    private static final double[] COLUMN_WIDTHS = new double[] {150d, 40d, 40d, 40d};
    private static final double TOTAL_WIDTH = Arrays.stream(COLUMN_WIDTHS).reduce(0d, Double::sum);

    private final PdfContext company;
    private final boolean withStamp;
    private final List<DistributionPoint> rows;

    /**
     * Running sums over all rows drawn so far, carried from one table to the next.
     */
    private int totalBundles;
    private int totalShipmentsZoneOne;
    private int totalShipmentsZoneTwo;

    private PdfDocument document;

    public DistributionPointReport(PdfContext company, boolean withStamp, List<DistributionPoint> rows) {
        this.company = company;
        this.withStamp = withStamp;
        // DistributionPointList passes null when it only needs the blank form.
        this.rows = rows == null ? null : new ArrayList<>(rows);
    }

    public void writeSinglePage(OutputStream os) throws PdfException {
        try {
            document = LabelPrinter.createLabel(os, PageFormat.A4_PORTRAIT);

            // The blank tables use the same x offsets as writePaged: MARGIN, and MARGIN + 270 + 5.
            drawEmptyRows(MARGIN, MARGIN);
            drawEmptyRows(MARGIN + TOTAL_WIDTH + LINE_HEIGHT / 3d, MARGIN);

            drawCompanyStamp();

            document.finish(null, null, LabelPrinter.createOptions(company));
        } catch(IOException ex) {
            throw new PdfException(ex);
        }
    }

    /**
     * Example with 120 rows: the first table takes rows 0 to 49 plus a subtotal. The right table
     * on page 1 opens with the carry-over and takes rows 50 to 98. Page 2's left table takes rows
     * 99 to 119 and ends with the grand totals, and the right call returns 0.
     */
    public void writePaged(OutputStream os) throws PdfException {
        int rowCount = rows.size();
        int rowsPrinted = 0;

        // drawRowsPage only adds to the totals, so each run starts them from zero.
        totalBundles = 0;
        totalShipmentsZoneOne = 0;
        totalShipmentsZoneTwo = 0;

        try {
            document = LabelPrinter.createLabel(os, PageFormat.A4_PORTRAIT);

            while(rowsPrinted < rowCount) {
                if(rowsPrinted > 0) {
                    document.newPage();
                }

                rowsPrinted += drawRowsPage(MARGIN, MARGIN, rowsPrinted);
                rowsPrinted += drawRowsPage(MARGIN + TOTAL_WIDTH + LINE_HEIGHT / 3d, MARGIN, rowsPrinted);
            }

            int pageCount = document.getPageCount();

            for(int i = 1; i <= pageCount; i++) {
                document.selectPage(i);
                drawPageFooter(i, pageCount);
            }

            document.finish(null, null, LabelPrinter.createOptions(company));
        } catch(IOException ex) {
            throw new PdfException(ex);
        }
    }

    /**
     * One table of ROWS_PER_PAGE blank lines under the full header.
     */
    private void drawEmptyRows(double x, double y) throws IOException {
        PageImageInserter ii = drawTableHeader(x, y);
        for(int i = 0; i < ROWS_PER_PAGE; i++) {
            ii.addCell(leftCell(""))
                    .addCell(rightCell(""))
                    .addCell(rightCell(""))
                    .addCell(rightCell(""))
                    .endRow();
        }

        ii.drawAt(x, y + ROW_HEIGHT);
    }

    /**
     * Returns the number of data rows taken; the carry-over and total rows are not counted. It
     * returns 0 and draws nothing once all rows are used.
     */
    private int drawRowsPage(double x, double y, int rowsPrinted) throws IOException {
        if(rowsPrinted >= rows.size()) {
            return 0;
        }

        PageImageInserter ii = drawTableHeader(x, y);

        // one table line stays reserved for the sum row, another one for the carry-over row
        int totalSize;
        // Appears only on tables after the very first and shows the totals of every row before
        // this table.
        if(rowsPrinted > 0) {
            ii.addCell(totalCell("Übertrag:"))
                    .addCell(totalCell(formatNumber(totalBundles)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneOne)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneTwo)))
                    .endRow();
            totalSize = ROWS_PER_PAGE - 2;
        } else {
            totalSize = ROWS_PER_PAGE - 1;
        }

        int linesPrinted = 0;
        boolean lastLine = false;
        for(int i = 0; i < totalSize; i++) {
            if(i + rowsPrinted >= rows.size()) {
                // Rows ran out before the table was full.
                lastLine = true;
                break;
            }

            DistributionPoint p = rows.get(i + rowsPrinted);
            ii.addCell(leftCell(p.getName()))
                    .addCell(rightCell(formatNumberGrouped(p.getBundles())))
                    .addCell(rightCell(formatNumberGrouped(p.getShipmentsZoneOne())))
                    .addCell(rightCell(formatNumberGrouped(p.getShipmentsZoneTwo())))
                    .endRow();

            // Totals grow per drawn row, so this table's closing row already includes them.
            totalBundles += p.getBundles();
            totalShipmentsZoneOne += p.getShipmentsZoneOne();
            totalShipmentsZoneTwo += p.getShipmentsZoneTwo();
            linesPrinted++;
        }

        // The second test covers a table filled exactly to the last row, where the loop ends
        // without setting lastLine. With 50 rows, the first table prints all 50, and 0 + 50 >= 50
        // selects the grand totals.
        if(lastLine || rowsPrinted + linesPrinted >= rows.size()) {
            ii.addCell(totalCell("Gesamtsummen:"))
                    .addCell(totalCell(formatNumber(totalBundles)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneOne)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneTwo)))
                    .endRow();
        } else {
            // The next table repeats these figures in its carry-over row.
            ii.addCell(totalCell("Zwischensummen:"))
                    .addCell(totalCell(formatNumber(totalBundles)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneOne)))
                    .addCell(totalCell(formatNumber(totalShipmentsZoneTwo)))
                    .endRow();
        }

        ii.drawAt(x, y + ROW_HEIGHT);

        return linesPrinted;
    }

    /**
     * Draws a three-cell title row, with the zone cell spanning 40 + 40 units, and overlays
     * captions A and B with a divider tick between them. It returns a new inserter holding the
     * numbered subheader row.
     */
    private PageImageInserter drawTableHeader(double x, double y) throws IOException {
        document.setStroke(LINE_WIDTH, Color.BLACK);
        PageImageInserter ii = PdfFactory.createInserter(document);
        ii.setLineHeight(LINE_HEIGHT);
        ii.rowHeight(ROW_HEIGHT)
                .addCell(headerCell("Verteilstellen"))
                .cellWidth(COLUMN_WIDTHS[0])
                .addCell(headerCell("Zahl der Gebinde"))
                .cellWidth(COLUMN_WIDTHS[1])
                .addCell(headerCell("Zahl der Sendungen in Tarifzone\n"))
                .cellWidth(COLUMN_WIDTHS[2] + COLUMN_WIDTHS[3])
                .endRow();
        ii.drawAt(x, y);

        document.setFont(HEADER_FONT);
        // Caption A sits over column 3, from x + 190, 40 units wide.
        document.drawText(BoxRect.of(x + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1], y, COLUMN_WIDTHS[2], 28d),
                "A",
                Alignment.CENTER,
                VerticalAlignment.BOTTOM,
                false);

        // The tick sits at x + 230, between zone columns A and B, and runs 5 units from y +
        // ROW_HEIGHT.
        document.moveTo(x + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2], y + ROW_HEIGHT);
        document.verticalLineTo(document.getCurrentY() - LINE_HEIGHT / 3d);

        document.drawText(BoxRect.of(x + COLUMN_WIDTHS[0] + COLUMN_WIDTHS[1] + COLUMN_WIDTHS[2], y, COLUMN_WIDTHS[3], 28d),
                "B",
                Alignment.CENTER,
                VerticalAlignment.BOTTOM,
                false);

        ii = PdfFactory.createInserter(document);
        ii.setLineHeight(LINE_HEIGHT);
        ii.rowHeight(10d)
                .addCell(subHeaderCell("1"))
                .cellWidth(COLUMN_WIDTHS[0])
                .addCell(subHeaderCell("2"))
                .cellWidth(COLUMN_WIDTHS[1])
                .addCell(subHeaderCell("3"))
                .cellWidth(COLUMN_WIDTHS[2])
                .addCell(subHeaderCell("4"))
                .cellWidth(COLUMN_WIDTHS[3])
                .endRow();

        return ii;
    }

    private PageImageInserter.TableCell headerCell(String content) {
        return new PageImageInserter.TableCell(content, HEADER_FONT, Alignment.CENTER,
                VerticalAlignment.CENTER, false, 2d, false);
    }

    private PageImageInserter.TableCell subHeaderCell(String content) {
        return new PageImageInserter.TableCell(content, SMALL_FONT, Alignment.CENTER,
                VerticalAlignment.CENTER, false, 2d, false);
    }

    private PageImageInserter.TableCell leftCell(String content) {
        return PageImageInserter.TableCell.of(content, CELL_FONT, Alignment.LEFT,
                VerticalAlignment.CENTER, 2d, false);
    }

    private PageImageInserter.TableCell rightCell(String content) {
        return PageImageInserter.TableCell.of(content, CELL_FONT, Alignment.RIGHT,
                VerticalAlignment.CENTER, 2d, false);
    }

    /**
     * Right-aligned like the number cells but in bold Courier, so labels such as "Übertrag:" are
     * also right-aligned.
     */
    private PageImageInserter.TableCell totalCell(String content) {
        PageImageInserter.TableCell cell = rightCell(content);
        cell.setStyle(TOTAL_FONT);
        return cell;
    }

    private String formatNumber(int number) {
        return NumberFormatter.format(number);
    }

    /**
     * Data rows use this grouped form; total rows use the one-argument form.
     */
    private String formatNumberGrouped(int number) {
        return NumberFormatter.format(number, true);
    }

    private void drawPageFooter(int pageNumber, int pageCount) throws IOException {
        document.moveTo(MARGIN, document.getPageHeight() - MARGIN - 4d);
        document.setFont(FOOTER_FONT);

        document.beginText();
        document.showText(MessageFormat.format("Übersicht der Verteilstellen Seite {0} von {1}",
                pageNumber, pageCount));
        document.endText();

        drawCompanyStamp();
    }

    /**
     * Skipped unless withStamp is set; otherwise drawn at the left margin, 15 units from the page
     * height.
     */
    private void drawCompanyStamp() throws IOException {
        if(!withStamp) {
            return;
        }

        BarcodeRenderer.render(company, document, TextStyle.create(8, FONT_NAME, Color.BLACK),
                BoxRect.position(MARGIN), BoxRect.position(document.getPageHeight() - 15d));
    }
}
