/*
 * Shared drawing helpers for slip PDF layouts. Subclasses implement write and call these methods
 * to place fixed blocks (deliverer, sender, project, delivery date, barcode, total) at coordinates
 * they choose. Each block sets its own fonts on the PdfCanvas before drawing text, and the last
 * font it set stays active afterwards, so callers should set a font again before drawing their own
 * text. The per-slip values are fixed at construction. A null deliverer, sender or delivery date
 * leaves only that block's labels drawn.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.PdfDocument;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.project.ProductLabelProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public abstract class SlipLayoutBase {

    protected static final String ROUNDING_NOTE = "Durch Runden der Einzelwerte kann sich eine Differenz zwischen " //$NON-NLS-1$
            + "Einzel- und Summenwerten  ergeben. Maßgeblich sind " //$NON-NLS-1$
            + "die Angaben auf der Einlieferungsliste, die denen der Summenzeile entsprechen."; //$NON-NLS-1$

    private final PdfContext context;
    private final String projectName;
    private final Date deliveryDate;
    protected final ProductLabelProvider document = new ProductLabelProvider();
    private final Person deliverer;
    private final Person sender;
    private final boolean showBarcode;
    /**
     * Not assigned in this class; it is left for subclasses to set while writing.
     */
    protected PdfDocument writer;

    protected SlipLayoutBase(PdfContext context, String projectName, Date deliveryDate, Person deliverer,
            Person sender, boolean showBarcode) {
        super();
        this.context = context;
        this.projectName = projectName;
        this.deliveryDate = DateUtils.copy(deliveryDate);
        this.deliverer = deliverer;
        this.sender = sender;
        this.showBarcode = showBarcode;
    }

    public abstract void write(OutputStream stream) throws PdfException;

    @SuppressWarnings("nls")

    protected final void drawDeliveryHeader(PdfCanvas write) throws IOException {
        // Only switches the canvas font to bold 12-point Delivery and draws nothing. Together with
        // the two helpers below, it lets blocks switch between the title, small label and value
        // fonts.
        write.setFont("Delivery", 12.0, EnumSet.of(FontStyle.BOLD));
    }

    @SuppressWarnings("nls")

    protected final void drawDeliverySmallHeader(PdfCanvas write) throws IOException {
        write.setFont("Delivery", 8.0, EnumSet.noneOf(FontStyle.class));
    }

    @SuppressWarnings("nls")

    protected final void drawCourierHeader(PdfCanvas write) throws IOException {
        write.setFont("Courier", 10.0, EnumSet.noneOf(FontStyle.class));
    }

    @SuppressWarnings("nls")

    protected final void drawDelivererBlock(PdfCanvas w, double x, double y) throws IOException {
        // Layout relative to (x, y): a title row 6.5 high, then the Name and Post-Kundennummer
        // label rows at y+6.5 and y+11. The values are drawn from x+30 on the same rows.
        drawDeliveryHeader(w);
        w.drawText(x, y, x + 100, y + 6.5, "Einlieferer", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawDeliverySmallHeader(w);
        w.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        w.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
        // Courier must be set before the details call, because that call draws the values in
        // whatever font is current.
        drawCourierHeader(w);
        drawDelivererDetails(w, x + 30, y);
    }

    @SuppressWarnings("nls")

    protected final void drawDelivererDetails(PdfCanvas write, double x, double y) throws IOException {
        // With no deliverer, both value rows stay empty while the labels drawn by the block
        // remain.
        if (deliverer != null) {
            write.drawText(x, y + 6.5, x + 110, y + 10.5, deliverer.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP,
                    true);
            write.drawText(x, y + 11, x + 110, y + 15, deliverer.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    @SuppressWarnings("nls")

    protected final void drawSenderBlock(PdfCanvas w, double x, double y) throws IOException {
        // Uses the same geometry as drawDelivererBlock, with a different title and the sender's
        // values.
        drawDeliveryHeader(w);
        w.drawText(x, y, x + 100, y + 6.5, "Absender", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawDeliverySmallHeader(w);
        w.drawText(x + 1, y + 6.5, x + 15, y + 10.5, "Name", TextAlignment.LEFT, VerticalAlignment.TOP);
        w.drawText(x + 1, y + 11, x + 100, y + 15, "Post-Kundennummer", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawCourierHeader(w);
        drawSenderDetails(w, x + 30, y);
    }

    @SuppressWarnings("nls")

    protected final void drawSenderDetails(PdfCanvas write, double x, double y) throws IOException {
        // Mirrors drawDelivererDetails: a null sender leaves both value rows empty.
        if (sender != null) {
            write.drawText(x, y + 6.5, x + 110, y + 10.5, sender.getTitle(), TextAlignment.LEFT, VerticalAlignment.TOP,
                    true);
            write.drawText(x, y + 11, x + 110, y + 15, sender.getCustomerNumber(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    @SuppressWarnings("nls")

    protected final void drawProjectBlock(PdfCanvas w, double x, double y) throws IOException {
        drawDeliveryHeader(w);
        w.drawText(x, y, x + 100, y + 6, "Projekt", TextAlignment.LEFT, VerticalAlignment.TOP);
        drawCourierHeader(w);
        // The project name sits one unit in from x, on the row below the title.
        w.drawText(x + 1, y + 6.5, x + 100, y + 10.5, projectName, TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    @SuppressWarnings("nls")

    protected final void drawDateBlock(PdfCanvas w, double x, double y) throws IOException {
        drawDeliveryHeader(w);
        w.drawText(x, y, x + 100, y + 6, "Einlieferungsdatum", TextAlignment.LEFT, VerticalAlignment.TOP);
        // Without a date the title is still drawn, and the canvas stays in the bold title font,
        // because Courier is set only inside this branch.
        if (deliveryDate != null) {
            drawCourierHeader(w);
            // A new SimpleDateFormat is created on each call, so no formatter instance is shared.
            // The output is day, month and four-digit year, separated by dots.
            w.drawText(x + 1, y + 6.5, x + 100, y + 10.5, new SimpleDateFormat("dd.MM.yyyy").format(deliveryDate),
                    TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    protected final void drawBarcodeBlock(PdfCanvas w, double x, double y) throws IOException {
        // When the flag is false, nothing is drawn and the area stays empty.
        if (showBarcode) {
            BarcodeRenderer.render(context, w, x, y);
        }
    }

    @SuppressWarnings("nls")

    protected final void drawTotalBlock(PdfCanvas w, double x, double y) throws IOException {
        drawDeliveryHeader(w);
        w.drawText(x, y, x + 100, y + 6, "Gesamtmenge", TextAlignment.LEFT, VerticalAlignment.TOP);

        // Draws thin outlines for three equal boxes, each 30 wide, with gaps of 19 and 20 units
        // that hold the plus and equals signs. For x = 10, the boxes span 11 to 41, 60 to 90 and
        // 110 to 140.
        w.setLineWidth(0.1);
        w.drawRectangle(x + 1, y + 6.5, x + 31, y + 12.5);
        w.drawRectangle(x + 50, y + 6.5, x + 80, y + 12.5);
        w.drawRectangle(x + 100, y + 6.5, x + 130, y + 12.5);

        w.setFont("Delivery", 18.0, EnumSet.of(FontStyle.BOLD));
        w.drawText(x + 31, y + 6.5, x + 50, y + 12.5, "+", TextAlignment.CENTER, VerticalAlignment.CENTER);
        w.drawText(x + 80, y + 6.5, x + 100, y + 12.5, "=", TextAlignment.CENTER, VerticalAlignment.CENTER);
        // The captions go in a row 4 high under each box, centered on the same horizontal span as
        // the box above.
        drawDeliverySmallHeader(w);
        w.drawText(x + 1, y + 13, x + 31, y + 17, "Sendungsmenge", TextAlignment.CENTER, VerticalAlignment.CENTER);
        w.drawText(x + 50, y + 13, x + 80, y + 17, "Aufzahlung", TextAlignment.CENTER, VerticalAlignment.CENTER);
        w.drawText(x + 100, y + 13, x + 130, y + 17, "Gesamt-Stückzahl", TextAlignment.CENTER, VerticalAlignment.CENTER);
    }

    protected final String formatDate(Date date) {
        // Uses the German short date style, unlike the fixed pattern with a four-digit year in
        // drawDateBlock.
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY).format(date);
    }

}
