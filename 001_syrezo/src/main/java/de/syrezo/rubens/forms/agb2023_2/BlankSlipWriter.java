package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.pdf.PdfException;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import static de.syrezo.pdf.TextStyle.Style.BOLD;

/**
 * The slip writers of the period: they draw on blank A4 portrait pages (boxes in units of 0.1 mm,
 * drawn in the document's points), so the period's templates are not read. The document opens
 * with its first page, on which the subclass draws.
 */
public abstract class BlankSlipWriter {

    /** Points per 0.1 mm. */
    protected static final double POINTS = 72 / 254.0;

    private final PdfContext context;
    protected PdfDocument document;

    protected BlankSlipWriter(PdfContext context) {
        this.context = context;
    }

    public void write(OutputStream stream) throws PdfException {
        try {
            document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            drawPages();
            document.save(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    protected abstract void drawPages() throws IOException;

    protected void text(BoxRect box, String value, double size, boolean bold) throws IOException {
        if (value == null) {
            return;
        }
        document.setStyle(bold ? TextStyle.create(size, "Courier", Color.BLACK, BOLD) : TextStyle.create(size, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(box.getX() * POINTS, box.getY() * POINTS, box.getWidth() * POINTS,
                box.getHeight() * POINTS), value, Alignment.LEFT, VerticalAlignment.TOP, true);
    }
}
