package de.syrezo.rubens.forms.agb2023.presse;

import de.syrezo.pdf.DocumentInfo;
import de.syrezo.pdf.PageSize;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.FormCanvas;
import de.syrezo.rubens.forms.FormFactory;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.project.DestinationTable;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

/**
 * Base of the press post pallet notices, drawn on one A4 portrait page in millimetres: the title
 * box, the sender block, the order references and, where the subclass draws it, the content below
 * the sender: the pickup note, the deadline of the registration, the tables and the signature.
 * Subclasses add their boxes and tables through the hooks.
 */
public abstract class PresseForm {

    private final DocumentInfo info;

    /** The newspaper title, its number and edition. */
    protected String title;
    protected String newspaperNumber;
    protected String edition;

    /** The pallets per collection point; null leaves the pallet rows blank. */
    protected DestinationTable allocations;

    private String orderNumber;
    private String customerOrderNumber;
    private Address sender;
    private Date pickupDate;

    protected PresseForm(DocumentInfo info) {
        this.info = info;
    }

    protected abstract String getTitle();

    protected abstract String getSubtitle();

    protected abstract void drawTables(PdfCanvas canvas, double x, double y) throws IOException;

    /**
     * Writes the notice as a one-page PDF.
     */
    public void write(OutputStream stream) throws FormException {
        try {
            PdfWriter writer = FormFactory.create(stream, PageSize.A4_PORTRAIT);
            PdfCanvas canvas = new FormCanvas(writer);
            double x = 10;
            drawDepotBox(canvas, x, 10);
            drawRecipientBlock(canvas, x, 27);
            drawReferenceFields(canvas, x, 60);
            writer.finish(null, null, info);
        } catch (IOException ex) {
            throw new FormException(ex);
        }
    }

    /** The title box with the title and, below it, the subtitle. */
    protected void drawDepotBox(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.setLineWidth(0.3);
        canvas.drawRect(x, y, x + 155, y + 12.5);
        canvas.setFont("Delivery", 14, EnumSet.of(FontStyle.BOLD));
        canvas.drawText(x + 2, y, x + 153, y + 12.5, getTitle(), TextAlignment.LEFT, VerticalAlignment.CENTER);
        applySmallFont(canvas);
        canvas.drawText(x, y + 13, x + 155, y + 16, getSubtitle(), TextAlignment.LEFT, VerticalAlignment.TOP);
    }

    /** The sender (Absender/Dienstleister) of the pallets. */
    protected void drawRecipientBlock(PdfCanvas canvas, double x, double y) throws IOException {
        applyTextFont(canvas);
        canvas.drawText(x, y, x + 40, y + 5, "Absender:", TextAlignment.LEFT, VerticalAlignment.TOP);
        if (sender != null) {
            applyDefaultFont(canvas);
            canvas.drawText(x + 40, y, x + 190, y + 5, sender.getDisplayName(), TextAlignment.LEFT, VerticalAlignment.TOP);
            canvas.drawText(x + 40, y + 5, x + 190, y + 10, sender.getPrimaryStreet(), TextAlignment.LEFT, VerticalAlignment.TOP);
            canvas.drawText(x + 40, y + 10, x + 190, y + 15, sender.getZipCityLine(), TextAlignment.LEFT, VerticalAlignment.TOP);
        }
    }

    /**
     * The content below the sender block: the pickup note, the optional section, the deadline of
     * the registration, the tables and, under them, the signature.
     */
    protected void drawContent(PdfCanvas canvas, double x, double y) throws IOException {
        drawIntroNote(canvas, x, y);
        drawEmptySection(canvas, x, y + 8);
        drawDeadlineNote(canvas, x, y + 16);
        drawTables(canvas, x, y + 30);
        drawSignatureSection(canvas, x, y + 30);
    }

    /** The time from which the press post is ready for pickup. */
    protected void drawIntroNote(PdfCanvas canvas, double x, double y) throws IOException {
        applyTextFont(canvas);
        canvas.drawText(x, y, x + 40, y + 6, "Abholbereit ab:", TextAlignment.LEFT, VerticalAlignment.CENTER);
        if (pickupDate != null) {
            canvas.drawText(x + 40, y, x + 100, y + 6, Formats.formatDate(pickupDate), TextAlignment.LEFT, VerticalAlignment.CENTER);
        }
    }

    /** A thin rule between the pickup note and the registration. */
    protected void drawEmptySection(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.setLineWidth(0.1);
        canvas.moveTo(x, y + 3);
        canvas.lineTo(x + 190, y + 3);
    }

    /** The registration is due at noon of the day before the pickup. */
    protected void drawDeadlineNote(PdfCanvas canvas, double x, double y) throws IOException {
        applyTextFont(canvas);
        canvas.drawText(x, y, x + 40, y + 6, "Anmeldung bis:", TextAlignment.LEFT, VerticalAlignment.CENTER);
        if (pickupDate != null) {
            Calendar deadline = Calendar.getInstance();
            deadline.setTime(pickupDate);
            deadline.add(Calendar.DAY_OF_MONTH, -1);
            canvas.drawText(x + 40, y, x + 100, y + 6, Formats.formatDate(deadline.getTime()) + " 12:00 Uhr",
                    TextAlignment.LEFT, VerticalAlignment.CENTER);
        }
    }

    /** The signature under the tables, drawn by the subclass. */
    protected abstract void drawSignatureSection(PdfCanvas canvas, double x, double y) throws IOException;

    /** The rule above the order references. */
    protected void drawReferenceFields(PdfCanvas canvas, double x, double y) throws IOException {
        canvas.setLineWidth(0.3);
        canvas.moveTo(x, y + 10);
        canvas.lineTo(x + 190, y + 10);
    }

    protected void applyTextFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 10, EnumSet.noneOf(FontStyle.class));
    }

    protected void applyTableFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 8, EnumSet.noneOf(FontStyle.class));
    }

    protected void applySmallFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Delivery", 6, EnumSet.noneOf(FontStyle.class));
    }

    protected void applyDefaultFont(PdfCanvas canvas) throws IOException {
        canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
    }

    protected String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    protected String getCustomerOrderNumber() {
        return customerOrderNumber;
    }

    public void setCustomerOrderNumber(String customerOrderNumber) {
        this.customerOrderNumber = customerOrderNumber;
    }

    public void setNewspaperTitle(String title) {
        this.title = title;
    }

    public void setNewspaperNumber(String newspaperNumber) {
        this.newspaperNumber = newspaperNumber;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setAllocations(DestinationTable allocations) {
        this.allocations = allocations;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate != null ? new Date(pickupDate.getTime()) : null;
    }
}
