/*
 * Renders a press bundle slip PDF on an A4 portrait template, with two records per page: one in
 * the top half and one in the bottom half. writePdf opens the document and loads the template. It
 * then walks the form's items and calls drawRecord for each one with a vertical offset. Finally it
 * whites out an unused bottom slot and finishes the document. drawRecord takes almost every field
 * from the shared form data, so that text repeats in every slot; only the large description comes
 * from each record.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.label.print.BarcodeRenderer;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.label.print.TemplateSource;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import static de.syrezo.pdf.TextStyle.Style.BOLD;

public class PressBundleSlipWriter {
    /**
     * Template file opened through the TemplateSource and laid under the pages of the slip.
     */
    private static final String TEMPLATE_NAME = "bundleitzettel-presse.pdf";
    /**
     * Passed through LiteralCodec.decode and handed to setTemplate together with the opened
     * template stream.
     */
    private static final String TEMPLATE_TEXT_KEY = "b6\u00c3?,zy}GA";

    private final TemplateSource resources;

    private final PdfContext context;
    private final AgbForm data;
    /**
     * Created anew on each writePdf call; drawRecord draws into it and must only run after
     * writePdf has set it.
     */
    private PdfDocument document;

    public PressBundleSlipWriter(PdfContext context, TemplateSource resources, AgbForm data) {
        this.context = context;
        this.resources = resources;
        this.data = data;
    }

    public void writePdf(OutputStream os) throws PdfException {
        try {
            document = LabelPrinter.createLabel(os,
                    PageFormat.A4_PORTRAIT, null, null);
            document.setTemplate(resources.open(TEMPLATE_NAME),
                    LiteralCodec.decode(TEMPLATE_TEXT_KEY));
            // A first page is always opened, so a form with no items still yields one page showing
            // the bare template.
            document.newPage();

            int collected = 0;
            int perPage = 2; // How many records fit on a single page?
            // Vertical offset of the current slot: 0 for the top half and 1485 for the bottom
            // half. Every coordinate in drawRecord is shifted by it.
            int topY = 0;
            for (int i = 0; i < data.getItems().size(); i++) {
                ShipmentRecord record = data.getItems().get(i);
                if (collected < perPage) {
                    drawRecord(record, topY);
                    collected++;
                    topY += 1485;
                }
                // A new page is opened only when the page is full and more items follow, so an
                // even item count leaves no trailing blank page. With three items, items 0 and 1
                // fill page one and the break happens at i = 1. Item 2 then lands at topY 0 on
                // page two, and topY ends at 1485.
                if (collected == perPage && i != data.getItems().size() - 1) {
                    document.newPage();
                    collected = 0;
                    topY = 0;
                }
            }
            // An odd item count leaves the bottom slot of the last page empty. In the three-item
            // case, remaining is 1 and emptyCount is 1, so a white box 2080 wide and 1480 high is
            // painted from y 1485 over the template's lower half. With zero or an even number of
            // items, remaining is 0 and nothing is painted.
            int remaining = data.getItems().size() % perPage;
            if (remaining > 0 && remaining < perPage) {
                int emptyCount = perPage - (data.getItems().size() % perPage);
                document.setLineStyle(1.0, Color.WHITE);
                BoxRect rect = BoxRect.of(10, topY, 2080, (1480 * emptyCount));
                document.fillRect(rect.getX(), rect.getY(),
                        rect.getWidth(), rect.getHeight(), Color.WHITE);
            }

            document.setCopies(1);
            document.finish(null, null, LabelPrinter.createOptions(context));
        } catch (IOException e) {
            // Any IOException from loading the template or from drawing is rethrown as a
            // PdfException with a fixed German message and the original cause.
            throw new PdfException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    /**
     * Draws one slot at vertical offset y. Name, address, contact and bank fields come from the
     * form data and are therefore identical in every slot; only record.getDescription() differs.
     * The style is set again before each drawText because sizes and fonts change from field to
     * field.
     */
    private void drawRecord(ShipmentRecord record, int y) throws IOException {
        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 104 + y, 450, 43), data.getTitle(),
                Alignment.LEFT,
                VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 144 + y, 450, 43), data.getFirstName(),
                Alignment.LEFT,
                VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 184 + y, 450, 43),
                Strings.joinWrapped(" ", data.getLastName(), data.getStreet()),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        // House number and email go into a second column at x 562 in 10-point type, unlike the
        // 8-point left column.
        document.setStyle(TextStyle.create(10, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(562, 104 + y, 450, 55), data.getHouseNumber(),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 260 + y, 450, 43), data.getPostalCode(),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 300 + y, 450, 43), data.getCity(),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(8, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(96, 340 + y, 450, 43), Strings
                        .join(" ", CollectionUtils.toList(
                                data.getCountry(), data.getPhone()), true),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(10, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(562, 260 + y, 450, 55), data.getEmail(),
                Alignment.LEFT, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(10, "Courier", Color.BLACK));
        // Account holder and tax ID are joined with a line break into one box, the only field here
        // drawn with false as the last drawText argument.
        document.drawText(BoxRect.of(1037, 104 + y, 530, 80),
                Strings.join("\n", CollectionUtils.toList(
                        data.getAccountHolder(), data.getTaxId()), true),
                Alignment.LEFT, VerticalAlignment.TOP, false);

        document.setStyle(TextStyle.create(25, "Delivery", Color.BLACK, BOLD));
        document.drawText(BoxRect.of(1565, 265 + y, 440, 75),
                data.getBankName(), Alignment.CENTER,
                VerticalAlignment.CENTER, true);

        document.setStyle(TextStyle.create(42, "Delivery", Color.BLACK, BOLD));
        // Remarks use the drawText overload without the trailing flag.
        document.drawText(BoxRect.of(75, 390 + y, 1093, 220), data.getRemarks(),
                Alignment.CENTER, VerticalAlignment.TOP);

        document.setStyle(TextStyle.create(65, "Delivery", Color.BLACK, BOLD));
        // The per-record description, in the largest type at 65 points, fills a 1093 by 320 box
        // below the remarks.
        document.drawText(BoxRect.of(75, 600 + y, 1093, 320), record.getDescription(),
                Alignment.CENTER, VerticalAlignment.TOP, true);

        // For urgent forms, a white box first blanks the template at (88, 960 + y), and the label
        // is then written into that same box.
        if (data.isUrgent()) {
            document.setLineStyle(1, Color.WHITE);
            BoxRect rect = BoxRect.of(88, 960 + y, 700, 70);
            document.fillRect(rect.getX(), rect.getY(),
                    rect.getWidth(), rect.getHeight(), Color.WHITE);

            document.setStyle(TextStyle.create(8, "Delivery", Color.BLACK));
            document.drawText(rect, "Auslagerungsdatum:",
                    Alignment.LEFT, VerticalAlignment.TOP, true);
        }

        document.setStyle(TextStyle.create(24, "Delivery", Color.BLACK, BOLD));
        document.drawText(BoxRect.of(100, 985 + y, 700, 120), data.getBic(),
                Alignment.CENTER, VerticalAlignment.TOP, true);

        document.setStyle(TextStyle.create(12, "Courier", Color.BLACK));
        document.drawText(BoxRect.of(330, 1098 + y, 480, 55), data.getIban(),
                Alignment.RIGHT, VerticalAlignment.TOP, true);

        // Expedited forms get the bundle slip stamp drawn as a barcode near the bottom of the
        // slot, at x 75 and y 1410 + y.
        if (data.isExpedited()) {
            BarcodeRenderer.drawBarcode(context, document, AgbConstants.BUNDLE_SLIP_STAMP,
                    75, 1410 + y);
        }
    }

}
