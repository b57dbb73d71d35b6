/*
 * Draws the shared labelled blocks of a German delivery-list PDF page onto a PdfCanvas: depositor,
 * sender, project, delivery date, a totals row and an optional barcode. Each block is placed by
 * offsets from a caller-given x/y origin. Each block sets the font it needs before drawing, so the
 * font and line width it leaves behind stay in effect for whatever the caller draws next.
 * Subclasses implement write and decide which blocks to call and where; the blocks read only the
 * values fixed at construction.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Base class providing common formatting logic for delivery documents.
 */
public abstract class DeliveryDocument {

    protected static final String ROUNDING_NOTE = "Durch Runden der Einzelwerte kann sich eine Differenz zwischen Einzel- und Summenwerten  ergeben. Maßgeblich sind die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen.";

    private final PdfContext context;
    private final String projectName;
    private final Date deliveryDate;
    private final Person sender;
    private final Person recipient;
    private final boolean printExtras;

    /**
     * Created once per document and not used by this class; subclasses reach it through this
     * protected field.
     */
    protected final ProductLabelProvider style = new ProductLabelProvider();
    /**
     * Not assigned by this class's constructor, so it stays null until a subclass sets it.
     */
    protected PdfDocument document;

    protected DeliveryDocument(PdfContext context, String projectName, Date deliveryDate, Person sender, Person recipient, boolean printExtras) {
        this.context = context;
        this.projectName = projectName;
        this.deliveryDate = DateUtils.copy(deliveryDate);
        this.sender = sender;
        this.recipient = recipient;
        this.printExtras = printExtras;
    }

    public abstract void write(OutputStream output) throws PdfException;

    /**
     * Only sets the font (12 pt bold "Delivery"); the caller's next drawText calls use it.
     */
    protected final void drawHeading(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 12.0, EnumSet.of(FontStyle.BOLD));
    }

    protected final void drawSmallText(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 8.0, EnumSet.noneOf(FontStyle.class));
    }

    protected final void drawCourierText(PdfCanvas canvas) throws IOException {
        canvas.setFont("Courier", 10.0, EnumSet.noneOf(FontStyle.class));
    }

    /**
     * Heading fills y to y+6.5 and the two label rows sit at y+6.5 to y+10.5 and y+11 to y+15. The
     * values are drawn in Courier from x+30, so the label column starts at x+1 and is about 29
     * units wide.
     */
    protected final void drawDepositorBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6.5, "Einlieferer", TextAlignment.LEFT, VerticalAlignment.TOP);

        drawSmallText(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);

        drawCourierText(canvas);
        // Passes the block's own y, not a shifted one, because drawDepositorDetails adds the same
        // 6.5 and 11 row offsets itself; this keeps each value on the line of its label.
        drawDepositorDetails(canvas, x + 30, y);
    }

    protected final void drawDepositorDetails(PdfCanvas canvas, double x, double y) throws IOException {
        // With no sender, the labels drawn by drawDepositorBlock still appear and the value column
        // stays blank.
        if (sender != null) {
            canvas.drawText(x, y + 6.5, x + 110, y + 10.5, sender.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawText(x, y + 11, x + 110, y + 15, sender.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    protected final void drawSenderBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6.5, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);

        drawSmallText(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        canvas.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);

        drawCourierText(canvas);
        drawRecipientDetails(canvas, x + 30, y);
    }

    protected final void drawRecipientDetails(PdfCanvas canvas, double x, double y) throws IOException {
        if (recipient != null) {
            canvas.drawText(x, y + 6.5, x + 110, y + 10.5, recipient.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP, true);
            canvas.drawText(x, y + 11, x + 110, y + 15, recipient.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    /**
     * The project name goes on a single Courier row below the heading; unlike the depositor block
     * there is no small caption.
     */
    protected final void drawProjectBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Projekt", TextAlignment.LEFT, VerticalAlignment.TOP);

        drawCourierText(canvas);
        canvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, projectName, TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    protected final void drawDateBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);

        // When the date is null, only the heading is drawn and the Courier font is never set. The
        // canvas then keeps the 12 pt bold heading font.
        if (deliveryDate != null) {
            drawCourierText(canvas);
            // The pattern gives a two-digit day and month and a four-digit year, separated by
            // dots.
            canvas.drawText(x + 1, y + 6.5, x + 100, y + 10.5, new SimpleDateFormat("dd.MM.yyyy").format(deliveryDate), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    protected final void drawExtras(PdfCanvas canvas, double x, double y) throws IOException {
        // When the flag is false, nothing is drawn and the given coordinates are ignored.
        if (printExtras) {
            BarcodeRenderer.draw(context, canvas, x, y);
        }
    }

    /**
     * Lays out three 30-wide, 6-tall boxes at x+1 to x+31, x+50 to x+80 and x+100 to x+130. The
     * "+" is centred in the 19-unit gap between the first two boxes and the "=" in the 20-unit gap
     * between the last two. Each box gets a caption from y+13 to y+17.
     */
    protected final void drawTotalsBlock(PdfCanvas canvas, double x, double y) throws IOException {
        drawHeading(canvas);
        canvas.drawText(x, y, x + 100, y + 6, "Gesamtmenge", TextAlignment.LEFT, VerticalAlignment.TOP);

        // The 0.1 line width is never reset here, so later drawing by the caller inherits it.
        canvas.setLineWidth(0.1);
        canvas.drawRect(x + 1, y + 6.5, x + 31, y + 12.5);
        canvas.drawRect(x + 50, y + 6.5, x + 80, y + 12.5);
        canvas.drawRect(x + 100, y + 6.5, x + 130, y + 12.5);

        canvas.setFont("Delivery", 18.0, EnumSet.of(FontStyle.BOLD));
        canvas.drawText(x + 31, y + 6.5, x + 50, y + 12.5, "+", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 80, y + 6.5, x + 100, y + 12.5, "=", TextAlignment.CENTER, VerticalAlignment.CENTER);

        drawSmallText(canvas);
        canvas.drawText(x + 1, y + 13, x + 31, y + 17, "Sendungsmenge", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 50, y + 13, x + 80, y + 17, "Aufzahlung", TextAlignment.CENTER, VerticalAlignment.CENTER);
        canvas.drawText(x + 100, y + 13, x + 130, y + 17, "Gesamt-Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    protected final String formatDate(Date d) {
        // Uses the SHORT style for Locale.GERMANY, so the output does not depend on the default
        // locale. drawDateBlock uses its own fixed pattern instead.
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(d);
    }

}
