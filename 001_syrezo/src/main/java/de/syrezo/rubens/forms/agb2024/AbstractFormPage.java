/*
 * Draws the shared blocks of a German delivery form page onto a PdfCanvas: depositor and sender
 * headers, project name, delivery date, an optional barcode and a boxed quantity sum row.
 * Subclasses implement write to produce the page on an OutputStream, and they call these protected
 * helpers with the top-left origin x, y of each block. The canvas keeps the last font set, so each
 * helper chooses its font before drawing. drawHeading, drawSmallHeading and drawCourierLabel only
 * set a font. The constructor captures the header data, so later draws read fixed values.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public abstract class AbstractFormPage {
    /**
     * German text saying that rounding can make single values differ from the totals, and that the
     * delivery list's sum row governs; it is kept here for subclasses.
     */
    protected static final String ROUNDING_NOTE =
            "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und " +
                    "Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, " +
                    "die denen der Summenzeile entsprechen.";
    
    /**
     * Read only by drawAttachment, and only when withAttachment is true.
     */
    private final PdfContext source;
    private final String projectName;
    private final Date deliveryDate;
    private final Person depositor;
    private final Person sender;
    private final boolean withAttachment;
    
    protected final ProductLabelProvider formContext = new ProductLabelProvider();

    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    protected PdfDocument pdfDocument;

    protected AbstractFormPage(PdfContext context, String projectName, Date deliveryDate, Person depositor,
                               Person sender, boolean withAttachment) {
        source = context;
        this.projectName = projectName;
        // The value stored is what DateUtils.copy returns, not the caller's reference.
        // drawDeliveryDateBlock still checks it for null.
        this.deliveryDate = DateUtils.copy(deliveryDate);
        this.depositor = depositor;
        this.sender = sender;
        this.withAttachment = withAttachment;
    }
    
    public abstract void write(OutputStream out) throws PdfException;

    /**
     * Sets 12pt bold for block titles. It must be called before each title's drawText, because the
     * canvas keeps whatever font was set last.
     */
    protected final void drawHeading(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 12, EnumSet.of(FontStyle.BOLD));
    }

    protected final void drawSmallHeading(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 8, EnumSet.noneOf(FontStyle.class));
    }

    protected final void drawCourierLabel(PdfCanvas canvas) throws IOException {
        canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
    }

    /**
     * Title row is y to y+6.5, and label rows are y+6.5 and y+11, each indented by 1. Values start
     * at x+30 and reach x+140. The courier font is set before drawDepositorDetails because that
     * method sets no font itself.
     */
    protected final void drawDepositorHeader(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6.5, "Einlieferer", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawSmallHeading(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawCourierLabel(canvas);
        drawDepositorDetails(canvas, x + 30, y);
    }

    protected final void drawDepositorDetails(PdfCanvas canvas, double x, double y) throws IOException {
        // With a null depositor the labels are still drawn, but their values are left blank.
        if (depositor != null) {
            canvas.drawText(x, y + 6.5, x + 110, y + 10.5, depositor.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawText(x, y + 11, x + 110, y + 15, depositor.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    /**
     * Uses the same geometry as drawDepositorHeader; only the title and the Person differ, so
     * change both together.
     */
    protected final void drawSenderHeader(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6.5, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawSmallHeading(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawCourierLabel(canvas);
        drawSenderDetails(canvas, x + 30, y);
    }

    protected final void drawSenderDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (sender != null) {
            canvas.drawText(x, y + 6.5, x + 110, y + 10.5, sender.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawText(x, y + 11, x + 110, y + 15, sender.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    /**
     * The title row here is 6 high rather than the 6.5 used by the header blocks.
     */
    protected final void drawProjectBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Projekt", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawCourierLabel(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, projectName, TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    protected final void drawDeliveryDateBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);
        // Without a date only the title is drawn, and the canvas keeps the bold heading font for
        // later calls.
        if (deliveryDate != null) {
            drawCourierLabel(canvas);
            // Uses a four-digit year, so 5 March 2024 prints as "05.03.2024". A new
            // SimpleDateFormat is built on each call, so no formatter instance is shared.
            canvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, new SimpleDateFormat("dd.MM.yyyy").format(deliveryDate),
                    TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    protected final void drawAttachment(PdfCanvas canvas, double x, double y) throws IOException {
        if (withAttachment) {
            // The barcode is placed at the given origin; when withAttachment is false nothing is
            // drawn.
            BarcodeRenderer.render(source, canvas, x, y);
        }
    }

    // Three boxed fields: shipment quantity + surcharge = total piece count
    protected final void drawTotalQuantityBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Gesamtmenge", TextAlignment.LEFT, VerticalAlignment.TOP);
        // Draws three empty boxes, each 30 wide and 6 high, at x+1, x+50 and x+100. The gaps x+31
        // to x+50 and x+80 to x+100 hold a centred 18pt "+" and "=". No quantities are filled in
        // here.
        canvas.setLineWidth(0.1);
        canvas.drawRect(x + 1, y + 6.5, x + 31, y + 12.5);
        canvas.drawRect(x + 50, y + 6.5, x + 80, y + 12.5);
        canvas.drawRect(x + 100, y + 6.5, x + 130, y + 12.5);
        canvas.setFont("Delivery", 18, EnumSet.of(FontStyle.BOLD));
        canvas.drawText(x + 31, y + 6.5, x + 50, y + 12.5, "+", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 80, y + 6.5, x + 100, y + 12.5, "=", TextAlignment.CENTER, VerticalAlignment.CENTER);
        drawSmallHeading(canvas);
        // The captions sit from y+13 to y+17, centred under their boxes.
        canvas.drawText(x + 1, y + 13, x + 31, y + 17, "Sendungsmenge", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 50, y + 13, x + 80, y + 17, "Aufzahlung", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 100, y + 13, x + 130, y + 17, "Gesamt-Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    protected final String formatDate(Date date) {
        // Uses the German SHORT style, for example "05.03.24" with a two-digit year, unlike the
        // four-digit year in drawDeliveryDateBlock.
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
    }
}
