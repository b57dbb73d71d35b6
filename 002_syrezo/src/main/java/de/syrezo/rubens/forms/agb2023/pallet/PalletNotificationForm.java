/*
 * Renders a pallet notification form into a PDF written to the given stream. render opens the
 * document, and drawPage lays out a header band, a stack of labelled blocks (consignor, sender,
 * receiver, project, pickup, pallets, remarks) and an optional footer. The setters fill plain
 * fields that the protected draw methods read. Most blocks print their labels first and hand the
 * values to a separate details method, so a subclass can override either part on its own. The
 * pallet list is the only content that spans pages: palletCursor and pageNumber are shared state
 * that the drawing methods advance, so render resets them before drawing and pages are drawn in
 * order, each with three grids of maxRows rows.
 */
package de.syrezo.rubens.forms.agb2023.pallet;

import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.pdf.FormDrawing;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.Region;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;

public class PalletNotificationForm {

    /**
     * Height of one pallet row; with maxRows it gives each grid a body of 23 × 5 = 115 units below
     * its 10-unit header.
     */
    protected static final double rowHeight = 5;
    /**
     * Rows per pallet grid. Three grids per page give a capacity of 69 entries, which render uses
     * both as the paging threshold and as the divisor for the page count.
     */
    protected static final int maxRows = 23;
    
    /**
     * Only handed to the footer drawing in drawAttachment.
     */
    private final FormInfo context;
    private Address sender;
    private Address consignor;
    private String projectName;
    private Date pickupDate;
    private String address;
    private CollectionPoint receiver;
    /**
     * Source of the pallet rows; when null, render draws a single page and every grid stays empty.
     */
    protected DestinationTable palletList;    
    /**
     * Index of the next pallet entry to print. drawPalletGrid advances it once per filled row,
     * across all three grids and across pages, so a second page begins with entry 69.
     */
    protected int palletCursor = 0;
    /**
     * Incremented inside drawPageHeader before it is printed, so after render resets it to 0 the
     * first page shows 1.
     */
    protected int pageNumber = 0;
    /**
     * A value of 1 suppresses the "Seite x von y" text; render raises it only when the entries
     * exceed one page.
     */
    protected int pageCount = 1;
    /**
     * When true, drawAttachment adds the shared footer below the body.
     */
    private boolean supplement;
    private String description;    
    private String reference;
    private String note;
    
    
    public PalletNotificationForm(FormInfo context) {
        this.context = context;
    }
    
    /**
     * Opens the form document on the stream in try-with-resources, so it is closed even if drawing
     * throws, and wraps any IOException in FormException. The cursor and page number are reset
     * first because a previous render call leaves them advanced.
     */
    public void render(OutputStream stream) throws FormException {
        
        try (PdfDocument document = new FormDocument(stream, false)) {
            PdfCanvas canvas = document.getCanvas();
            palletCursor = 0;
            pageNumber = 0;
            // each page holds three pallet columns; further entries go onto additional pages
            if (palletList != null && palletList.getEntryCount() > 3* maxRows) {
                // Ceiling division by 69: 70 entries give 69 / 69 + 1 = 2 pages, 138 give 137 / 69
                // + 1 = 2, and 139 give 3.
                pageCount = (palletList.getEntryCount() - 1) / (3 * maxRows) + 1;
                // Each pass draws one page and moves the cursor forward by up to 69, and the loop
                // ends once the cursor passes the last entry. The cursor == 0 test only guarantees
                // the first pass.
                while (palletCursor < palletList.getEntryCount() || palletCursor == 0) {
                    drawPage(canvas);
                    // flush runs only while entries remain, so it is called between pages and not
                    // after the last one.
                    if (palletCursor < palletList.getEntryCount()) {
                        document.flush();
                    }
                }
            } else {
                // Covers at most 69 entries, or no list at all: one page whose three grids hold
                // every entry.
                drawPage(canvas);
            }            
        } catch (IOException ex) {
            throw new FormException(ex);
        } 
    }
    
    /**
     * Stacks the page sections vertically from a fixed origin of (10, 6): header at y 6, body at
     * 31, footer at 31 + 254 = 285. The 254 is the 243 that drawBody advances to reach the remarks
     * heading plus 11 below it, so changing a block height in drawBody means revisiting this
     * offset.
     */
    private void drawPage(PdfCanvas canvas) throws IOException {
        
        double x = 10;
        double y = 6;
        
        drawHeader(canvas, x, y);        
        y += 25;
        drawBody(canvas, x, y);
        y += 17 + 237;
        drawAttachment(canvas, x, y);
    }
    
    protected String getTitle() {
        return "Palettenavisierung";
    }
    
    /**
     * Draws a band 190 wide between rules at y and y + 14. The title sits on the left and "Stand:"
     * with today's date on the right, both near the top of the band; drawPageHeader then fills the
     * lower part.
     */
    protected void drawHeader(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.setLineWidth(0.3);
        
        canvas.moveTo(x, y);
        canvas.lineTo(x + 190, y);
        canvas.moveTo(x, y + 14);
        canvas.lineTo(x + 190, y + 14);
        
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y + 3, x + 100, y + 9.5, getTitle(), 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
        canvas.drawTextBox(x, y + 3, x + 190, y + 9.5, "Stand: " + DateUtils.formatDate(new Date()), 
                TextAlignment.RIGHT, VerticalAlignment.TOP);
        
        // Call this once per page, since the page header advances pageNumber.
        drawPageHeader(canvas, x, y);
    }
    
    /**
     * Prints the project name in Courier next to its label and, for multi-page output, a
     * right-aligned page counter. The pre-increment makes the page number a side effect, so each
     * call counts as one page.
     */
    protected void drawPageHeader(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
        canvas.drawTextBox(x, y + 8, x + 40, y + 14, "Projekt:", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
        canvas.drawWrappedTextBox(x + 40, y + 8, x + 190, y + 14, getProjectName(), 
                TextAlignment.LEFT, VerticalAlignment.TOP, true);
        
        if (pageCount != 1) {
            canvas.setFont("Delivery", 12, EnumSet.noneOf(FontStyle.class));
            canvas.drawTextBox(x, y + 8, x + 190, y + 14, 
                "Seite " + Formats.formatInteger(++pageNumber) + " von " + Formats.formatInteger(pageCount),
                TextAlignment.RIGHT, VerticalAlignment.TOP);
        }
    }
    
    /**
     * Each y step is the height reserved for the block just drawn: 25 for consignor, 17 for
     * sender, 26 for receiver, 17 each for project and pickup, and 141 for the pallet area.
     * Together they place the remarks heading 243 below the body start.
     */
    protected void drawBody(PdfCanvas canvas, double x, double y) throws IOException {
        drawConsignorBlock(canvas, x, y);
        y += 25;
        
        drawSenderBlock(canvas, x, y);
        y += 17;
        
        drawReceiverBlock(canvas, x, y);
        y += 26;
        
        drawProjectBlock(canvas, x, y);
        y += 17;
        
        drawPickupBlock(canvas, x, y);
        y += 17;
        
        drawPalletBlock(canvas, x, y);
        y += 141;

        drawRemarksBlock(canvas, x, y);        
    }
    
    /**
     * Draws a heading and then label rows spaced 4.5 apart in the label font. The body font is set
     * before the details are drawn, so the values print in Courier.
     */
    protected void drawConsignorBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Einlieferer/Versender", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 6.5, x + 25, y + 10.5, "Name/Anschrift", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 11, x + 25, y + 15, "Kunden-Nr. (EKP)", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 15.5, x + 25, y + 19.5, "Ansprechpartner", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 20, x + 15, y + 24, "Telefon", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 85, y + 20, x + 100, y + 24, "Fax", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyBodyFont(canvas);
        drawConsignorDetails(canvas, x, y);
    }
    
    protected void drawConsignorDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (consignor != null) {
            // Name and mailing line share the first wrapped row. The other four values fill the
            // label rows, with phone and fax side by side on the last row.
            canvas.drawWrappedTextBox(x + 25, y + 6.5, x + 162, y + 10.5, consignor.toString() + ", " + consignor.getMailingLine(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawWrappedTextBox(x + 25, y + 11, x + 192, y + 15, consignor.getPostCustomerNumber(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawWrappedTextBox(x + 25, y + 15.5, x + 192, y + 19.5, consignor.getPersonName(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawWrappedTextBox(x + 25, y + 20, x + 100, y + 24, consignor.getPhone(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawWrappedTextBox(x + 100, y + 20, x + 192, y + 24, consignor.getFax(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP, true);
        }        
    }
    
    /**
     * Same layout as the consignor block but with only the first two label rows, which is why
     * drawBody reserves 17 here instead of 25.
     */
    protected void drawSenderBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Absender", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 6.5, x + 25, y + 10.5, "Name/Anschrift", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 11, x + 25, y + 15, "Kunden-Nr. (EKP)", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyBodyFont(canvas);
        drawSenderDetails(canvas, x, y);
    }
    
    /**
     * With no sender set, no values are drawn and only the labels appear.
     */
    protected void drawSenderDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (sender != null) {
            // Joins name and mailing line with ", " through StringUtils.join, passing 78 as its
            // third argument, instead of the direct concatenation used for the consignor.
            canvas.drawWrappedTextBox(x + 25, y + 6.5, x + 192, y + 10.5, StringUtils.join(new String[] { 
                sender.toString(), sender.getMailingLine() }, ", ", 78), 
            TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawWrappedTextBox(x + 25, y + 11, x + 192, y + 15, sender.getPostCustomerNumber(), 
                TextAlignment.LEFT, VerticalAlignment.TOP, true);
        }        
    }
    
    /**
     * Four label rows, like the consignor block; drawBody reserves 26 for it.
     */
    protected void drawReceiverBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Empfangsstelle", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 6.5, x + 15, y + 10.5, "Name", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 11, x + 25, y + 15, "Ansprechpartner", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 15.5, x + 15, y + 19.5, "Telefon", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 20, x + 15, y + 24, "E-Mail", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyBodyFont(canvas);
        drawReceiverDetails(canvas, x, y);
    }
    
    /**
     * Fills the name, phone and e-mail rows from the collection point with plain text boxes, so
     * these values are not wrapped like the consignor's.
     */
    protected void drawReceiverDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (receiver != null) {
            canvas.drawTextBox(x + 25, y + 6.5, x + 180, y + 10.5, receiver.toString(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP);
            canvas.drawTextBox(x + 25, y + 15.5, x + 100, y + 19.5, receiver.getPhone(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP);
            canvas.drawTextBox(x + 25, y + 20, x + 200, y + 24, receiver.getEmail(), 
                    TextAlignment.LEFT, VerticalAlignment.TOP);
        }        
    }
    
    protected void drawProjectBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Projekt", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 6.5, x + 25, y + 10.5, "Sendungsart", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 65, y + 6.5, x + 80, y + 10.5, "Einl.-Nr.", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 11, x + 25, y + 15, "Bezeichnung", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyBodyFont(canvas);
        drawProjectDetails(canvas, x, y);        
    }
    
    /**
     * The description goes beside "Sendungsart" only when it is set. The project name is always
     * drawn, since getProjectName turns null into an empty string.
     */
    protected void drawProjectDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (description != null) {
            canvas.drawTextBox(x + 25, y + 6.5, x + 100, y + 10.5, description, 
                    TextAlignment.LEFT, VerticalAlignment.TOP);
        }
        canvas.drawWrappedTextBox(x + 25, y + 11, x + 180, y + 15, getProjectName(), 
                TextAlignment.LEFT, VerticalAlignment.TOP, true);
        
    }
    
    /**
     * Labels the date row and the address row. The address value is drawn in the 14 units from y +
     * 10.5 to y + 24.5.
     */
    protected void drawPickupBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Abholung", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 6.5, x + 25, y + 10.5, "Datum/Zeit", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        drawPickupHeaders(canvas, x, y);
        
        canvas.drawTextBox(x + 1, y + 11, x + 15, y + 15, "Anschrift", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        applyBodyFont(canvas);
        drawPickupDetails(canvas, x, y);        
    }
    
    /**
     * Being protected on its own, this method can be overridden to change the two extra labels on
     * the date row without touching the rest of the pickup block.
     */
    protected void drawPickupHeaders(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.drawTextBox(x + 65, y + 6.5, x + 90, y + 10.5, "Vorgangs-Nr.", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 130, y + 6.5, x + 180, y + 10.5, "Lfd. Nr.", 
                TextAlignment.LEFT, VerticalAlignment.TOP);        
    }
    
    /**
     * A pickup date exactly at the start of its day prints as a date only; any other time adds the
     * formatted time, so a 14:30 pickup prints the date followed by 14:30.
     */
    protected void drawPickupDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (pickupDate != null) {
            String s = null;
            if (DateUtils.startOfDay(pickupDate).equals(pickupDate)) {
                s = Formats.formatDate(pickupDate);
            } else {
                s = Formats.formatDate(pickupDate) + " " + Formats.formatTime(pickupDate);
            }
            canvas.drawTextBox(x + 25, y + 6.5, x + 100, y + 10.5, s, 
                    TextAlignment.LEFT, VerticalAlignment.TOP);
        }
        // The address is drawn even when empty, through getAddress, which never returns null.
        canvas.drawRotatedText(x + 25, y + 10.5, x + 180, y + 24.5, getAddress(), 
                TextAlignment.LEFT, VerticalAlignment.TOP);        
    }
    
        
    /**
     * Shifts the pallet area 6.5 down and 1 right, then draws the three grids and the stackable
     * row relative to that shifted origin.
     */
    protected void drawPalletBlock(PdfCanvas canvas, double x, double y) throws IOException {        
        applyLabelFont(canvas);
        
        y += 6.5;
        x += 1;
        drawPalletColumns(canvas, x, y);
        
        drawStackableRow(canvas, x, y);
    }
    
    protected void drawStackableRow(PdfCanvas canvas, double x, double y) throws IOException {
        // The grids end 10 + 115 = 125 below the shifted origin, so the offset of 6.5 + 121 =
        // 127.5 puts this 5-high row 2.5 below them. The row ends 139 below the block start,
        // within the 141 that drawBody reserves.
        y += 6.5 + 121;        
        applyLabelFont(canvas);
        canvas.drawRectangle(x, y, x + 5, y + 5);
        canvas.drawTextBox(x + 6, y, x + 60, y + 5, 
                "Paletten stapelfähig", 
                TextAlignment.LEFT, VerticalAlignment.CENTER);        
        canvas.drawTextBox(x + 60, y, x + 110, y + 5, "Anzahl benötigter Stellplätze:", 
                TextAlignment.LEFT, VerticalAlignment.CENTER);
    }
    
    /**
     * Three grids 58 wide at 60-unit spacing. They share palletCursor, so drawing them left to
     * right fills the first column completely before the second one starts.
     */
    protected void drawPalletColumns(PdfCanvas canvas, double x, double y) throws IOException {
        drawPalletGrid(canvas, x, y);
        drawPalletGrid(canvas, x + 60, y);
        drawPalletGrid(canvas, x + 120, y);        
    }
    
    /**
     * Draws a 10-high header split into four columns at 13, 28 and 46, then a 23-row body. Rows
     * are filled from palletCursor until the list is exhausted, and rows past the end keep only
     * their grid lines.
     */
    protected void drawPalletGrid(PdfCanvas canvas, double x, double y) throws IOException {
        double columnHeaderHeight = 10;
        canvas.setLineWidth(0.2);
        canvas.drawRectangle(x, y, x + 58, y + columnHeaderHeight);
        
        canvas.moveTo(x + 13, y);
        canvas.lineTo(x + 13, y + columnHeaderHeight);
        canvas.moveTo(x + 28, y);
        canvas.lineTo(x + 28, y + columnHeaderHeight);
        canvas.moveTo(x + 46, y);
        canvas.lineTo(x + 46, y + columnHeaderHeight);
        
        applyLabelFont(canvas);
        canvas.drawTextBox(x + 1, y + 1, x + 15, y + 4, 
                "Paletten-", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 1, y + 4, x + 12, y + 7, 
                "ziel", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 14, y + 1, x + 27, y + 4, 
                "Anzahl", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 29, y + 1, x + 45, y + 4, 
                "Gesamt-", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 29, y + 4, x + 45, y + 7, 
                "gewicht", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 29, y + 7, x + 45, y + 10, 
                "in kg", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 47, y + 1, x + 57, y + 4, 
                "Abs./", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 47, y + 4, x + 57, y + 7, 
                "Titel /", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawTextBox(x + 47, y + 7, x + 57, y + 10, 
                "Einl.", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
        
        y += columnHeaderHeight;
        
        // The body lines are drawn thinner than the 0.2 header frame.
        canvas.setLineWidth(0.1);
        canvas.drawRectangle(x, y, x + 58, y + maxRows * rowHeight);
        
        canvas.moveTo(x + 13, y);
        canvas.lineTo(x + 13, y + maxRows * rowHeight);
        canvas.moveTo(x + 28, y);
        canvas.lineTo(x + 28, y + maxRows * rowHeight);
        canvas.moveTo(x + 46, y);
        canvas.lineTo(x + 46, y + maxRows * rowHeight);
        
        for (int i = 1; i <= maxRows; i++) {
            // Rule under row i. Row i spans y + (i − 1) × 5 to y + i × 5, so row 3 runs from y +
            // 10 to y + 15.
            canvas.moveTo(x, y + i * rowHeight);
            canvas.lineTo(x + 58, y + i * rowHeight);
            
            if (palletList != null && palletCursor < palletList.getEntryCount()) {
                Region region = palletList.getTarget(palletCursor);
                
                // These text boxes receive the row's lower edge first and its upper edge second.
                canvas.drawTextBox(x + 1, y + i * rowHeight, x + 13, y + (i - 1) * rowHeight, 
                    region.getDescription(), 
                    TextAlignment.LEFT, VerticalAlignment.CENTER);
                // Count and weight are read at the index that findTargetIndex returns for this
                // region, not directly at palletCursor.
                int j = palletList.findTargetIndex(region);
                canvas.drawTextBox(x + 14, y + i * rowHeight, x + 27, y + (i - 1) * rowHeight, 
                    Formats.formatInteger(palletList.getPalletCount(j)), 
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
                // The weight prints with two decimals, taken from the value's double form.
                canvas.drawTextBox(x + 29, y + i * rowHeight, x + 45, y + (i - 1) * rowHeight, 
                    Formats.formatFixed(palletList.getWeight(j).getValue().doubleValue(), 2), 
                    TextAlignment.RIGHT, VerticalAlignment.CENTER);
                canvas.drawTextBox(x + 47, y + i * rowHeight, x + 50, y + (i - 1) * rowHeight, 
                    "1", 
                    TextAlignment.LEFT, VerticalAlignment.CENTER);
                
                // The cursor advances only when a row was filled, so it always equals the number
                // of entries printed so far.
                palletCursor++;
            }
        }
    }
    
    /**
     * Only the heading is drawn; the space below it up to the footer stays empty.
     */
    protected void drawRemarksBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyHeadingFont(canvas);
        canvas.drawTextBox(x, y, x + 100, y + 6.5, "Bemerkungen:", 
                TextAlignment.LEFT, VerticalAlignment.TOP);
    }
    
    /**
     * The footer appears only for supplements, at the y that drawPage passes in.
     */
    protected void drawAttachment(PdfCanvas canvas, double x, double y) throws IOException {
        if (supplement) {
            FormDrawing.drawFooter(context, canvas, x, y);
        }
    }
    
    /**
     * Headings use the 12-point bold face, values use Courier 10 (applyBodyFont) and labels use
     * the 8-point face.
     */
    protected void applyHeadingFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 12, EnumSet.of(FontStyle.BOLD));
    }
    
    protected void applyBodyFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
    }
    
    protected void applyLabelFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 8, EnumSet.noneOf(FontStyle.class));
    }
    
    protected void applyFootnoteFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
    }

    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    public Address getConsignor() {
        return consignor;
    }
    
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
    
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setConsignor(Address consignor) {
        this.consignor = consignor;
    }
    
    /**
     * Returns an empty string for an unset name, so the drawing code never receives null.
     */
    public String getProjectName() {
        return projectName != null ? projectName : "";
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    
    public void setPickupDate(Date date) {
        this.pickupDate = DateUtils.copyDate(date);
    }

    /**
     * Follows the same null-to-empty rule as getProjectName, which drawPickupDetails relies on.
     */
    public String getAddress() {
        return address != null ? address : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }
    
    public CollectionPoint getReceiver() {
        return receiver;
    }

    public void setReceiver(CollectionPoint receiver) {
        this.receiver = receiver;
    }    

    public DestinationTable getPalletList() {
        return palletList;
    }

    public void setPalletList(DestinationTable palletList) {
        this.palletList = palletList;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public boolean isSupplement() {
        return supplement;
    }

    public void setSupplement(boolean supplement) {
        this.supplement = supplement;
    }    
}
