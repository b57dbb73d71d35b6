/*
 * Renders a press shipping list as a PDF form. Callers first fill the title, code, issue number,
 * delivery date, five sender lines and a Destinations list through the setters, then call
 * writePdf. writePdf derives the page count from the list size and then draws each page in turn:
 * the title block, the issue boxes and, on the first page only, the sender block, followed by the
 * table of recipient rows. The printedRows field is shared between pages: drawRecipientRows
 * advances it, so each page continues at the entry where the previous page stopped. The totals row
 * is drawn only on the last page, and every page gets a barcode at its foot when the post horn
 * flag is set.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.common.ui.IconLoader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

class PressShippingListWriter
{
    /**
     * Table rows on every page after the first; the first page fits fewer because the sender block
     * takes up space above its table.
     */
    private static final int ROWS_PER_PAGE = 42;

    private static final int FIRST_PAGE_ROWS = 33;

    /**
     * Only used when drawPostHorn hands it to BarcodeRenderer.
     */
    private final PdfContext context;

    private String newspaperTitle;

    private String code;

    private String issueNumber;

    private String senderLine1;

    private String senderLine2;

    private String senderLine3;

    private String senderLine4;

    private String senderLine5;

    private Date deliveryDate;

    private Destinations recipientList;

    /**
     * Starts at 1, so a writer with no recipient list still renders one page holding an empty
     * table; writePdf only overwrites it when a list is present.
     */
    private int pageCount = 1;

    private int currentPage;

    /**
     * Index of the next Destinations entry to print. It is not reset between pages, so rows flow
     * across page breaks.
     */
    private int printedRows;

    private boolean postHornStamp;

    PressShippingListWriter(PdfContext context)
    {
        this.context = context;
    }

    /**
     * Any IOException from the drawing calls is wrapped in a PdfException; try-with-resources
     * closes the document even when drawing fails.
     */
    public void writePdf(OutputStream stream) throws PdfException
    {
        try (PdfDocument document = new FormDocument(stream, false))
        {
            PdfCanvas canvas = document.getCanvas();

            // Worked values: 0 to 33 entries give 1 page; 34 entries give 1 + 1 + 0/42 = 2; 75
            // give 1 + 1 + 41/42 = 2; 76 give 1 + 1 + 42/42 = 3.
            if (recipientList != null)
            {
                // the first page holds FIRST_PAGE_ROWS rows, every further page ROWS_PER_PAGE rows
                pageCount = 1 + (recipientList.size() - FIRST_PAGE_ROWS > 0 ? 1 + (recipientList.size() - FIRST_PAGE_ROWS - 1) / ROWS_PER_PAGE : 0);
            }

            // Reset here so that a second call to writePdf starts again from the first entry.
            printedRows = 0;

            // drawTotals later raises the width to 0.8, but drawBundleHeader sets 0.1 again
            // itself, so grid lines stay thin on every page.
            canvas.setLineWidth(0.1);

            for (currentPage = 1; currentPage <= pageCount; currentPage++)
            {
                double x = 30d;
                double y = 10d;

                drawHeader(canvas, x, y);
                y += 23d;

                drawIssueInfo(canvas, x, y);
                drawIssueValues(canvas, x, y);
                y += 11d;

                if (currentPage == 1)
                {
                    // The sender block and its 45-unit height exist only on page 1, which is why
                    // page 1 is limited to FIRST_PAGE_ROWS.
                    drawSenderBox(canvas, x, y);
                    drawSenderValues(canvas, x, y);
                    y += 45d;

                    drawBundleHeader(canvas, x, y, FIRST_PAGE_ROWS);
                    drawRecipientRows(canvas, x, y, FIRST_PAGE_ROWS);

                    if (currentPage == pageCount)
                    {
                        // Passes 30 directly, the same value as x, so the totals boxes line up
                        // with the table's left edge.
                        drawTotals(canvas, 30d, y, FIRST_PAGE_ROWS);
                    }
                }
                else
                {
                    // Continuation pages leave only a small gap where page 1 has the sender block,
                    // so their table starts at y = 48 instead of 89.
                    y += 4d;
                    drawBundleHeader(canvas, x, y, ROWS_PER_PAGE);
                    drawRecipientRows(canvas, x, y, ROWS_PER_PAGE);

                    if (currentPage == pageCount)
                    {
                        drawTotals(canvas, 30d, y, ROWS_PER_PAGE);
                    }
                }

                // Drawn at a fixed height on every page, whatever the number of rows printed.
                drawPostHorn(canvas, 30d, 265d);

                // No page is added after the last one, so the document never ends with a blank
                // page.
                if (currentPage != pageCount)
                {
                    document.newPage();
                }
            }
        }
        catch (IOException ex)
        {
            throw new PdfException(ex);
        }
    }

    /**
     * Places the totals row directly below the grid from drawBundleHeader, which spans rowsPerPage
     * + 2 rows from y. On page 1, with y = 89 and 33 rows, the row runs from 89 + 35 * 4.5 = 246.5
     * to yb = 251.
     */
    private void drawTotals(PdfCanvas canvas, double x, double y, int rowsPerPage) throws IOException
    {
        double rowHeight = 4.5;

        double yb = y + (rowsPerPage + 3) * rowHeight;

        canvas.setLineWidth(0.8);

        // These evaluate to 93 and 120, the column edges used by drawBundleHeader and
        // drawRecipientRows, so the three boxes sit under the zip/recipient, copies and bundles
        // columns.
        double splitX1 = 123d - 30d;
        double splitX2 = 147.5d - 27.5d;

        canvas.drawRect(x, y + (rowsPerPage + 2) * rowHeight,
            x + splitX1, yb);

        canvas.drawRect(x + splitX1, y + (rowsPerPage + 2) * rowHeight,
            x + splitX2, yb);

        canvas.drawRect(x + splitX2, y + (rowsPerPage + 2) * rowHeight,
            x + 147.5d, yb);

        canvas.drawText(x + 1, y + (rowsPerPage + 2) * rowHeight, x + 17, yb,
            "Gesamt", TextAlignment.LEFT, VerticalAlignment.CENTER);

        // Without a list only the frame and the label are drawn; otherwise totalAmount goes in the
        // copies box and totalRank in the bundles box, both right-aligned.
        if (recipientList != null)
        {
            canvas.drawText(x + 94, y + (rowsPerPage + 2) * rowHeight, x + 119, yb,
                NumberFormatter.formatNumber(recipientList.totalAmount()),
                TextAlignment.RIGHT, VerticalAlignment.CENTER);
            canvas.drawText(x + 121, y + (rowsPerPage + 2) * rowHeight, x + 146, yb,
                    NumberFormatter.formatNumber(recipientList.totalRank()),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
        }
    }

    /**
     * Draws the title, the newspaper title label with its value, the logo text and image at the
     * top right, and a rule at y + 21. The icon is loaded on every page.
     */
    private void drawHeader(PdfCanvas canvas, double x, double y) throws IOException
    {
        useTitleFont(canvas);
        canvas.drawText(x, y + 10, x + 190, y + 16,
            "Versandliste Presse Distribution", TextAlignment.LEFT, VerticalAlignment.TOP);

        useHeadingFont(canvas);
        canvas.drawText(x, y + 16, x + 30, y + 19,
            "Titel der Zeitung:", TextAlignment.LEFT, VerticalAlignment.TOP);

        // An empty or missing title leaves the space after the label blank instead of drawing
        // anything.
        if (!StringUtils.isEmpty(newspaperTitle))
        {
            useCourierBoldFont(canvas);
            canvas.drawText(x + 30, y + 16, x + 170, y + 19,
                newspaperTitle, TextAlignment.LEFT, VerticalAlignment.TOP, true);
        }

        canvas.setFont("Delivery", 18, EnumSet.of(FontStyle.BOLD));
        canvas.drawString(x + 107, y, "Deutsche Post");
        canvas.drawImage(x + 150, y, x + 160, y + 8, IconLoader.loadIcon("images/posthorn.png").getImage());

        canvas.moveTo(x, y + 21);
        canvas.lineTo(x + 170, y + 21);
    }

    /**
     * Draws only the captions and empty box outlines. drawIssueValues fills them using the same
     * offsets (47, 53, 24, 12.5) and cell counts (8, 9, 4, 2, 2), so a change here must be
     * mirrored there.
     */
    private void drawIssueInfo(PdfCanvas canvas, double x, double y) throws IOException
    {
        useCaptionFont(canvas);

        canvas.drawText(x, y, x + 40, y + 2,
            "Zeitungskennzahl", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawColumnRules(canvas, x, y + 3, 8, 5.5d);

        // The code box is 8 * 5.5 = 44 wide, so a step of 47 leaves a 3-unit gap; the issue box is
        // 9 * 5.5 = 49.5 wide, and the step of 53 leaves 3.5.
        x += 47d;
        canvas.drawText(x, y, x + 40, y + 2,
            "Ausgabe-Nr.", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawColumnRules(canvas, x, y + 3, 9, 5.5d);

        x += 53d;
        canvas.drawText(x, y, x + 40, y + 2,
            "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);

        useTinyFont(canvas);
        canvas.drawText(x, y + 3, x + 22, y + 5,
            "Jahr", TextAlignment.CENTER, VerticalAlignment.TOP);
        drawColumnRules(canvas, x, y + 3, 4, 5.5d);

        x += 24;
        canvas.drawText(x, y + 3, x + 11, y + 5,
            "Monat", TextAlignment.CENTER, VerticalAlignment.TOP);
        drawColumnRules(canvas, x, y + 3, 2, 5.5d);

        x += 12.5d;
        canvas.drawText(x, y + 3, x + 11, y + 5,
            "Tag", TextAlignment.CENTER, VerticalAlignment.TOP);
        drawColumnRules(canvas, x, y + 3, 2, 5.5d);
    }

    /**
     * Writes one character per cell and silently drops characters beyond the cell count; a null
     * field leaves its boxes empty.
     */
    private void drawIssueValues(PdfCanvas canvas, double x, double y) throws IOException
    {
        useCourierFont(canvas);

        if (code != null)
        {
            drawCharBoxes(canvas, x, y + 3, 8, 5.5d, code);
        }

        x += 47d;
        if (issueNumber != null)
        {
            drawCharBoxes(canvas, x, y + 3, 9, 5.5d, issueNumber);
        }

        x += 53d;
        if (deliveryDate != null)
        {
            // Calendar.getInstance uses the default time zone, so year, month and day are read in
            // that zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(deliveryDate);

            String yearStr = NumberFormatter.zeroPad(calendar.get(Calendar.YEAR), 4);
            // Calendar months are zero-based, so March (2) becomes "03".
            String monthStr = NumberFormatter.zeroPad(calendar.get(Calendar.MONTH) + 1, 2);
            String dayStr = NumberFormatter.zeroPad(calendar.get(Calendar.DAY_OF_MONTH), 2);

            drawCharBoxes(canvas, x, y + 3, 4, 5.5d, yearStr);

            x += 24;
            drawCharBoxes(canvas, x, y + 3, 2, 5.5d, monthStr);

            x += 12.5d;
            drawCharBoxes(canvas, x, y + 3, 2, 5.5d, dayStr);
        }
    }

    /**
     * Five ruled lines, 7 units apart, each with 30 cells of 4.92; drawSenderValues writes into
     * them at the same offsets 0, 7, 14, 21 and 28.
     */
    private void drawSenderBox(PdfCanvas canvas, double x, double y) throws IOException
    {
        useCaptionFont(canvas);
        canvas.drawText(x, y, x + 40, y + 2,
            "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);

        for (int i = 0; i < 5; i++)
        {
            drawColumnRules(canvas, x, y + 3 + i * 7, 30, 4.92d);    
        }
    }

    /**
     * Each line is cut to 30 characters by drawCharBoxes, and a null line stays blank.
     */
    private void drawSenderValues(PdfCanvas canvas, double x, double y) throws IOException
    {
        useSmallCourierFont(canvas);

        if (senderLine1 != null)
        {
            drawCharBoxes(canvas, x, y + 3, 30, 4.92d, senderLine1);    
        }

        if (senderLine2 != null)
        {
            drawCharBoxes(canvas, x, y + 3 + 7, 30, 4.92d, senderLine2);    
        }

        if (senderLine3 != null)
        {
            drawCharBoxes(canvas, x, y + 3 + 14, 30, 4.92d, senderLine3);    
        }

        if (senderLine4 != null)
        {
            drawCharBoxes(canvas, x, y + 3 + 21, 30, 4.92d, senderLine4);    
        }

        if (senderLine5 != null)
        {
            drawCharBoxes(canvas, x, y + 3 + 28, 30, 4.92d, senderLine5);    
        }
    }

    /**
     * Draws two header rows and then rowsPerPage data rows (rows = rowsPerPage + 2). The outer and
     * 93 edges run from the top, while the 18 and 120 sub-column edges start at the second header
     * row, under the group captions.
     */
    private void drawBundleHeader(PdfCanvas canvas, double x, double y, int rowsPerPage) throws IOException
    {
        useFootnoteFont(canvas);

        int rows = rowsPerPage + 2;
        double rowHeight = 4.5;

        double splitX1 = 93d;
        double splitX2 = 147.5d;

        canvas.drawText(x, y, x + splitX1, y + rowHeight,
            "Bundaufschrift", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + splitX1, y, x + splitX2, y + rowHeight,
            "St\u00fcckzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);

        canvas.drawText(x, y + rowHeight, x + 18, y + rowHeight * 2,
            "PLZ/LR", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 18, y + rowHeight, x + splitX1, y + rowHeight * 2,
            "Empfangsstelle", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + splitX1, y + rowHeight, x + 120, y + rowHeight * 2,
            "Exemplare", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 120, y + rowHeight, x + splitX2, y + rowHeight * 2,
            "Bunde", TextAlignment.CENTER, VerticalAlignment.CENTER);

        canvas.setLineWidth(0.1);

        canvas.moveTo(x, y);
        canvas.lineTo(x, y + rowHeight * rows);

        canvas.moveTo(x + 18, y + rowHeight);
        canvas.lineTo(x + 18, y + rowHeight * rows);
        
        canvas.moveTo(x + splitX1, y);
        canvas.lineTo(x + splitX1, y + rowHeight * rows);

        canvas.moveTo(x + 120, y + rowHeight);
        canvas.lineTo(x + 120, y + rowHeight * rows);

        canvas.moveTo(x + splitX2, y);
        canvas.lineTo(x + splitX2, y + rowHeight * rows);

        // The loop uses <=, giving rows + 1 horizontal lines, and the last of them closes the
        // bottom of the grid.
        for (int i = 0; i <= rows; i++)
        {
            canvas.moveTo(x, y + rowHeight * i);
            canvas.lineTo(x + splitX2, y + rowHeight * i);    
        }
    }

    /**
     * rowNo starts at 2 to skip the two header rows and stops after rowsPerPage rows or when the
     * list runs out. For page 1 that is rowNo 2 to 34, i.e. 33 rows.
     */
    private void drawRecipientRows(PdfCanvas canvas, double x, double y, int rowsPerPage) throws IOException
    {
        useSmallCourierFont(canvas);

        if (recipientList != null)
        {
            double splitX1 = 18d;
            double splitX2 = 93d;
            double splitX3 = 120d;
            double rowHeight = 4.5;

            int rowNo = 2;
            while (rowNo <= rowsPerPage+1 && printedRows < recipientList.size())
            {
                // Columns show the entry key's zip code, getCode, getAmount and getRank, each
                // inset by 1 unit from its cell edges.
                canvas.drawText(x + 1, y + rowNo * rowHeight, x + splitX1 - 1, y + (rowNo + 1) * rowHeight,
                    recipientList.getKey(printedRows).getZipCode(), TextAlignment.LEFT, VerticalAlignment.CENTER, true);

                canvas.drawText(x + splitX1 + 1, y + rowNo * rowHeight, x + splitX2 - 1, y + (rowNo + 1) * rowHeight,
                    recipientList.getCode(printedRows), TextAlignment.LEFT, VerticalAlignment.CENTER, true);

                // CHECKSTYLE IGNORE MagicNumber FOR NEXT 4 LINES
                canvas.drawText(x + splitX2 + 1, y + rowNo * rowHeight, x + splitX3 - 1, y + (rowNo + 1) * rowHeight,
                    NumberFormatter.formatNumber(recipientList.getAmount(printedRows)),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER, true);

                canvas.drawText(x + splitX3 + 1, y + rowNo * rowHeight, x + 146d, y + (rowNo + 1) * rowHeight,
                    NumberFormatter.formatNumber(recipientList.getRank(printedRows)),
                    TextAlignment.RIGHT, VerticalAlignment.CENTER, true);

                rowNo++;
                printedRows++;
            }
        }
    }

    /**
     * The barcode lands 8 units below y, which is 273 for writePdf's call.
     */
    private void drawPostHorn(PdfCanvas canvas, double x, double y) throws IOException
    {
        if (postHornStamp)
        {
            BarcodeRenderer.draw(context, canvas, x, y + 8d);
        }
    }

    private void useFootnoteFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Delivery", 7, EnumSet.noneOf(FontStyle.class));
    }

    private void useCaptionFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
    }

    private void useTinyFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Delivery", 4, EnumSet.noneOf(FontStyle.class));
    }

    private void useTitleFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Delivery", 14, EnumSet.of(FontStyle.BOLD));
    }

    private void useHeadingFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Delivery", 10, EnumSet.of(FontStyle.BOLD));
    }

    private void useCourierBoldFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Courier", 12, EnumSet.of(FontStyle.BOLD));
    }

    private void useCourierFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
    }

    private void useSmallCourierFont(PdfCanvas canvas) throws IOException
    {
        canvas.setFont("Courier", 8, EnumSet.noneOf(FontStyle.class));
    }

    /**
     * Read by drawPostHorn on every page.
     */
    public boolean getPostHornStamp()
    {
        return postHornStamp;
    }

    public void setPostHornStamp(boolean postHornStamp)
    {
        this.postHornStamp = postHornStamp;
    }

    /**
     * Draws an open-topped box count * spacing wide and 5 high, with 2-unit ticks rising from the
     * bottom between cells. For count 8 and spacing 5.5 the box is 44 wide with 7 ticks.
     */
    private void drawColumnRules(PdfCanvas canvas, double x, double y, int count, double spacing) throws IOException
    {
        double height = 5d;

        canvas.moveTo(x, y);
        canvas.lineTo(x, y + height);
        canvas.lineTo(x + spacing * count, y + height);
        canvas.lineTo(x + spacing * count, y);

        for (int i = 1; i < count; i++)
        {
            canvas.moveTo(x + spacing * i, y + height - 2);
            canvas.lineTo(x + spacing * i, y + height);    
        }
    }

    /**
     * Centers one character in each cell and stops at count or at the end of value, so short
     * values leave their trailing cells empty. value must not be null, which is why every caller
     * checks it first.
     */
    private void drawCharBoxes(PdfCanvas canvas, double x, double y, int count, double spacing, String value) throws IOException
    {
        double height = 5d;

        for (int i = 0; i < count && i < value.length(); i++)
        {
            canvas.drawText(x + spacing * i, y,
                x + spacing * (i + 1), y + height,
                value.substring(i, i + 1), TextAlignment.CENTER, VerticalAlignment.CENTER);
        }
    }

    String getIssueNumber()
    {
        return issueNumber;
    }

    void setIssueNumber(String issueNumber)
    {
        this.issueNumber = issueNumber;
    }

    /**
     * drawIssueValues reads year, month and day from the value returned by DateUtils.normalize.
     */
    void setDeliveryDate(Date issueDate)
    {
        this.deliveryDate = DateUtils.normalize(issueDate);
    }

    String getNewspaperTitle()
    {
        return newspaperTitle;
    }

    void setNewspaperTitle(String newspaperTitle)
    {
        this.newspaperTitle = newspaperTitle;
    }

    String getCode()
    {
        return code;
    }

    void setCode(String code)
    {
        this.code = code;
    }

    Destinations getRecipientList()
    {
        return recipientList;
    }

    /**
     * writePdf recomputes the page count only when this is non-null.
     */
    void setRecipientList(Destinations recipientList)
    {
        this.recipientList = recipientList;
    }

    String getSenderLine1()
    {
        return senderLine1;
    }

    void setSenderLine1(String senderLine1)
    {
        this.senderLine1 = senderLine1;
    }

    String getSenderLine2()
    {
        return senderLine2;
    }

    void setSenderLine2(String senderLine2)
    {
        this.senderLine2 = senderLine2;
    }

    String getSenderLine3()
    {
        return senderLine3;
    }

    void setSenderLine3(String senderLine3)
    {
        this.senderLine3 = senderLine3;
    }

    String getSenderLine4()
    {
        return senderLine4;
    }

    void setSenderLine4(String senderLine4)
    {
        this.senderLine4 = senderLine4;
    }

    String getSenderLine5()
    {
        return senderLine5;
    }

    void setSenderLine5(String senderLine5)
    {
        this.senderLine5 = senderLine5;
    }
}
