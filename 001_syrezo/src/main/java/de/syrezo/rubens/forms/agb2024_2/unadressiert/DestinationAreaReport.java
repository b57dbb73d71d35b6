/*
 * Renders place/district rows as an A4 portrait PDF through LabelPrinter. writePaged lays out each
 * page as two side-by-side tables, left first, each taking up to ROWS_PER_PAGE rows from where the
 * previous table stopped. After every row is placed, it revisits each page to draw the "page X of
 * Y" footer and the optional company stamp, because the total page count must be known first. The
 * document field is created in writePaged and used by every drawing helper, so those helpers only
 * work during that call.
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

public class DestinationAreaReport {
    private static final String FONT_NAME = "Delivery";
    private static final double MARGIN = 20d;
    private static final double LINE_HEIGHT = 15d;
    private static final double ROW_HEIGHT = 30d;
    private static final double LINE_WIDTH = 0.4d;
    private static final TextStyle HEADER_FONT = TextStyle.create(8, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD);
    private static final TextStyle SMALL_FONT = TextStyle.create(7, FONT_NAME, Color.BLACK);
    private static final TextStyle SUBHEADER_FONT = SMALL_FONT.withSize(6d);
    private static final TextStyle FOOTER_FONT = TextStyle.create(6, FONT_NAME, Color.BLACK, TextStyle.Style.BOLD);
    /**
     * Rows per table, not per page: with two tables a page holds up to 102 rows.
     */
    private static final int ROWS_PER_PAGE = 51;
    private static final double[] COLUMN_WIDTHS = new double[] {150d, 120d};
    /**
     * 150 + 120 = 270; the second table starts at MARGIN + 270 + LINE_HEIGHT / 3, that is x = 295.
     */
    private static final double TOTAL_WIDTH = Arrays.stream(COLUMN_WIDTHS).reduce(0d, Double::sum);

    private final PdfContext company;
    private final boolean withStamp;
    private final List<DestinationArea> rows;

    private PdfDocument document;

    public DestinationAreaReport(PdfContext company, boolean withStamp, List<DestinationArea> rows) {
        this.company = company;
        this.withStamp = withStamp;
        // A null list stays null, but writePaged reads its size, so it needs a list.
        this.rows = rows == null ? null : new ArrayList<>(rows);
    }

    /**
     * Example with 120 rows: page 1's left table takes rows 0 to 50 and its right table rows 51 to
     * 101. Page 2's left table takes rows 102 to 119, and the right call returns 0, so the loop
     * ends.
     */
    public void writePaged(OutputStream os) throws PdfException {
        int rowCount = rows.size();
        int rowsPrinted = 0;

        try {
            document = LabelPrinter.createLabel(os, PageFormat.A4_PORTRAIT);

            while(rowsPrinted < rowCount) {
                // No page is added before the first pass; each later pass begins a fresh page.
                if(rowsPrinted > 0) {
                    document.newPage();
                }

                rowsPrinted += drawRowsPage(MARGIN, MARGIN, rowsPrinted);
                // Returns 0 without drawing when the left table used up the last rows, so the
                // final page may hold one table.
                rowsPrinted += drawRowsPage(MARGIN + TOTAL_WIDTH + LINE_HEIGHT / 3d, MARGIN, rowsPrinted);
            }

            int pageCount = document.getPageCount();

            // Pages are numbered from 1.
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
     * Draws one table at (x, y) with the rows from index rowsPrinted onward and returns how many
     * it took, at most ROWS_PER_PAGE. Nothing, not even the header, is drawn when no rows are
     * left.
     */
    private int drawRowsPage(double x, double y, int rowsPrinted) throws IOException {
        if(rowsPrinted >= rows.size()) {
            return 0;
        }

        PageImageInserter ii = drawTableHeader(x, y);

        int linesPrinted = 0;
        for(int i = 0; i < ROWS_PER_PAGE; i++) {
            if(i + rowsPrinted >= rows.size()) {
                break;
            }

            DestinationArea area = rows.get(i + rowsPrinted);
            ii.addCell(leftCell(area.getPlace()))
                    .addCell(leftCell(area.getDistrict()))
                    .endRow();

            linesPrinted++;
        }

        // Offset by ROW_HEIGHT so the subheader and data rows start right under the 30-unit title
        // row.
        ii.drawAt(x, y + ROW_HEIGHT);

        return linesPrinted;
    }

    /**
     * Draws the title row at once and overlays the two column captions and a divider tick on it.
     * It then returns a new inserter already holding the numbered subheader row, for the caller to
     * append data rows to.
     */
    private PageImageInserter drawTableHeader(double x, double y) throws IOException {
        document.setStroke(LINE_WIDTH, Color.BLACK);
        PageImageInserter ii = PdfFactory.createInserter(document);
        ii.setLineHeight(LINE_HEIGHT);
        ii.rowHeight(ROW_HEIGHT)
                .addCell(headerCell("Zielgebiete\n"))
                .cellWidth(TOTAL_WIDTH)
                .endRow();
        ii.drawAt(x, y);

        document.setFont(HEADER_FONT);
        document.drawText(BoxRect.of(x, y, COLUMN_WIDTHS[0], 28d),
                "Orte",
                Alignment.CENTER,
                VerticalAlignment.BOTTOM,
                false);

        // A tick LINE_HEIGHT / 3 = 5 units long at the column boundary x + 150, starting at y +
        // ROW_HEIGHT, where the body begins.
        document.moveTo(x + COLUMN_WIDTHS[0], y + ROW_HEIGHT);
        document.verticalLineTo(document.getCurrentY() - LINE_HEIGHT / 3d);

        document.drawText(BoxRect.of(x + COLUMN_WIDTHS[0], y, COLUMN_WIDTHS[1], 28d),
                "Ortsteile",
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
                .endRow();

        return ii;
    }

    private PageImageInserter.TableCell headerCell(String content) {
        return new PageImageInserter.TableCell(content, HEADER_FONT, Alignment.CENTER,
                VerticalAlignment.CENTER, false, 2d, false);
    }

    private PageImageInserter.TableCell subHeaderCell(String content) {
        return new PageImageInserter.TableCell(content, SUBHEADER_FONT, Alignment.CENTER,
                VerticalAlignment.CENTER, false, 2d, false);
    }

    private PageImageInserter.TableCell leftCell(String content) {
        return PageImageInserter.TableCell.of(content, SMALL_FONT, Alignment.LEFT,
                VerticalAlignment.CENTER, 2d, false);
    }

    private void drawPageFooter(int pageNumber, int pageCount) throws IOException {
        document.moveTo(MARGIN, document.getPageHeight() - MARGIN - 4d);
        document.setFont(FOOTER_FONT);

        document.beginText();
        document.showText(MessageFormat.format("Übersicht der Zielgebiete Seite {0} von {1}",
                pageNumber, pageCount));
        document.endText();

        drawCompanyStamp();
    }

    /**
     * Called from each footer pass, so with withStamp set every page gets the stamp at the left
     * margin, 15 units from the page height.
     */
    private void drawCompanyStamp() throws IOException {
        if(!withStamp) {
            return;
        }

        BarcodeRenderer.render(company, document, TextStyle.create(8, FONT_NAME, Color.BLACK),
                BoxRect.position(MARGIN), BoxRect.position(document.getPageHeight() - 15d));
    }
}
