/*
 * Stores the notification values handed in through the NotificationTarget setters and draws them
 * only when writeTo runs, so every setter must be called before writeTo. writeTo creates the
 * PdfDocument through LabelPrinter, draws each line at a fixed position and saves with options
 * taken from the PdfContext. The document field exists only from that call on, and line and text
 * depend on it. A value left null leaves its spot blank. I/O errors surface as PdfException.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.pdf.PdfException;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static de.syrezo.pdf.TextStyle.Style.BOLD;

/**
 * Draws the pallet notification on one A4 portrait page (units of 0.1 mm): title, newspaper data,
 * sender, depositor, addressee and the notes.
 */
class NotificationDocument implements NotificationTarget {

    private final PdfContext context;
    /**
     * Notes are kept in call order and stacked 50 units apart from y 750: note n (from 0) lands at
     * 750 + 50n, so the third note is drawn at y 850.
     */
    private final List<String> notes = new ArrayList<>();
    private boolean readOnly;
    private String reference;
    private String weight;
    private String name;
    private String title;
    private Party sender;
    private Party depositor;
    private String code;
    private String addressee;
    /**
     * Assigned at the start of writeTo; line and text draw into it and are called only from there.
     */
    private PdfDocument document;

    NotificationDocument(PdfContext context) {
        this.context = context;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void setNote(String note) {
        // Skipping null keeps the notes list free of empty slots, so the y spacing counts only
        // real notes.
        if (note != null) {
            notes.add(note);
        }
    }

    @Override
    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setSender(Party sender) {
        this.sender = sender;
    }

    @Override
    public void setDepositor(Party depositor) {
        this.depositor = depositor;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    @Override
    public void writeTo(OutputStream stream) throws PdfException {
        try {
            document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            document.newPage();
            text(100, 100, "Palettenavisierung", 18, true);
            text(100, 200, title, 12, true);
            // Each line draws its caption at x 100 in 8 pt bold and its value at x 500 in 10 pt.
            // The caption is never null, so it still appears when the value is null and only the
            // value is left out.
            line(300, "Zeitung", reference);
            line(350, "ZKZ", weight);
            line(400, "Ausgabe", name);
            line(450, "Kennung", code);
            // A missing party gives null here, which text then skips.
            line(550, "Absender", sender == null ? null : sender.getDisplayName());
            line(600, "Einlieferer", depositor == null ? null : depositor.getDisplayName());
            line(650, "Anlieferung", addressee);
            int y = 750;
            for (String note : notes) {
                text(100, y, note, 10, false);
                y += 50;
            }
            // The read-only marker sits near the bottom of the page at y 2700, below the notes
            // area.
            if (readOnly) {
                text(100, 2700, "Postvertriebsstück", 10, true);
            }
            document.save(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            // Any IOException from creating, drawing or saving is wrapped, so callers only handle
            // PdfException.
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    private void line(int y, String caption, String value) throws IOException {
        text(100, y, caption, 8, true);
        text(500, y, value, 10, false);
    }

    /**
     * Returns before setting a style when the value is null, so nothing is drawn for it. Otherwise
     * it picks bold or regular black Courier at the given size.
     */
    private void text(int x, int y, String value, double size, boolean bold) throws IOException {
        if (value == null) {
            return;
        }
        document.setStyle(bold ? TextStyle.create(size, "Courier", Color.BLACK, BOLD) : TextStyle.create(size, "Courier", Color.BLACK));
        // The box width is 1900 - x, so every text ends at x 1900: at x 500 the box is 1400 wide
        // and 45 high.
        document.drawText(BoxRect.of(x, y, 1900 - x, 45), value, Alignment.LEFT, VerticalAlignment.TOP, true);
    }
}
