package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.pdf.PdfException;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import static de.syrezo.pdf.TextStyle.Style.BOLD;

/**
 * Draws the container slips of one SlipData, four per A4 portrait page (units of 0.1 mm). Each
 * item gets one slip; all slips carry the same head and differ only in region or area.
 */
public class SlipWriter {

    private static final int SLIPS_PER_PAGE = 4;
    private static final int SLIP_HEIGHT = 690;

    private final PdfContext context;
    private final SlipData data;
    private PdfDocument document;

    /**
     * The slips are drawn on blank pages, so the period's templates are not read.
     */
    public SlipWriter(PdfContext context, TemplateSource templates, SlipData data) {
        this.context = context;
        this.data = data;
    }

    public void write(OutputStream stream) throws PdfException {
        try {
            document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, null, null);
            // The first page is opened before the loop, so a slip without items is one empty page.
            document.newPage();
            for (int i = 0; i < data.getItems().size(); i++) {
                if (i > 0 && i % SLIPS_PER_PAGE == 0) {
                    document.newPage();
                }
                drawSlip(data.getItems().get(i), 100 + (i % SLIPS_PER_PAGE) * SLIP_HEIGHT);
            }
            document.save(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    private void drawSlip(SlipItem item, int y) throws IOException {
        // A cut line above each slip.
        document.setStroke(1.0, Color.BLACK);
        document.moveTo(100, y);
        document.lineToX(2000);
        text(BoxRect.of(130, y + 20, 1200, 80), data.getHeadline(), 16, true);
        if (data.isSachet()) {
            text(BoxRect.of(1400, y + 20, 570, 80), "SACHET", 16, true);
        }
        text(BoxRect.of(130, y + 130, 1200, 50), data.getTitle(), 10, false);
        text(BoxRect.of(130, y + 190, 1200, 50), data.getDescription(), 10, false);
        text(BoxRect.of(130, y + 270, 900, 50), data.getRecipientName(), 10, false);
        text(BoxRect.of(130, y + 330, 900, 50), data.getRecipientLocation(), 10, false);
        text(BoxRect.of(1100, y + 270, 300, 40), data.isDateless() ? "Auslagerungsdatum" : "Einlieferungsdatum", 8, true);
        text(BoxRect.of(1100, y + 320, 500, 50), data.getDate(), 10, false);
        // The region wins over the area; the form sets only one of the two.
        String target = item.getRegion() != null ? Objects.toString(item.getRegion()) : item.getArea();
        text(BoxRect.of(130, y + 420, 1840, 160), target, 28, true);
        text(BoxRect.of(130, y + 590, 1840, 40), item.getRemark(), 8, false);
    }

    private void text(BoxRect box, String value, double size, boolean bold) throws IOException {
        if (value == null) {
            return;
        }
        document.setStyle(bold ? TextStyle.create(size, "Courier", Color.BLACK, BOLD) : TextStyle.create(size, "Courier", Color.BLACK));
        document.drawText(box, value, Alignment.LEFT, VerticalAlignment.TOP, true);
    }
}
